package com.dorrenia.wish.ui.activities.common;

/**
 * Marks the activity component as the one that injects the common screens; the screens' own
 * injectors (for example BrowseActivityInjector) carry the inject methods.
 */
public interface CommonActivityInjector {
}
