package spans;

/**
 * A view (or adapter) that holds media or running content which its container frees when the view
 * leaves the screen or is recycled, and brings back when it is reused. Every step is optional.
 */
public interface Recyclable {

    /** Frees what the view holds for good, before it is removed from its container. */
    default void release() {
    }

    /** Frees what the view holds while it is off screen; restore() brings it back. */
    default void recycle() {
    }

    /** Clears what the view shows, so that it can be bound again. */
    default void reset() {
    }

    /** Brings back what recycle() freed. */
    default void restore() {
    }

    /** Stops running content (timers, videos, animations). */
    default void pause() {
    }

    /** Starts again what pause() stopped. */
    default void resume() {
    }

    /** Frees the images the view shows; restoreImages() loads them again. */
    default void releaseImages() {
    }

    default void restoreImages() {
    }

    /** Sets the content up again from the spec it was bound with. */
    default void reapply() {
    }

    /** The view came on screen; its implementers (banners, logos, tiles) resume their content here. */
    default void onShown() {
    }

    /** The view left the screen. */
    default void onHidden() {
    }
}
