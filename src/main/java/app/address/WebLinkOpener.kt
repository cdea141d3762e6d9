/*
 * Implements LinkOpener by sending a URL either to the deeplink navigator or to WebViewActivity,
 * depending on isDeeplink. Web links go through intent extras, with action bar items hidden and a
 * title set only when one is given.
 */
package app.address

import android.content.Context
import android.content.Intent
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import com.dorrenia.wish.activity.webview.WebViewActivity

class WebLinkOpener : LinkOpener {
    override fun openLink(context: Context, linkUrl: String, title: String?, isDeeplink: Boolean) {
        if (isDeeplink) {
            context.startActivity(DeeplinkNavigator.createIntent(Deeplink(linkUrl), true, null))
        } else {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("ExtraUrl", linkUrl)
            intent.putExtra("ExtraHideActionBarItems", true)
            if (title != null) {
                intent.putExtra("ExtraActionBarTitle", title)
            }
            context.startActivity(intent)
        }
    }
}
