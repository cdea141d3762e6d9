package io.configuration

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Whether log output may show private values ("private") or only public ones ("public"). */
@Serializable
enum class AccessLevel {
    @SerialName("private")
    Private,

    @SerialName("public")
    Public,
}
