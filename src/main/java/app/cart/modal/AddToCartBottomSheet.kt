package app.cart.modal

import analytics.EventLogger
import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import app.binding.CouponHeaderBinding
import app.carousel.spec.CarouselType
import app.carousel3.DefaultCarouselActionListener
import app.device.SpannableBuilder
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.marginBottom
import app.text2.marginLeft
import app.text2.marginRight
import app.text2.setGone
import app.text2.setMarginsNullable
import app.text2.setVisible
import app.text2.toTextViewState
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.api.model.ATCModalDataSpec
import com.dorrenia.wish.api.model.ATCVariationInfo
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import app.feed.items.FeedItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import feed.UniversalFeedResponse
import pickup.BottomSheetUtils

class AddToCartBottomSheet(private val activityContext: Context) : BottomSheetDialog(activityContext) {
	
	private val binding = CouponHeaderBinding.inflate(LayoutInflater.from(activityContext), null, false)
	private var dismissed = false
	
	init {
		setContentView(binding.root)
		// Opens fully expanded rather than peeking.
		behavior.state = BottomSheetBehavior.STATE_EXPANDED
		BottomSheetUtils.setBackground(this, context.getDrawableResource(R.drawable.white_rounded_top_12_corners))
	}
	
	/**
	 * The same instance is posted and later removed, so removeCallbacks can match it.
	 */
	private val autoDismissRunnable = Runnable { this.dismiss() }
	
	companion object {
		/**
		 * Shows an AddToCartBottomSheet for the given modal spec.
		 *
		 * @param context The Context to display on.
		 * @param spec The modal spec to display the header, progress bar, and footer of the sheet.
		 * @param undoCartCallback An optional callback to handle undo calls. If an undoCartCallback is
		 *                         passed in, [spec.undoSelectionText] will be shown at the end of the
		 *                         header which undo the operation of adding the item to the cart.
		 */
		fun show(
			context: Context,
			spec: ATCModalDataSpec,
			recommendationSpec: UniversalFeedResponse?,
			undoCartCallback: CartServiceFragment.UndoCartCallback?) {
			// Binding happens before show, so the sheet first appears with its content.
			val dialog = AddToCartBottomSheet(context)
			dialog.bindModal(spec, recommendationSpec, undoCartCallback)
			dialog.show()
		}
	}
	
	private fun bindUndoText(
		undoText: String?,
		addedVariationInfo: ATCVariationInfo?,
		impressionId: Int?,
		clickId: Int?,
		undoCartCallback: CartServiceFragment.UndoCartCallback?) {
		// The undo link is added, and its impression logged, only when both text and callback are
		// present.
		if (undoText == null || undoCartCallback == null) {
			return
		}
		
		val builder = SpannableBuilder()
		builder.beginSpan(UndoClickSpan(clickId, addedVariationInfo, undoCartCallback, this))
		builder.appendText(" ")
		builder.appendText(undoText)
		builder.endSpan()
		binding.iconedBanner.appendText(builder.build(), true)
		impressionId?.let { EventLogger.trackEvent(it) }
	}
	
	fun bindModal(
		modalSpec: ATCModalDataSpec,
		recommendationSpec: UniversalFeedResponse?,
		undoCartCallback: CartServiceFragment.UndoCartCallback?): CouponHeaderBinding {
		
		modalSpec.headerSpec?.let {
			binding.iconedBanner.bindDefaults(it)
		}
		
		modalSpec.progressSpec?.let {
			binding.primaryItem.setup(it)
			binding.primaryItem.setBackground(R.drawable.new_proto_header_bottom_round_12_corners)
			binding.primaryItem.setVisible()
		}
		
		modalSpec.actionButtonSpec?.let {
			binding.instructions.bindTextView(it.toTextViewState())
		}
		
		modalSpec.footerSpec?.let {
			binding.couponBanner.bindDefaults(it)
			binding.couponBanner.setVisible()
		}
		
		modalSpec.autoDismissDuration?.let {
			// only auto-dismiss when neither recommendations nor an incentive banner are shown
			if (recommendationSpec == null && modalSpec.smartIncentiveSpec == null) {
				// Posted on iconImage so dismiss can cancel it through that view's handler. The
				// duration is in milliseconds.
				binding.icon.postDelayed(autoDismissRunnable, it)
			}
		}
		
		recommendationSpec?.let {
			if (it.items?.isNotEmpty() == true) {
				// The first item must be a MerchandisedCarousel or the cast throws. A null or
				// empty item list leaves the carousel hidden.
				binding.footerLayout.setup(
					0,
					(it.items.first() as FeedItem.PromoGridItem).let { feedItem ->
						feedItem.spec.copy(carouselType = CarouselType.RECOMMENDATION)
					},
					DefaultCarouselActionListener(),
					false
				)
				binding.footerLayout.setVisible()
			}
		}
		
		binding.icon.setOnClickListener {
			dismiss()
		}
		
		bindUndoText(
			modalSpec.undoSelectionText,
			modalSpec.addedVariationInfo,
			modalSpec.undoSelectionImpressionLogId,
			modalSpec.undoSelectionClickLogId,
			undoCartCallback)

		modalSpec.impressionLogId?.let {
			EventLogger.trackEvent(it)
		}
		
		// The header animation is hidden in every case.
		binding.secondaryItem.setGone()
		
		modalSpec.smartIncentiveSpec?.let {
			binding.banner.setVisible()
			
			binding.banner.bindCouponSpec(it, true) {
				// also dismiss the sheet when the banner is clicked
				dismiss()
			}
			
			// adjust the top spacing of the banner and the button
			binding.banner.setMarginsNullable(
				binding.banner.marginLeft,
				binding.banner.getDimensionPixelSize(R.dimen.seven_padding),
				binding.banner.marginRight,
				binding.banner.marginBottom
			)
			binding.instructions.setMarginsNullable(
				binding.instructions.marginLeft,
				binding.instructions.getDimensionPixelSize(R.dimen.sixteen_padding),
				binding.instructions.marginRight,
				binding.instructions.marginBottom
			)
		} ?: run {
			binding.banner.setGone()
		}

		return binding
	}
	
	/**
	 * Cancels any pending auto-dismiss first, so it cannot fire again after a manual close.
	 */
	override fun dismiss() {
		binding.icon.handler?.removeCallbacks(autoDismissRunnable)
		
		// skip if already dismissed or the hosting activity is gone
		if (!dismissed && !((activityContext as BaseActivity).isDestroyed)) {
			dismissed = true
			super.dismiss()
		}
	}
	
	/**
	 * Undo text span that logs the click, reverts the added item and closes the sheet.
	 */
	class UndoClickSpan(
			private val clickId: Int?,
			private val info: ATCVariationInfo?,
			private val undoCartCallback: CartServiceFragment.UndoCartCallback,
			private val sheet: AddToCartBottomSheet
	) : ClickableSpan() {
		override fun onClick(widget: View) {
			clickId?.let { EventLogger.trackEvent(it) }

			// Without variation info the click is still logged, but nothing is undone and the
			// sheet stays open.
			info?.let {
				undoCartCallback.onUndo(it)
				sheet.dismiss()
			}
		}
		
		/**
		 * Link text is drawn blue and without the default underline.
		 */
		override fun updateDrawState(textPaint: TextPaint) {
			textPaint.color = sheet.context.getColorResource(R.color.wish_blue)
			textPaint.isUnderlineText = false
		}
	}
}
