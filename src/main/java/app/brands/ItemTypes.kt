/*
 * View type codes shared by list items, the adapter and holder creation.
 */
package app.brands

val headerType = 0
val brandType = 1
