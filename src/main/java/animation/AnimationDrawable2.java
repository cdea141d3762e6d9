/*
 * A drawable that draws nothing, ignores alpha and color filters, and reports itself as
 * transparent.
 */
package animation;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;

public class AnimationDrawable2 extends BaseDrawable {
	

	@Override
	public void draw(Canvas canvas) {
		
	}

	@Override
	public void setAlpha(int alpha) {

	}

	@Override
	public void setColorFilter(ColorFilter cf) {

	}

	@Override
	public int getOpacity() {
		// Transparent matches a draw that leaves the canvas untouched.
		return PixelFormat.TRANSPARENT;
	}
}
