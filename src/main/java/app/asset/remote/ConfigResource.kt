/*
 * Closed set of configuration resources, made up of asset files and their matching preconditions
 * files that share a base name. In every object, resourceName equals fileName.
 */
package app.asset.remote

/**
 * Sealed, so a when over these objects can be exhaustive without an else branch.
 */
sealed class ConfigResource(val resourceName: String, val fileName: String) {
    object MessageBridgePreconditions :
        ConfigResource("klarna_msdk_message_bridge.preconditions", "klarna_msdk_message_bridge.preconditions")

    object MessageBridgeAsset :
        ConfigResource("klarna_msdk_message_bridge.js", "klarna_msdk_message_bridge.js")

    object InitScriptPreconditions : ConfigResource(
        "klarna_msdk_init_script.preconditions",
        "klarna_msdk_init_script.preconditions"
    )

    object InitScriptAsset : ConfigResource("klarna_msdk_init_script.js", "klarna_msdk_init_script.js")

    object ConfigPreconditions :
        ConfigResource("klarna_msdk_config.preconditions", "klarna_msdk_config.preconditions")

    object ConfigAsset : ConfigResource("klarna_msdk_config.json", "klarna_msdk_config.json")

    object PaymentsWrapperAsset :
        ConfigResource("klarna_msdk_payments_wrapper.html", "klarna_msdk_payments_wrapper.html")

    object PaymentsWrapperPreconditions :
        ConfigResource(
            "klarna_msdk_payments_wrapper.preconditions",
            "klarna_msdk_payments_wrapper.preconditions"
        )

}
