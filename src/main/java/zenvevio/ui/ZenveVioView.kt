/*
 * Shows a feed tab as a web page inside a loading page. setFeedId must run first, since it stores
 * the id that keys the view model and registers this view as its loading manager. Once the content
 * view exists, a WebViewSetupTask runs and its callback installs the web clients and starts
 * observing the view model's state. Each new state either loads its full URL or marks loading as
 * errored, while the web client reports page completion and sends app links to native navigation.
 */
package zenvevio.ui

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.binding.WebViewBinding
import app.config.ServerConfig
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import app.livedata.LazyViewModelFactory
import app.livedata.ObserverAttachListener
import app.text2.getBaseActivity
import app.text2.getLayoutInflater
import app.text2.getStringRes
import web.BaseWebViewClient
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.TabFeedView
import com.dorrenia.wish.activity.webview.WebViewSetupTask
import com.dorrenia.wish.api.model.ZenveVioResponseModel
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.loading.LoadingPageView

class ZenveVioView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LoadingPageView(context, attrs, defStyleAttr), LoadingPageView.LoadingPageManager, TabFeedView {

    private val binding = WebViewBinding.inflate(getLayoutInflater(), this, false)
    /**
     * Lazy because createViewModel reads the lateinit feedId, so setFeedId must run before
     * onRetry, setupWebView or destroy first touch viewModel. Otherwise an
     * UninitializedPropertyAccessException is thrown.
     */
    private val viewModel: ZenveVioViewModel by lazy { createViewModel() }

    private var loadTask: WebViewSetupTask? = null
    /**
     * Holds the URL from the last state that had one. StateObserver sets it and destroy clears it;
     * null means no page is loaded.
     */
    private var currentUrl: String? = null

    lateinit var feedId: String
        private set

    val isWebViewReady: Boolean
        get() = true

    override fun onRetry() {
        // The fetch result arrives later through StateObserver, not as a return value.
        requestTab(feedId)
    }

    override fun getLoadingContentLayoutResourceId(): Int = R.layout.web_feed_view

    override fun onViewCreated(view: View) {
        startLoad()
    }

    override fun getLoadingContentDataBindingView(): View {
        return binding.root
    }

    private fun requestTab(feedId: String) {
        viewModel.fetchTab(feedId)
    }

    /**
     * The view model is scoped to the hosting activity and keyed by feedId, so each feed id gets
     * one instance that outlives this view and is shared by any view using the same id.
     */
    private fun createViewModel(): ZenveVioViewModel {
        val baseActivity: BaseActivity = getBaseActivity()
        val feedId = feedId
        val factory: () -> ZenveVioViewModel = { ZenveVioViewModel() }
        val viewModelFactory = LazyViewModelFactory(factory)
        val viewModelProvider = ViewModelProviders.of(baseActivity, viewModelFactory)
        return if (feedId != null) {
            viewModelProvider.get(feedId, ZenveVioViewModel::class.java)
        } else {
            viewModelProvider.get(ZenveVioViewModel::class.java)
        }
    }

    private fun startLoad() {
        // setupWebView runs as the task's callback. The task is kept so destroy can cancel it.
        loadTask = WebViewSetupTask(binding.webView) { setupWebView() }
            .also { it.execute() }
    }

    private fun setupWebView() = binding.run {
        webView.webChromeClient = ChromeClient()
        webView.webViewClient = WebClient(this@ZenveVioView)

        val dataSource = viewModel.state
        val observer = StateObserver(this@ZenveVioView)
        // observeForever is not bound to a lifecycle, so the observer and its source are passed to
        // an ObserverAttachListener on this view. LiveData delivers its current value at once, so
        // a state set before setup still reaches the web view.
        dataSource.observeForever(observer)
        addOnAttachStateChangeListener(ObserverAttachListener(dataSource, observer))
    }

    override fun onSelected() {
        // A URL is only loaded on first selection or after destroy has cleared currentUrl.
        // Reselecting a loaded tab keeps its page.
        if (currentUrl == null) {
            reload()
        }
    }

    override fun isRetryEnabled(): Boolean = false

    override fun hasContent(): Boolean = true

    override fun destroy() {
        // Cancels any pending fetch; the last state stays in the view model.
        viewModel.reset()
        loadTask?.cancel(true)
        loadTask = null
        binding.webView.apply {
            stopLoading()
            webChromeClient = null
            // The plain client replaces WebClient before about:blank loads, so the blank page
            // neither reports completion or errors to this view nor routes links through
            // handleDeepLink.
            webViewClient = WebViewClient()
            loadUrl("about:blank")
            onPause()
        }
        // Cleared last, so the next onSelected calls reload.
        currentUrl = null
    }

    fun setFeedId(feedId: String) {
        this.feedId = feedId
        // Set only once feedId exists, because loading callbacks can reach onRetry.
        setLoadingPageManager(this)
    }

    // Links on the app's own hosts or with the app's scheme are opened natively instead of in the web view.
    private fun handleDeepLink(url: String?): Boolean {
        if (url == null) {
            return false
        }
        val uri = Uri.parse(url) ?: return false

        val host = uri.host
        var deeplink: Deeplink? = null
        val wishUrl = getStringRes(R.string.wish_url)
        // Only links on the host from the string resource or on the configured server host are
        // classified as a Deeplink.
        if (wishUrl == host || ServerConfig.getInstance().serverHost == host) {
            deeplink = Deeplink(uri)
        }
        val isNativeDeepLink =
            uri.scheme != null && uri.scheme.equals(WishApplication.getDeepLinkScheme(), ignoreCase = true)
        val isNonWebDeeplink =
            deeplink != null && deeplink.targetType !== Deeplink.DeeplinkType.NONE && deeplink.targetType !== Deeplink.DeeplinkType.WEBSITE
        // Returning true stops the web view from loading the URL. For example, a server-host link
        // whose target type is WEBSITE returns false and loads in place, while an app-scheme link
        // is navigated natively whatever its host.
        return if (isNativeDeepLink || isNonWebDeeplink) {
            DeeplinkNavigator.navigate(getBaseActivity(), Deeplink(uri))
            true
        } else {
            false
        }
    }

    private class WebClient(private val parent: ZenveVioView) : BaseWebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            parent.markLoadingComplete()
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            // Any reported resource error marks the whole page as errored, after the base client
            // has handled it.
            super.onReceivedError(view, request, error)
            parent.markLoadingErrored()
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return parent.handleDeepLink(url)
        }
    }

    private class StateObserver(private val parent: ZenveVioView) :
        Observer<ZenveVioResponseModel?> {
        override fun onChanged(zenveVioResponseModel: ZenveVioResponseModel?) {
            // A null state, as set on fetch failure, or one without url shows the error state and
            // returns, leaving currentUrl and the page unchanged; otherwise fullUrl, not url, is
            // loaded.
            val url: String? = if (zenveVioResponseModel?.url == null) {
                parent.markLoadingErrored()
                return
            } else {
                zenveVioResponseModel.fullUrl
            }
            // Stored before loading so onSelected skips reload. A null fullUrl leaves currentUrl
            // null and loads nothing.
            parent.currentUrl = url
            parent.currentUrl?.let { localCurrentUrl: String ->
                parent.binding.webView.loadUrl(localCurrentUrl)
            }
        }
    }

    private class ChromeClient : WebChromeClient()
}
