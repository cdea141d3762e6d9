/*
 * Lets a component take a back-to-top request by returning true.
 */
package com.dorrenia.wish.activity.browse

interface BackToTopHandler {
    fun handleBackToTop(): Boolean
}
