/*
 * Declares Compose color constants, each built from a packed ARGB value given as a Long; two are
 * private to this file and the rest are public.
 */
package ui.colors

import androidx.compose.ui.graphics.Color

private val paleBlue: Color = Color(4293327103L)
val lightBlue: Color = Color(4287355383L)
val blue: Color = Color(4278227161L)
val skyBlue: Color = Color(4281317356L)
private val orange: Color = Color(4294923810L)
val darkTeal: Color = Color(4282016879L)
val gray100: Color = Color(4294441466L)
val gray200: Color = Color(4292666857L)
val gray300: Color = Color(4288195510L)
val gray400: Color = Color(4285235855L)
val gray500: Color = Color(4282340963L)
val gray600: Color = Color(4280036406L)
