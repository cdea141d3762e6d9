/*
 * A base bottom sheet built on an image overlay layout. Subclasses fill the content slot and set
 * the title, the action text and an optional action image. Tapping the secondary image dismisses
 * the sheet.
 */
package app.sheet

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import app.binding.ImageOverlayBinding
import app.text2.setGone
import app.text2.setVisibility
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.google.android.material.bottomsheet.BottomSheetDialog
import pickup.BottomSheetUtils

abstract class BottomSheetActionDialog(context: Context) : BottomSheetDialog(context) {
    private val binding = ImageOverlayBinding.inflate(LayoutInflater.from(context), null, false)
    init {
        setContentView(binding.root)
        BottomSheetUtils.setBackground(
            this,
            context.getDrawableResource(R.drawable.image_overlay_background)
        )
        binding.secondaryImage.setOnClickListener { this.dismiss() }
    }

    /**
     * A null listener also hides the primary image, so passing null removes the action.
     */
    fun setActionListener(listener: View.OnClickListener?) {
        binding.primaryImage.apply {
            setOnClickListener(listener)
            setVisibility(listener != null)
        }
    }

    fun setActionText(text: String, listener: View.OnClickListener?) {
        binding.titleText.apply {
            this.text = text
            setOnClickListener(listener)
        }
    }

    fun hideActionText() {
        binding.titleText.setGone()
    }

    /**
     * Replaces whatever content was set before, so only one child stays in the overlay.
     */
    fun setContent(view: View) {
        binding.overlayLayout.apply {
            removeAllViews()
            addView(view)
        }
    }

    /**
     * The title is mirrored into the badge text as well as the dialog's own title.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        binding.badgeText.text = title
    }
    /**
     * Strips only one ContextWrapper layer, so a context wrapped twice still returns a wrapper.
     */
    protected val unwrappedContext: Context
        get() = if (context is ContextWrapper) {
            (context as ContextWrapper).baseContext
        } else context
}
