package app.events;

import app.cache.AppLifecycleEvent;

public abstract class ForegroundStateMapping {
	// Ordinal lookup table for switches over AppLifecycleEvent
	public static final int[] $SwitchMap$app$cache$AppLifecycleEvent;

	static {
		// Maps each constant's ordinal to a case number: 1 for foreground, 2 for background. Other
		// constants, and any missing at runtime, stay 0.
		int[] ordinals = new int[AppLifecycleEvent.values().length];
		try {
			ordinals[AppLifecycleEvent.ON_FOREGROUND.ordinal()] = 1;
		} catch (NoSuchFieldError unused) {
		}
		try {
			ordinals[AppLifecycleEvent.ON_BACKGROUND.ordinal()] = 2;
		} catch (NoSuchFieldError unused) {
		}
		$SwitchMap$app$cache$AppLifecycleEvent = ordinals;
	}
}
