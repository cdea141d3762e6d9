/*
 * Waits for a press in the given pass, then calls onTap when the first change in the next event
 * belongs to that press and is unconsumed.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

internal suspend fun AwaitPointerEventScope.awaitTaps(pass: PointerEventPass, onTap: () -> Unit) {
    val down = awaitFirstDown(pass = pass)
    var event = awaitPointerEvent(pass)

    while (true) {
        val change = event.changes[0]
        if (change.id == down.id && !change.isConsumed) {
            onTap()
        }

        // Loops only while the pressed pointer's change is consumed; an event where it isn't ends
        // the wait.
        if (event.changes.none { it.id == down.id && it.isConsumed }) {
            break
        } else {
            event = awaitPointerEvent(pass)
        }
    }
}
