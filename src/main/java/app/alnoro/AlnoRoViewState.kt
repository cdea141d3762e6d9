package app.alnoro

import com.dorrenia.wish.api.model.InfoProgressSpec
import com.dorrenia.wish.api.model.RotatingAlnoRoSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

/**
 * Every field has a default, so a loading state needs only its flags. A null rotatingAlnoRoSpecs
 * means nothing to rotate.
 */
data class AlnoRoViewState(
    val progressSpec: InfoProgressSpec? = null,
    val animatedTextSpec: WishTextViewSpec? = null,
    val flatRateShippingAnimationUrl: String? = null,
    val errorMessage: String? = null,
    val isLoading: Boolean = false,
    val isErrored: Boolean = false,
    val shouldRotateMessage: Boolean = false,
    val shouldAnimateBackground: Boolean = false,
    val rotatingAlnoRoSpecs: List<RotatingAlnoRoSpec>? = null

)
