/*
 * Binds a list of products to banner cells, each with an image, an optional countdown timer, a
 * sale price, an optional percent-off label and an optional struck-through original price.
 * setItems swaps the backing list and sends a DiffUtil result to the adapter, and onBindViewHolder
 * reads from that list by position. Two callbacks from the owner receive the product and its
 * adapter position, one when a cell is attached to the window and one when it is clicked. The
 * discount and original-price labels also depend on two AppSession flags that are read on every
 * bind.
 */
package app.flashsale

import android.content.Context
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.TimerBannerBinding4
import app.image2.ImagePrefetcher
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishTimerTextViewSpec
import config.AppSession
import kotlin.math.floor

class FlashSaleBannerAdapter(
    private val context: Context,
    private val onItemClicked: (WishProduct, position: Int) -> Unit,
    private val onItemVisible: (WishProduct, position: Int) -> Unit,
    private val imagePrefetcher: ImagePrefetcher?
) : RecyclerView.Adapter<BannerViewHolder>() {

    private var products = listOf<WishProduct>()

    override fun getItemCount() = products.size

    override fun onViewAttachedToWindow(holder: BannerViewHolder) {
        super.onViewAttachedToWindow(holder)
        // adapterPosition can be NO_POSITION while an update is pending, so the callback fires
        // only for a resolved position; it fires again on each reattach, for example when a cell
        // is scrolled back into view.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            onItemVisible(products[position], position)
        }
    }

    fun clearProducts() {
        setItems(listOf())
        notifyDataSetChanged()
    }

    fun setItems(newList: List<WishProduct>) {
        // The old list is captured before the field is replaced because the diff callback compares
        // the two lists by index after the assignment.
        val oldList = products
        products = newList

        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldList.size

            override fun getNewListSize() = newList.size

            // Items match only when they are the same object, so an equal product from a new
            // response counts as a removal plus an insertion rather than a change.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition] === newList[newItemPosition]

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldList[oldItemPosition] == newList[newItemPosition]
        }).dispatchUpdatesTo(this)
    }

    fun getItems(): List<WishProduct> {
        return products
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = TimerBannerBinding4.inflate(LayoutInflater.from(parent.context))
        binding.image.imagePrefetcher = imagePrefetcher
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val product = products[position]
        val binding = holder.binding

        // The timer is hidden first because holders are recycled; otherwise a cell reused for a
        // product without a countdown would keep the previous product's timer visible.
        binding.timer.setGone()
        product.flashSaleTimerTextSpec?.let { timerTextViewSpec ->
            if (timerTextViewSpec.shouldShowCountdown()) {
                binding.timer.setVisible()
                binding.timer.minLines = 1
                binding.timer.maxLines = 3
                binding.timer.gravity = Gravity.START
                WishTimerTextViewSpec.setUpTimerTextView(
                    context,
                    binding.timer,
                    timerTextViewSpec
                )
                binding.timer.startTimer()
            }
        }

        binding.image.setPlaceholderColor(binding.image.getThemeColor(R.color.secondary_bg))
        binding.image.setImage(product.image)
        bindPriceViews(binding, product)
        holder.itemView.setOnClickListener {
            // Position is read at click time so it reflects the current adapter position.
            val clickedPosition = holder.adapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) {
                onItemClicked(product, clickedPosition)
            }
        }
    }

    /**
     * Fills three text views from the product's two prices: titleText gets a percent-off label,
     * subtitleText gets the sale price or the free string, and actionText gets the original price.
     */
    private fun bindPriceViews(binding: TimerBannerBinding4, aProduct: WishProduct) {
        // Strike through original value
        binding.actionText.apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }

        // Display discount via titleText
        if (aProduct.value.value <= aProduct.commerceValue.value ||
            aProduct.commerceValue.value <= 0 ||
            !AppSession.isDiscountBannerEnabled()
        ) {
            // Hidden when the original price is not above the sale price, when the sale price is
            // zero or below, or when the session flag turns discount banners off.
            binding.titleText.setGone()
        } else {
            // Percent off from original and sale values, e.g. value 40 and commerce 30 give (40 -
            // 30) * 100 / 40 = 25, shown as "-25%".
            val percentOff =
                (aProduct.value.value - aProduct.commerceValue.value) * 100 / aProduct.value.value
            // The percentage is floored before both the check and the format, so a markdown from
            // 100 to 99.5 gives 0.5, floors to 0 and hides the label.
            if (floor(percentOff) > 0) {
                binding.titleText.setVisible()
                binding.titleText.text = String.format("-%1\$.0f%%", floor(percentOff))
            } else {
                binding.titleText.setGone()
            }
        }

        // Display price via subtitleText
        if (aProduct.commerceValue.value > 0) {
            WishLocalizedCurrencyValue.setDecimalPriceText(
                aProduct.commerceValue,
                binding.subtitleText,
                false,
                false
            )
        } else {
            // Sale prices of zero or below show the free string instead of a formatted amount.
            binding.subtitleText.setText(R.string.free)
        }

        // Display original value via strike through
        if (aProduct.value.value > aProduct.commerceValue.value &&
            AppSession.shouldShowOriginalPrice() && !aProduct.hideCrossedOutPrice
        ) {
            // Shown only for a real markdown that the session allows and the product does not opt
            // out of; the strike-through flag was set above.
            binding.actionText.setVisibility(View.VISIBLE)
            if (aProduct.value.value > 0) {
                binding.actionText.text = aProduct.value.toFormattedString()
            } else {
                // Given the markdown check above, this branch is reached only when the sale price
                // is negative.
                binding.actionText.setText(R.string.free)
            }
        } else {
            binding.actionText.setVisibility(View.GONE)
        }
    }
}
