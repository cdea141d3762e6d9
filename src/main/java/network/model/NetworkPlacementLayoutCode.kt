/*
 * Maps layout codes, received as strings with a "MobileSdk." prefix, onto four placement layouts.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.NetworkPlacementLayoutCode")
enum class NetworkPlacementLayoutCode {
    /**
     * The serialized name spells "Lightbox" with a lowercase b, while the constant is
     * LightBoxLayout.
     */
    @SerialName("MobileSdk.LightboxLayout")
    LightBoxLayout,

    @SerialName("MobileSdk.EmbeddedLayout")
    EmbeddedLayout,

    @SerialName("MobileSdk.OverlayLayout")
    OverlayLayout,

    @SerialName("MobileSdk.BottomSheetLayout")
    BottomSheetLayout;
}
