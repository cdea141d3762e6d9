/*
 * Receives the vertical-drag signals of TouchDetectableView: one detection per gesture and a reset
 * when that state clears.
 */
package com.dorrenia.wish.ui.view

interface TouchDetectableCallback {
    fun onReset()
    fun onMovementDetected()
}
