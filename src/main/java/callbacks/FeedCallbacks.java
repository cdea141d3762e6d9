package callbacks;

/**
 * What a product feed screen supplies to show itself: the layout of its content and the string
 * resource of its title (0 for none).
 */
public interface FeedCallbacks {
    int getContentLayoutId();

    int getTitleResId();
}
