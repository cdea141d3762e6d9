package app.events;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;

import androidx.appcompat.view.WindowCallbackWrapper;

public final class TouchGestureCallback extends WindowCallbackWrapper {
	public final GestureHost gestureHost;
	public final Window.Callback wrappedCallback;

	public TouchGestureCallback(GestureHost gestureHost, Window.Callback callback) {
		super(callback);
		this.gestureHost = gestureHost;
		this.wrappedCallback = callback;
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
		MotionEvent motionEvent2;
		try {
			kotlin.Result.Companion companion = kotlin.Result.Companion;
			// The detector works on a copy, leaving the event passed to super untouched.
			motionEvent2 = MotionEvent.obtain(motionEvent);
		} catch (Throwable th) {
			// A failed copy is dropped.
			motionEvent2 = null;
		}
		// A null copy skips the gesture detector. The original event always goes to
		// super.dispatchTouchEvent.
		if (motionEvent2 != null) {
			((GestureDetector) this.gestureHost.gestureDetector.getValue()).onTouchEvent(motionEvent2);
			motionEvent2.recycle();
		}
		return super.dispatchTouchEvent(motionEvent);
	}
}
