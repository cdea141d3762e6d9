/*
 * Activity extensions that detect translucent or transparent themes from the theme's resource
 * name, and apply slide transitions whose animations come from IconTitleView.
 */
package app.ui.helpers2

import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.isTranslucentTheme(theme: Int): Boolean {
    // An unknown resource id is treated as an opaque theme
    val resourceName = try {
        resources.getResourceName(theme)
    } catch (e: Exception) {
        null
    }
    // The match is case-sensitive, so a name containing ".Translucent" returns true and one with
    // only ".translucent" returns false.
    return resourceName != null &&
            (resourceName.contains(".Translucent", false) || resourceName.contains(".Transparent", false))
}

fun AppCompatActivity.applySlideInTransition() {
    overridePendingTransition(IconTitleView.slideInEnterAnim, IconTitleView.slideInExitAnim)
}

fun AppCompatActivity.applySlideOutTransition() {
    // An enter animation of 0 means only the exit slides.
    overridePendingTransition(0, IconTitleView.slideOutExitAnim)
}
