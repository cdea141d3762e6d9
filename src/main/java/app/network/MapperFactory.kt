/*
 * Builds a Moshi instance that registers Rfc3339TimeAdapter for ApiModel. For TextValue it
 * registers FilteredStringAdapter when redactPii is true, and PlainStringAdapter by default.
 */
package app.network

import com.squareup.moshi.Moshi
import app.adapter.FilteredStringAdapter
import app.adapter.PlainStringAdapter
import app.adapter.Rfc3339TimeAdapter
import app.text.TextValue
import timestamp.ApiModel

object MapperFactory {
    fun buildMapper(redactPii: Boolean = false): Moshi {
        val builder = Moshi.Builder()
            .add(ApiModel::class.java, Rfc3339TimeAdapter())

        if (redactPii) {
            builder.add(TextValue::class.java, FilteredStringAdapter())
        } else {
            builder.add(TextValue::class.java, PlainStringAdapter())
        }

        return builder.build()
    }
}
