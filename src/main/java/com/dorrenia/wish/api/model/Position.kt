/*
 * Four positions, each carrying a fixed integer value for ValuedEnum.
 */
package com.dorrenia.wish.api.model

import app.address.ValuedEnum

enum class Position(override val value: Int) : ValuedEnum.ValueEnum {
  FOOTER(1),
  STICKY(2),
  TOP(3),
  BOTTOM(4),
}
