package app.fonts

import appconfig2.AppConfigManager
import com.dorrenia.wish.api.model.WishFontSpec
import com.dorrenia.wish.api.model.asWishFontSpec
import com.dorrenia.wish.api_models.common.FontSpec
import config.ExperimentDataCenter

/**
 * A class responsible for observing an instance of [AppConfigManager] to set custom font specs.
 */
object FontSpecManager {
    private val fontSpecs = mutableMapOf<String, FontSpec>()

    /**
     * Replaces the current font specs with a given map.
     */
    private fun replaceFontSpecs(map: Map<String, FontSpec>?) {
        fontSpecs.apply {
            clear()
            // Clearing first means specs from an earlier config never linger; a null map throws
            // here.
            putAll(map!!)
        }
    }

    /**
     * @return a [WishFontSpec] representation of the font string if font mapping is enabled
     */
    fun getWishFontSpec(font: String?): WishFontSpec? {
        // With font mapping disabled, every font resolves to null even when specs are loaded.
        if (!ExperimentDataCenter.instance.isFontMappingEnabled()) {
            return null
        }

        return fontSpecs[font]?.asWishFontSpec()
    }

    /**
     * Collects app config data to build the current map of font specs
     */
    fun observeAppConfig(appConfigManager: AppConfigManager) {
        // Each emission replaces the whole map rather than merging into it.
        appConfigManager.fontMapping.observeForever { map -> replaceFontSpecs(map) }
    }
}
