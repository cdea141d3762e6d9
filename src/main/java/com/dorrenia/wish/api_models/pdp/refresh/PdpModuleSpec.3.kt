package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The private constructor means only the nested classes below can extend this spec.
 */
@Serializable
abstract class PdpModuleSpec private constructor() {

    /**
     * Holds the runtime subclass's simple name, e.g. "BannerModuleSpec", not its serial name
     * "banner_module".
     */
    private val moduleType: String = typeFromClass(javaClass)

    companion object {
        fun <T: PdpModuleSpec> typeFromClass(clazz: Class<T>): String =
            clazz.simpleName
    }

    @Serializable
    @SerialName("badge_tray_module")
    data class BadgeTrayModuleSpec(
        val badges: ArrayList<IconedBannerSpec> = arrayListOf(),
        @SerialName("row_spacing")
        val rowSpacing: Int,
        @SerialName("column_spacing")
        val columnSpacing: Int,
    ) : PdpModuleSpec()

    @Serializable
    @SerialName("banner_module")
    data class BannerModuleSpec(
        @SerialName("iconed_banner_spec")
        val iconedBannerSpec: IconedBannerSpec? = null
    ) : PdpModuleSpec()
}
