/*
 * Lets DiffUtil match variation attributes by id and treat a pair as unchanged only when equals
 * reports them equal.
 */
package variation.picker

import androidx.recyclerview.widget.DiffUtil
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute

class VariationAttributeDiff<ATTR : VariationAttribute> : DiffUtil.ItemCallback<ATTR>() {
    override fun areContentsTheSame(
        oldItem: ATTR,
        newItem: ATTR,
    ) = oldItem == newItem

    override fun areItemsTheSame(
        oldItem: ATTR,
        newItem: ATTR,
    ) = oldItem.id == newItem.id
}
