package app.events;

import android.view.MotionEvent;

public final class MotionPairEvent extends TouchEventBase {
	/**
	 * Unlike SingleTouchEvent, this passes both events to TouchEventBase.
	 */
	public MotionPairEvent(MotionEvent motionEvent, MotionEvent motionEvent2) {
		super(motionEvent, motionEvent2, 0);
	}
}
