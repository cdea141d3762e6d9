/*
 * Supplies a RecyclerView with one IconedBannerView per IconedBannerSpec in the given list. Each
 * banner wraps its content and gets lg_padding margins on the left and right. Every banner shares
 * the single optional extraClick callback.
 */
package app.merchantinfo

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.asLegacyIconedBannerSpec
import com.dorrenia.wish.api_models.common.IconedBannerSpec
import com.dorrenia.wish.dialog.payments.IconedBannerView
import com.dorrenia.wish.ui.activities.common.getPixelDimension

class BadgesAdapter(private val context: Context, private val badgesList: ArrayList<IconedBannerSpec>, private val extraClick: (() -> Unit)?) : RecyclerView.Adapter<SingleViewHolder<IconedBannerView>>() {
    override fun getItemCount() = badgesList.count()

    /**
     * Layout params are replaced on every bind. This means each recycled view gets the same
     * wrap-content size and lg_padding horizontal margins whatever was set before.
     */
    override fun onBindViewHolder(holder: SingleViewHolder<IconedBannerView>, position: Int) {
        holder.view.apply {
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT).apply {
                setMargins(this@BadgesAdapter.context.getPixelDimension(R.dimen.lg_padding), 0, this@BadgesAdapter.context.getPixelDimension(R.dimen.lg_padding), 0)
            }
            bindWithMode(badgesList[position].asLegacyIconedBannerSpec())
        }
    }

    /**
     * extraClick is attached once when the holder is created, not per position. So every banner
     * triggers the same callback, and the callback receives no index.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleViewHolder<IconedBannerView> = SingleViewHolder(IconedBannerView(parent.context).apply { extraClick = this@BadgesAdapter.extraClick })
}
