package ui.model

/** Whether a rule holds when its value equals the state (Is) or differs from it (IsNot). */
enum class EqualityOperator {
    Is,
    IsNot,
}
