/*
 * A recyclable row view that shows one PageItemHolder: a title line, an optional image and a body
 * text in which one phrase may be a tappable link. bindItem fills the views, and the Recyclable
 * callbacks pass visibility on to the image.
 */
package jalrerio.ui

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.address.WebLinkOpener
import app.binding.ImageTextItemBinding
import app.device.SpanTextUtils
import app.text2.gone
import app.text2.layoutInflater
import app.text2.visible
import com.dorrenia.wish.api.model.PageItemHolder
import spans.Recyclable

/**
 * Both shorter constructors pass down to the three-argument one, so the binding below is inflated
 * once, whichever constructor is used.
 */
class PageItemView : ConstraintLayout, Recyclable {
    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    /**
     * The layout is inflated with this view as its parent.
     */
    private val binding = ImageTextItemBinding.inflate(layoutInflater, this)

    /**
     * Only the image reacts to being shown or hidden; the text views have nothing to start or
     * stop.
     */
    override fun onShown() {
        binding.image.onShown()
    }

    override fun onHidden() {
        binding.image.onHidden()
    }

    /**
     * A null holder leaves the views as they are and returns null. The holder's title goes into
     * subtitleText, and its body goes into titleText.
     */
    fun bindItem(holder: PageItemHolder?) = holder?.run {
        binding.subtitleText.text = pageItemTitle

        val imageUrl = pageItemImg
        // With no image URL, gone() hides the image, so a row reused from an earlier bind does not
        // keep showing the old picture.
        if (imageUrl != null) {
            binding.image.setImageUrl(imageUrl)
            binding.image.visible()
        } else {
            binding.image.gone()
        }

        setupBodyText(this)
    }

    /**
     * Sets the plain body first, then swaps in a linked copy only when the link target, the linked
     * phrase and the body are all non-blank and the body contains the phrase; for example, body
     * "See terms" with phrase "terms" gets a link on "terms".
     */
    private fun setupBodyText(holder: PageItemHolder) {
        val pageItemBody = holder.pageItemBody
        val pageItemBodyLinkedText = holder.pageItemBodyLinkedText
        val pageItemBodyLinkDest = holder.pageItemBodyLinkDest
        val pageItemBodyIsDeeplink = holder.pageItemBodyIsDeeplink
        binding.titleText.text = pageItemBody
        if (!pageItemBodyLinkDest.isNullOrBlank()
            && !pageItemBodyLinkedText.isNullOrBlank()
            && !pageItemBody.isNullOrBlank()
            && pageItemBody.contains(pageItemBodyLinkedText)
        ) {
            val itemBody = SpannableString(pageItemBody)
            SpanTextUtils.addDefaultLinkSpan(
                itemBody,
                pageItemBodyLinkedText,
                pageItemBodyLinkDest,
                pageItemBodyIsDeeplink,
                context,
                WebLinkOpener()
            )
            binding.titleText.text = itemBody
            // LinkMovementMethod is what sends taps to the link span; without it the link is only
            // drawn and cannot be clicked.
            binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
