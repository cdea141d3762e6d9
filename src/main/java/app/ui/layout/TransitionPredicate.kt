/*
 * Defines the closed set of predicate kinds a transition can carry, each pairing an operator with
 * a value to test. The kinds differ in operator type and payload, which can be a boolean, a
 * string, an input with a value, or a keyed int. Because the class is sealed, a when over it can
 * be exhaustive without an else.
 */
package app.ui.layout

/* ---------------- Predicate ---------------- */

sealed class TransitionPredicate {
    class BoolPredicate(
        val condition: PredicateOperator,
        val value: Boolean
    ) : TransitionPredicate()

    class InputValuePredicate(
        val condition: PredicateOperator,
        val input: String,
        val value: String
    ) : TransitionPredicate()

    class ValuePredicate(
        val condition: PredicateOperator2,
        val value: String
    ) : TransitionPredicate()

    class AlignmentPredicate(
        val condition: ExistenceOperator,
        val value: String
    ) : TransitionPredicate()

    /**
     * This is the only kind whose value may be null.
     */
    class StringPredicate(
        val condition: PredicateOperator2,
        val value: String?
    ) : TransitionPredicate()

    class StringValuePredicate(
        val condition: PredicateOperator2,
        val value: String
    ) : TransitionPredicate()

    class KeyedIntPredicate(
        val condition: PredicateOperator2,
        val key: String,
        val value: Int
    ) : TransitionPredicate()

    class FlagPredicate(
        val condition: BooleanCondition,
        val value: Boolean
    ) : TransitionPredicate()
}
