/*
 * Feeds a RecyclerView one collapsible TrustSignalListItemView per list-item spec. Each holder
 * gets a new view, and each bind runs setup with the spec at that position.
 */
package solvetec

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.feed.adapters.SingleViewHolder

import com.dorrenia.wish.api_models.pdp.refresh.TrustSignalListItemSpec

class TrustSignalListAdapter(
    private val trustSectionList: List<TrustSignalListItemSpec>
) : RecyclerView.Adapter<SingleViewHolder<TrustSignalListItemView>>() {
    override fun onBindViewHolder(
        holder: SingleViewHolder<TrustSignalListItemView>,
        position: Int
    ) {
        // No scroll view is passed, so the collapsible container receives null for it.
        holder.view.setup(trustSectionList[position], null)
    }

    override fun getItemCount(): Int {
        return trustSectionList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SingleViewHolder<TrustSignalListItemView> {
        return SingleViewHolder(TrustSignalListItemView(parent.context))
    }
}
