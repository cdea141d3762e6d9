/*
 * Contract for a keyed handler that validates, handles and converts maps of nullable FlexBoxModel
 * values; processDataMap defaults to converting an empty map.
 */
package app.process

internal interface ProcessDataHandler {

    val key: String

    fun reset()

    val processDataMap: Map<String, FlexBoxModel>
        get() {
            return processData(emptyMap())
        }

    fun processData(processDataMap: Map<String, FlexBoxModel?>?): Map<String, FlexBoxModel>
    fun validate(processDataMap: Map<String, FlexBoxModel?>?): Boolean
    fun handleData(processDataMap: Map<String, FlexBoxModel?>?): Boolean
}
