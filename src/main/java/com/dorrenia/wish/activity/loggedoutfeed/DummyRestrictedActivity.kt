/*
 * An activity stub: initialization does nothing, and asking it for main content always throws
 * AbstractMethodError, so it never supplies a fragment.
 */
package com.dorrenia.wish.activity.loggedoutfeed

import android.os.Bundle
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.UiFragment

class DummyRestrictedActivity : BaseActivity() {
    override fun initialize(savedInstanceState: Bundle?) {}
    override fun createMainContentFragment(): UiFragment<*> {
        throw AbstractMethodError()
    }

    fun preInitialize() {}
    fun postInitialize() {}
}
