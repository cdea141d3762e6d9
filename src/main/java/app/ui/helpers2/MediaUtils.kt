package app.ui.helpers2

import com.dorrenia.wish.R

/** The status bar colour of FragmentStatusBar's light status bar: white, under its dark icons. */
object MediaUtils {
    val statusBarColor = R.color.white
}
