/*
 * Stores four integer rectangle edges as an immutable value, with equality, hashing and text that
 * use all four fields, and conversion to and from Rect.
 */
package app.window

import android.graphics.Rect

/**
 * Simple class to represent rectangular bounds.
 */
public class Bounds
internal constructor(
  private val left: Int,
  private val top: Int,
  private val right: Int,
  private val bottom: Int
) {

  // Copies the Rect's four ints, so later changes to that Rect do not affect this instance.
  internal constructor(rect: Rect) : this(left = rect.left, top = rect.top, right = rect.right, bottom = rect.bottom)

  /**
   * Convert these bounds to an Android [Rect].
   */
  internal fun toRect(): Rect = Rect(left, top, right, bottom)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Null or an object of any other class is never equal.
    if (other == null || javaClass != other.javaClass) return false

    other as Bounds

    if (left != other.left) return false
    if (top != other.top) return false
    if (right != other.right) return false
    if (bottom != other.bottom) return false

    return true
  }

  override fun hashCode(): Int {
    // For (1, 2, 3, 4): 1, then 31 + 2 = 33, then 1023 + 3 = 1026, then 31806 + 4 = 31810.
    var result = left
    result = 31 * result + top
    result = 31 * result + right
    result = 31 * result + bottom
    return result
  }

  // Gives, for example, Bounds { [0,0,10,20] }.
  override fun toString(): String =
        "${Bounds::class.java.simpleName} { [$left,$top,$right,$bottom] }"
}
