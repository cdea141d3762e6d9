/*
 * Integer codes 1 to 4 for the form element kinds, looked up through ValuedEnum.
 */
package com.dorrenia.wish.api.model.form

import app.address.ValuedEnum

enum class FormElementType(override val value: Int): ValuedEnum.ValueEnum {
    TEXT_INPUT(1),
    NUMBER_INPUT(2),
    DROPDOWN(3),
    SPLIT_NUMBER_INPUT(4)
}
