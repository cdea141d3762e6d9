package app.events;

public final class ResourceConstants {
	// Android resource id
	public static final int RESOURCE_ID;

	static {
		// Generated resource ids can change when resources change, so this value must match the
		// current build.
		RESOURCE_ID = 2131952419;
	}
}
