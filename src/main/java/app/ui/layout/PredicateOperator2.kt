/*
 * Enumerates four operator values; the enum carries no comparison logic itself.
 */
package app.ui.layout

enum class PredicateOperator2 {
    Is,
    IsNot,
    IsBelow,
    IsAbove
}
