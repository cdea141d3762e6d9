package com.dorrenia.wish.activity.browse

import android.view.View

/**
 * HeaderHost.addHeader treats only 0 and -1 specially, and any other value means unrelated.
 */
abstract class HeaderComparator : Comparator<View> {
    companion object {
        // a compare of zero indicates h1 is a duplicate of h2
        // a compare of one indicates h1 is not a duplicate of h2 and h1 belongs at the end
        // a compare of negative one indicates h1 is not a duplicate of h2 and h1 belongs at the beginning
    }
}
