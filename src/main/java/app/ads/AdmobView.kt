/*
 * Loads one inline adaptive banner into a RelativeLayout supplied by the caller. initializeAds
 * sets the request configuration, then starts a main-thread coroutine that waits for the MobileAds
 * initialization callback before createAdView builds, sizes, attaches and loads the banner. The
 * coroutine is stored in loadJob so that detaching the view cancels it. The constructor and setup
 * both start this sequence.
 */
package app.ads

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.RelativeLayout
import app.device.DisplayUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class AdmobView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    adId: String? = null,
    adLayout: RelativeLayout? = null
) : RelativeLayout(
    context,
    attrs,
    defStyleAttr
) {
    private var adView: AdView? = null

    /**
     * Each initializeAds call replaces this job, so only the most recent sequence is cancelled on
     * detach.
     */
    private var loadJob: Job? = null
    init {
        initializeAds(context, adId, adLayout)
    }

    private fun initializeAds(context: Context, adId: String?, adLayout: RelativeLayout?) {
        val requestConfiguration = RequestConfiguration.Builder().build()
        MobileAds.setRequestConfiguration(requestConfiguration)

        loadJob = CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                // Turns the callback-based initialize into a suspension, so createAdView runs only
                // after the SDK reports that initialization is done.
                suspendCancellableCoroutine<Unit> { cont ->
                    MobileAds.initialize(context) {
                        cont.resume(Unit)
                    }
                }
            }
            createAdView(context, adId, adLayout)
        }

    }

    private fun createAdView(context: Context, adId: String?, adLayout: RelativeLayout?) {

        adView = AdView(context)
        // Fall back to the default ad unit when none is given
        if (adId == null) {
            adView?.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        } else {
            adView?.adUnitId = adId
        }
        adView?.setAdSize(getAdSize())
        // The container is cleared first, so it holds only the newest banner. With a null layout,
        // the banner is still created and loaded but is never attached.
        adLayout?.removeAllViews()
        adLayout?.addView(adView)
        val adRequest = AdRequest.Builder().build()
        adView?.loadAd(adRequest)
        adView?.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                adView?.requestFocus()
            }
        }
    }

    @SuppressLint("VisibleForTests")
    private fun getAdSize(): AdSize {
        val displayMetrics = resources.displayMetrics
        val density = displayMetrics.density

        val adWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager =
                context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val windowMetrics = windowManager.currentWindowMetrics
            windowMetrics.bounds.width().toFloat()
        } else {
            displayMetrics.widthPixels.toFloat()
        }
        // The pixel width has a 16dp inset removed and is then converted to dp. For example, a
        // 1080 px window at density 3, with dpToPx(16f) giving 48 px, yields (1080 - 48) / 3 = 344
        // dp, truncated by toInt.
        return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
            context,
            ((adWidth - DisplayUtil.dpToPx(16f)) / density).toInt()
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a pending initialize-then-create sequence so that no banner is built after the
        // view leaves the window.
        loadJob?.cancel()
    }

    fun setup(context: Context, adId: String?, adLayout: RelativeLayout?) {
        initializeAds(context, adId, adLayout)
    }

}
