/*
 * Package-private abstract base that adds nothing to the platform Drawable.
 */
package animation;

import android.graphics.drawable.Drawable;

abstract class BaseDrawable extends Drawable {
    
}
