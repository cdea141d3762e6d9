package ranges

/** A closed range of whole numbers, such as the bounds of a price filter. */
data class NumericRange(val min: Int, val max: Int)
