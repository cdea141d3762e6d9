/*
 * A RelativeLayout that inflates view_ad_layout into itself and keeps the inner adViewContainer in
 * adLayout. setup hands loading to a new AdmobView, which fills the layout it is passed, not this
 * view's own container.
 */
package app.ads

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.dorrenia.wish.R

class AdLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : RelativeLayout(context,attrs,defStyleAttr)
{
    var adLayout: RelativeLayout? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.view_ad_layout, this, true)
        adLayout = findViewById(R.id.adViewContainer)
    }

    fun setup(context: Context, adId: String, adLayout: RelativeLayout) {
        AdmobView(context).setup(context, adId, adLayout)
    }
}
