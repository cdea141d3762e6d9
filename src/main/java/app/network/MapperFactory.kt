package app.network

import com.squareup.moshi.Moshi
import app.adapter.FilteredStringAdapter
import app.adapter.PlainStringAdapter
import app.adapter.Rfc3339TimeAdapter
import app.text.TextValue
import zs.l_2

object MapperFactory {
    fun buildMapper(redactPii: Boolean = false): Moshi {
        val builder = Moshi.Builder()
            .b(l_2::class.java, Rfc3339TimeAdapter())

        // Only the TextValue adapter depends on redactPii; the time adapter is registered the same
        // way in both cases.
        if (redactPii) {
            builder.b(TextValue::class.java, FilteredStringAdapter())
        } else {
            builder.b(TextValue::class.java, PlainStringAdapter())
        }

        return builder.c()
    }
}
