package com.dorrenia.wish.api.model

import enums.Enums

/**
 * Each value is an explicit integer, so reordering the entries never changes it.
 */
enum class Position(override val value: Int) : Enums.ValuedEnum {
  FOOTER(1),
  STICKY(2),
  TOP(3),
  BOTTOM(4),
}
