/*
 * Lists two existence checks, each written on the wire as its serial name, exists or not-exists,
 * rather than its Kotlin name.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ExistenceWhenCondition")
enum class ExistenceWhenCondition(private val string: String) {
    @SerialName("exists") Exists("exists"),
    @SerialName("not-exists") NotExists("not-exists")
}
