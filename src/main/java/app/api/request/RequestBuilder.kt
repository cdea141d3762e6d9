/*
 * Collects a URL and form fields into an OkHttp request, which build sends as POST. Every
 * parameter adder goes through addParam, which drops nulls and stores each value's toString.
 * Repeated keys stay as separate form entries, so a list ["a","b"] under "ids" encodes as
 * ids=a&ids=b.
 */
package app.api.request

import okhttp3.Request
import okhttp3.FormBody
import app.address.ValuedEnum

open class RequestBuilder(initUrl: String?) {
    val urlBuilder = Request.Builder()
    private val queryBuilder = FormBody.Builder()

    var url: String? = null
        set(value) {
            field = value
            // A null or blank value is stored in the field but leaves the builder's earlier URL,
            // if any, in place.
            if (!value.isNullOrBlank()) {
                urlBuilder.url(value)
            }
        }

    init {
        url = initUrl
    }

    fun addValuedEnum(key: String, valuedEnum: ValuedEnum.ValueEnum?) {
        if (valuedEnum != null) {
            addParam(key, valuedEnum.value)
        }
    }

    fun addParam(key: String, value: Any?) {
        if (value != null) {
            queryBuilder.add(key, value.toString())
        }
    }

    fun <T> addList(key: String, values: List<T>) {
        values.forEach { addParam(key, it) }
    }

    fun addBoolean(key: String, value: Boolean) {
        addParam(key, if (value) "true" else "false")
    }

    fun <T> addArray(key: String, values: Array<out T>) {
        values.forEach { addParam(key, it) }
    }

    fun addParams(params: Map<String, String?>?) {
        params?.let {
            for (k in it.keys) {
                val v = it.get(k)
                if (v != null) {
                    addParam(k, v)
                }
            }
        }
    }

    /**
     * OkHttp's Request.Builder.build throws if no URL was ever set, so a non-blank url must be
     * assigned first.
     */
    open fun build(): Request {
        return urlBuilder
            .post(queryBuilder.build())
            .build()
    }

    companion object
}
