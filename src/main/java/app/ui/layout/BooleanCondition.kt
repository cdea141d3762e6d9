package app.ui.layout

/**
 * Enum class that represents the Type of Boolean Condition.
 */
public enum class BooleanCondition {
    /**
     * Adding an entry breaks exhaustive when expressions that have no else branch.
     */
    IsTrue,
    IsFalse,
}
