/*
 * Turns one InstructionRowSpec into a list row drawn with the network_image_text layout. The
 * adapter uses getItemType to pick the view type and createItemBinding to inflate a
 * NetworkImageTextBinding. getFactory wraps that binding in a BindingViewHolder, and
 * bindViewHolder then fills the holder from the spec. Unbinding does nothing, so the views keep
 * their last values until they are bound again.
 */
package app.instruction

import androidx.viewbinding.ViewBinding
import android.view.ViewGroup
import app.binding.NetworkImageTextBinding
import app.feed.adapters.BindingViewHolder
import app.text2.getLayoutInflater
import app.text2.setTextSpec
import app.ui.adapter.ModelItem
import app.ui.adapter.ViewHolderFactory
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.InstructionRowSpec

class InstructionRowItem(
    private var spec: InstructionRowSpec
) : ModelItem<BindingViewHolder<NetworkImageTextBinding>> {

    override fun getItemType() = R.layout.network_image_text

    override fun createItemBinding(parent: ViewGroup, attachToParent: Boolean): ViewBinding =
        NetworkImageTextBinding.inflate(parent.getLayoutInflater(), parent, attachToParent)

    override fun getFactory(): ViewHolderFactory<BindingViewHolder<NetworkImageTextBinding>> =
        ViewHolderFactory<BindingViewHolder<NetworkImageTextBinding>> { binding ->
            BindingViewHolder(binding as NetworkImageTextBinding)
        }

    override fun bindViewHolder(viewHolder: BindingViewHolder<NetworkImageTextBinding>) {
        val binding = viewHolder.binding
        setTextSpec(binding.subtitleText, spec.index)
        setTextSpec(binding.titleText, spec.title)
        // With no image spec, the image view is left as it is.
        spec.image?.applyImageSpec(binding.networkImage)
    }

    override fun unbindViewHolder(viewHolder: BindingViewHolder<NetworkImageTextBinding>) = Unit
}
