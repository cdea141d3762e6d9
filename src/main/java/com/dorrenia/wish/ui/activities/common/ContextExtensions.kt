/*
 * Extension helpers on Context that read colors, dimensions, strings and drawables from resources,
 * report when the app package was first installed, give the primary locale, and tell whether an
 * Activity context is still usable.
 */
package com.dorrenia.wish.ui.activities.common

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import java.util.Locale

fun Context.getColorResource(resource: Int): Int =
    ContextCompat.getColor(this, resource)

fun Context.getPixelDimension(resource: Int): Int =
    resources.getDimensionPixelSize(resource)

fun Context.getFloatDimension(resource: Int): Float =
    resources.getDimension(resource)

fun Context.getStringResource(resource: Int): String =
    resources.getString(resource)

fun Context.getDrawableResource(resource: Int): Drawable? =
    ContextCompat.getDrawable(this, resource)

/**
 * Reads the package's firstInstallTime in milliseconds and divides it by 1000, so the result is
 * whole seconds. From API 33 it uses the PackageInfoFlags overload. Any exception is printed and
 * the value becomes -1, so callers must treat -1 as unknown.
 */
val Context.installTimeSeconds: Long get() = try {
    when {
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
            packageManager.getPackageInfo(packageName, 0).firstInstallTime
        }
        else -> {
            packageManager.getPackageInfo(
                packageName,
                PackageManager.PackageInfoFlags.of(0L),
            ).firstInstallTime
        }
    } / 1000
} catch (exception: Exception) {
    exception.printStackTrace()
    -1L
}

/**
 * Takes the first configured locale. Falls back to the JVM default only when that slot is null.
 */
fun getLocale(context: Context): Locale =
    context.resources.configuration.locales.get(0) ?: Locale.getDefault()

fun Context.getLayoutInflater(): LayoutInflater = LayoutInflater.from(this)

/**
 * A context that is not an Activity always counts as alive. An Activity counts as alive only while
 * it is neither destroyed nor finishing.
 */
val Context.isActivityAlive: Boolean
    get() = !(this is Activity &&
        (isDestroyed || isFinishing))
