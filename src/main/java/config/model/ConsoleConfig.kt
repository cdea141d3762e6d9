/*
 * Holds optional console settings (level, privacy, log endpoint URL) for kotlinx.serialization;
 * each field stays null when absent from the input.
 */
package config.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.configuration.model.config.Console")
internal data class ConsoleConfig(
    val level: String? = null,
    val privacy: String? = null,
    val logEndpointUrl: String? = null,
) {
    /**
     * Labels the output as Console rather than the class name.
     */
    override fun toString(): String =
        "Console(level=$level, privacy=$privacy, logEndpointUrl=$logEndpointUrl)"
}
