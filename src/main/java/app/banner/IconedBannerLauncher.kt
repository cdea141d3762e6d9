package app.banner

import com.dorrenia.wish.api.model.IconGravity
import com.dorrenia.wish.api.model.IconImagePosition
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.views.common.IconedBannerDialog

/**
 * Shows a text spec in an iconed banner dialog.
 */
object IconedBannerLauncher {

    /**
     * Each type maps to a hex RGB string that becomes the banner background color.
     */
    enum class BannerType constructor(val color: String) {
        NORMAL("#1C2C36"),
        WARNING("#FFC72C"),
        ERROR("#D0000F")
    }

    /**
     * @param baseActivity The current base activity within which we are showing the banner.
     * @param spec The text model spec.
     * @param type The type of banner to display (normal, warning, etc.)
     * @param showCloseButton Whether a close button should be displayed.
     */
    fun show(
        baseActivity: BaseActivity,
        spec: WishTextViewSpec,
        type: BannerType = BannerType.NORMAL,
        showCloseButton: Boolean = false
    ) {
        // Builds the spec first and then hands it to the dialog, which uses the activity as its
        // host.
        IconedBannerDialog.show(baseActivity, buildSpec(spec, type, showCloseButton))
    }

    /**
     * Deeplink and event ids come from the text spec, so clicks and impressions follow it. The
     * icon is always centered and placed on the left.
     */
    private fun buildSpec(
        spec: WishTextViewSpec,
        type: BannerType,
        showCloseButton: Boolean
    ): IconedBannerSpec = IconedBannerSpec(
            titleSpec = spec,
            subtitleSpec = null,
            iconImageUrl = null,
            backgroundImageUrl = null,
            iconDimensionSpec = null,
            cornerRadius = null,
            showCloseButton = showCloseButton,
            backgroundColor = type.color,
            iconGravity = IconGravity.CENTER,
            iconImagePosition = IconImagePosition.LEFT,
            deeplink = spec.deeplink,
            impressionEventId = spec.impressionEventId,
            clickEventId = spec.clickEventId
        )
}
