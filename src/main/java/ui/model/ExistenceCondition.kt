/*
 * Two-way existence test; ordinals follow declaration order, Exists first.
 */
package ui.model

enum class ExistenceCondition { Exists, NotExists }
