/*
 * Slideshow view whose height is always forced to equal its measured width size.
 */
package ui.slideshow;

import android.content.Context;
import android.util.AttributeSet;

public class FixedWidthImageSlideshowView extends ImageSlideshowView {

	public FixedWidthImageSlideshowView(Context context) {
		super(context);
	}

	public FixedWidthImageSlideshowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixedWidthImageSlideshowView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is rebuilt as EXACTLY the width spec's size, so a 320 px width gives a
		// 320 px height.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY));
	}
}
