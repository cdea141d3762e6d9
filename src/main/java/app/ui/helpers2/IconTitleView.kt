package app.ui.helpers2

import com.dorrenia.wish.R

/** The screen transitions of ActivityUtils: a screen slides in from the right, and slides out to the right. */
object IconTitleView {
    val slideInEnterAnim = R.anim.slide_in_right
    val slideInExitAnim = R.anim.slide_out_left
    val slideOutExitAnim = R.anim.slide_out_right
}
