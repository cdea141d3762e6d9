package ui.colors

import w0.B0_2

/**
 * Each value is computed once when this file is first loaded; the private ones are reachable only
 * within it.
 */
private val paleBlue: Long = B0_2.d(4293327103L)
val lightBlue: Long = B0_2.d(4287355383L)
val blue: Long = B0_2.d(4278227161L)
val skyBlue: Long = B0_2.d(4281317356L)
private val orange: Long = B0_2.d(4294923810L)
val darkTeal: Long = B0_2.d(4282016879L)
val gray100: Long = B0_2.d(4294441466L)
val gray200: Long = B0_2.d(4292666857L)
val gray300: Long = B0_2.d(4288195510L)
val gray400: Long = B0_2.d(4285235855L)
val gray500: Long = B0_2.d(4282340963L)
val gray600: Long = B0_2.d(4280036406L)
