package models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.natives.models.BrowserType")
enum class BrowserType {
    @SerialName("browser")
    BROWSER,

    @SerialName("web_view")
    WEB_VIEW,
}
