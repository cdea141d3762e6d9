/*
 * Names the search-bar click event and, unlike the other events here, assigns no properties.
 */
package app.analytics2

import app.version.AppBuildInfo

public class SearchBarClicked() : AppBuildInfo() {
    init {
        eventName = "browse_search_bar_clicked"
    }
}
