/*
 * Supplies the periodic work tag for the shopping cart worker.
 */
package app.engage2

import com.dorrenia.wish.google_app_engage.ShoppingCartWork

fun getWorkTag(): String = "PeriodicWork-${ShoppingCartWork::class.simpleName}"
