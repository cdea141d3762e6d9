/*
 * Image and view spec a tile renders; both are optional and default to null.
 */
package app.imagefeature

import com.dorrenia.wish.api.model.WishImage
import com.dorrenia.wish.api.model.WishViewSpec

data class ImageFeatureViewState(
    val wishImage: WishImage? = null,
    val imageViewSpec: WishViewSpec? = null
)
