package interaction

import android.content.Context
import com.dorrenia.wish.api.model.thinbanner.ThinBannerSpec

/** What a thin banner does when it is tapped; ThinBannerView hands it the banner's spec. */
interface ThinBannerInteractionHandler {
    fun onClick(context: Context, modulePosition: Int, spec: ThinBannerSpec)
}
