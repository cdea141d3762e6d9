package app.downloads

import android.webkit.DownloadListener
import android.webkit.WebView
import app.browser.Destination
import app.host.ModuleProvider
import app.util.GoogleDocsViewer
import app.util.WeakReferenceDelegate
import app.utils.DeepLinkHandler
import app.utils.loadUrlIfAllowed
import java.net.URLEncoder

/**
 * Implementation of the Android DownloadListener interface.
 *
 * @param dependencyContainer The current dependency container class that provides application dependencies.
 * @param webView The WebView instance associated with the download.
 * @param preferLoadingInWebView A boolean flag indicating whether loading PDF files in the WebView is preferred.
 */

internal class InternalBrowserDownloadListener(
    dependencyContainer: ModuleProvider?,
    webView: WebView?,

    private val preferLoadingInWebView: Boolean
) : DownloadListener {

    /**
     * Held weakly so this listener does not keep the container or WebView alive. Either may read
     * as null later.
     */
    private val dependencyContainer: ModuleProvider? by WeakReferenceDelegate(dependencyContainer)

    private val webView: WebView? by WeakReferenceDelegate(webView)

    /**
     * Executed when a download should start based on the intercepted request.
     *
     * @param url The URI to be downloaded.
     * @param userAgent The user agent to be used for the download.
     * @param contentDisposition Content-disposition http header, if present.
     * @param mimetype The mimetype of the content reported by the server.
     * @param contentLength The file size reported by the server.
     */
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // Does nothing when the WebView is gone or the URL is null.
        this.webView?.let { view ->
            url?.let {
                // Open the URI based on the MIME type.
                val handled = DeepLinkHandler.openUrl(
                    // We should use the context from the WebView.
                    context = view.context,
                    url = url,
                    mimeType = mimetype,
                    webView = view,
                    appNotFoundError = "internalBrowserAppNotFoundError",
                    uriSyntaxError = "internalBrowserUriSyntaxError",
                    eventSender = this.dependencyContainer?.eventBridge,
                    callback = null
                )

                // Fallback only when DeepLinkHandler did not handle the URL. When preferred, PDFs load
                // through a viewer page inside the WebView. Everything else opens in a custom tab
                // or the browser.
                if (!handled) {
                    // Load PDF files in the WebView if preferred.
                    if (mimetype == "application/pdf" && this.preferLoadingInWebView) {
                        // Load the PDF through the viewer URL in the WebView.
                        view.loadUrlIfAllowed(GoogleDocsViewer.getViewerUrl(URLEncoder.encode(url, "UTF-8")))
                    } else {
                        // Skipped silently when the container is gone or has no controller.
                        this.dependencyContainer?.customTabsController?.openCustomTabs(
                            context = view.context,
                            url = url,
                            destination = Destination.CUSTOM_TAB_OR_BROWSER
                        )
                    }
                }
            }
        }
    }
}
