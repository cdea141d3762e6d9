package app.fonts

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import app.attrs.AppContextHolder

/**
 * Screen size, orientation and direction of the device. A null context reads the application's.
 */
object ScreenUtils {

    private fun contextOrApp(context: Context?): Context = context ?: AppContextHolder.getContext()

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = contextOrApp(context).resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = contextOrApp(context).resources.displayMetrics.heightPixels

    /** The width of the whole display, system decorations included. */
    @JvmStatic
    fun getDisplayWidth(context: Context?): Int {
        val ctx = contextOrApp(context)
        val windowManager = ctx.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            ?: return getScreenWidth(ctx)
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.widthPixels
    }

    /** 0 when the platform gives no status bar height. */
    @JvmStatic
    @JvmOverloads
    fun getStatusBarHeight(context: Context? = null): Int {
        val resources = contextOrApp(context).resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun isLandscape(): Boolean =
        AppContextHolder.getResources().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    private fun screenSize(): Int =
        AppContextHolder.getResources().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK

    @JvmStatic
    fun isLargeScreen(): Boolean = screenSize() >= Configuration.SCREENLAYOUT_SIZE_LARGE

    @JvmStatic
    fun isPhone(): Boolean = screenSize() <= Configuration.SCREENLAYOUT_SIZE_NORMAL

    @JvmStatic
    @JvmOverloads
    fun isTablet(context: Context? = null): Boolean = ScreenUtil.isTablet()

    @JvmStatic
    fun isRightToLeft(): Boolean =
        AppContextHolder.getResources().configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

    val isRtl: Boolean
        @JvmStatic get() = isRightToLeft()

    /** A portrait video fits whole, rather than being cropped, on screens wider than 9:16. */
    @JvmStatic
    fun shouldFitPortraitVideo(): Boolean {
        val metrics = AppContextHolder.getResources().displayMetrics
        return metrics.heightPixels * 9 < metrics.widthPixels * 16
    }
}
