package app.componentstatus.request

/**
 * A "componentStatus" request from the web side: the status values it reports.
 */
data class ComponentStatusRequest(val params: Map<String, String>)
