/*
 * Shows one IconedBannerView per IconedBannerSpec in the list. onCreateViewHolder builds a bare
 * view with no layout params. Each bind then replaces its params with wrap-content sizing and
 * sixteen_padding side margins, converts the spec to its legacy form for bindDefaults, and sets
 * text paddings from two_padding.
 */
package app.banner2

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishRectangularPropSpec
import com.dorrenia.wish.api.model.asLegacyIconedBannerSpec
import com.dorrenia.wish.api_models.common.IconedBannerSpec
import com.dorrenia.wish.dialog.payments.IconedBannerView
import com.dorrenia.wish.ui.activities.common.getPixelDimension

class IconedBannerAdapter(
    private val context: Context,
    private val badgesList: List<IconedBannerSpec>,
) : RecyclerView.Adapter<SingleViewHolder<IconedBannerView>>() {
    override fun getItemCount(): Int = badgesList.size


    override fun onBindViewHolder(holder: SingleViewHolder<IconedBannerView>, position: Int) {
        // Layout params are rebuilt on every bind, so a recycled view gets the same margins
        // whatever item it showed before.
        holder.view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            val margin = context.getPixelDimension(R.dimen.sixteen_padding)
            setMargins(margin, 0, margin, 0)
        }
        // Text paddings are applied after bindDefaults on each bind.
        holder.view.bindDefaults(badgesList[position].asLegacyIconedBannerSpec())
        holder.view.setTextPaddings(
            WishRectangularPropSpec(
                context.getPixelDimension(
                    R.dimen.two_padding
                )
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SingleViewHolder<IconedBannerView> =
        SingleViewHolder(IconedBannerView(parent.context))
}
