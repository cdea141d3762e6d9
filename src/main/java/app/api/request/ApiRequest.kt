/*
 * Builds a POST form request for a host's "/api/" endpoint, with the host taken from ServerConfig
 * by default, and adds typed parameters in one chained call.
 */
package app.api.request

import app.address.ValuedEnum
import app.config.ServerConfig

open class ApiRequest @JvmOverloads constructor(
    val endpoint : String? = null,
    host: String = ServerConfig.getInstance().getHost()
) : RequestBuilder(
    initUrl = endpoint?.let {
        if (!endpoint.isNullOrBlank()) "https://$host/api/$endpoint" else null
    }
) {
    val apiPath: String = "/api/$endpoint"
    var timeoutMillis: Long = 0

    inline fun addParameters(vararg pairs: Pair<String, Any?>,
                             extraParams: Map<String, String>? = null) : ApiRequest {
        pairs.forEach {
            // Pairs with a null value are dropped, and Lists and Arrays add one entry per element
            // under the same key.
            if(it.second != null) {
                val k = it.first
                val v = it.second
                when(v) {
                    is List<*> -> addList(k, v)
                    is Array<*> -> addArray(k, v)
                    is Boolean -> addBoolean(k, v)
                    is ValuedEnum.ValueEnum -> addValuedEnum(k, v)
                    else -> addParam(k, v)
                }
            }
        }

        extraParams?.let{
            addParams(it)
        }

        return this
    }

    companion object
}
