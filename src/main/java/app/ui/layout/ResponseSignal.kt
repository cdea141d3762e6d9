package app.ui.layout

/**
 * Enum class that represents the types of possible responses.
 */
public enum class ResponseSignal {
    /**
     * Declaration order fixes each ordinal, so reordering changes ordinal and compareTo results.
     */
    SignalResponse,
    SignalGatedResponse,
}
