/*
 * Image search entry screen. A full-screen activity that hosts a PermissionFragment and asks for
 * camera permission each time it starts; a grant sets true on the FlagViewModel, and a denial
 * closes the activity.
 */
package com.dorrenia.wish.activity.imagesearch

import android.Manifest
import androidx.activity.viewModels
import analytics.AnalyticsTracker
import analytics.events.ScreenId
import com.dorrenia.wish.activity.imagesearch.fragments.PermissionFragment
import com.dorrenia.wish.ui.activities.common.FullScreenActivity
import com.dorrenia.wish.ui.activities.common.ServiceFragment
import flags.FlagViewModel

class CameraActivity : FullScreenActivity() {

    /**
     * Created lazily and kept across configuration changes; here only the permission grant writes
     * to it.
     */
    private val viewModel by viewModels<FlagViewModel>()

    override fun getPageType(): AnalyticsTracker.PageType {
        return AnalyticsTracker.PageType.IMAGE_SEARCH
    }

    val isSearchEnabled: Boolean
        get() = true

    override fun createFragment(): PermissionFragment {
        return PermissionFragment()
    }

    override fun getScreenId(): ScreenId {
        return ScreenId.IMAGE_SEARCH
    }

    private fun requestCameraPermission(){
        requestPermission(Manifest.permission.CAMERA, object: ServiceFragment.PermissionCallback {
            override fun onPermissionGranted() {
                viewModel.setFlag(true)
            }

            override fun onPermissionDenied() {
                finish()
            }
        })
    }

    /**
     * Runs on every start, including returns from the background, so the permission request
     * repeats each time.
     */
    override fun onStart() {
        super.onStart()

        requestCameraPermission()
    }
}
