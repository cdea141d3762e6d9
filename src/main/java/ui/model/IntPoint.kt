package ui.model

/** A point or offset in whole units. */
data class IntPoint(val x: Int, val y: Int)
