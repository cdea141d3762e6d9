/*
 * Feeds a RecyclerView one TrustSignalBadgeTrayView per badge-tray spec. onCreateViewHolder builds
 * a new view for each holder, and onBindViewHolder runs that view's setup with the spec at the
 * bound position.
 */
package solvetec

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.feed.adapters.SingleViewHolder

import com.dorrenia.wish.api_models.pdp.refresh.TrustSignalBadgeTraySpec

class TrustSignalBadgeTrayAdapter(
    private val trustSectionList: List<TrustSignalBadgeTraySpec>
) : RecyclerView.Adapter<SingleViewHolder<TrustSignalBadgeTrayView>>() {
    override fun onBindViewHolder(
        holder: SingleViewHolder<TrustSignalBadgeTrayView>,
        position: Int
    ) {
        // A recycled holder runs setup again, which clears and rebuilds its badges, so no old
        // badges are left behind.
        holder.view.setup(trustSectionList[position])
    }

    override fun getItemCount(): Int {
        return trustSectionList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SingleViewHolder<TrustSignalBadgeTrayView> {
        return SingleViewHolder(TrustSignalBadgeTrayView(parent.context))
    }
}
