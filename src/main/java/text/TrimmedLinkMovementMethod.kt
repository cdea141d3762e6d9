/*
 * Link movement method that consumes finger-up touches falling right of, or left of, the touched
 * line's text. This keeps empty space beside short lines from firing links, and all other events
 * go to LinkMovementMethod.
 */
package text

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class TrimmedLinkMovementMethod : LinkMovementMethod() {
  override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
    if (event.action == MotionEvent.ACTION_UP) {
      // Maps view coordinates into layout coordinates by removing padding and adding scroll.
      val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
      val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
      val layout = widget.layout
      val line = layout.getLineForVertical(y)
      val left = layout.getLineLeft(line)
      val right = layout.getLineRight(line)

      // A negative x, inside the left padding, still reaches super.
      if (x > right || x >= 0 && x.toFloat() < left) {
        return true // Click was outside the text
      }
    }
    return super.onTouchEvent(widget, buffer, event)
  }
}
