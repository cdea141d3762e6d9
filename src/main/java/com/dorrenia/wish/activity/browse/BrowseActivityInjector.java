/*
 * Declares the single method that performs field injection into a BrowseActivity.
 */
package com.dorrenia.wish.activity.browse;

public interface BrowseActivityInjector {
    void inject(BrowseActivity browseActivity);
}
