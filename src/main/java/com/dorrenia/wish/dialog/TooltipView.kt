/*
 * A tooltip bubble with a caption and an optional close image, drawn on a tooltip background.
 * setup fills the caption from the spec, shows or hides the close image, and wires both click
 * targets. Each click path logs an event when the spec allows it and then notifies the listener.
 */
package com.dorrenia.wish.dialog

import analytics.EventLogger
import app.binding.ImageTextBinding12
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.text2.applyTextSpec
import app.text2.layoutInflater
import app.text2.setVisibleIf
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.TooltipSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

class TooltipView : ConstraintLayout {

    /**
     * The binding is inflated into this layout as soon as the view is constructed, so its children
     * exist before setup runs.
     */
    val binding = ImageTextBinding12.inflate(layoutInflater, this)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundResource(R.drawable.tooltip_background)
    }

    /**
     * Calling setup again rebinds the text and replaces both click listeners.
     */
    fun setup(spec: TooltipSpec? = null, listener: WishTooltip.WishTooltipListener) {

        binding.apply {
            captionText.apply { applyTextSpec(spec?.title) }
            imageView.apply {
                // The close image stays hidden unless showCloseButton is exactly true, which
                // includes the case of a null spec.
                setVisibleIf(spec?.showCloseButton == true)
                setOnClickListener { view -> onCloseClick( spec, listener, view ) }
            }
            contentLayout.apply {
                setOnClickListener { view -> onTitleClick( spec, listener, view ) }
            }
        }
    }

    private fun onCloseClick(spec: TooltipSpec?, listener: WishTooltip.WishTooltipListener, view: View) {
        // The event is logged only when the spec carries a close event id; the listener is
        // notified either way.
        spec?.clickCloseEventId?.let { EventLogger.trackEvent(it) }
        listener.onCloseClicked()
    }

    private fun onTitleClick(spec: TooltipSpec?, listener: WishTooltip.WishTooltipListener, view: View) {
        // A title click is logged here only when the title has no deeplink; with a null spec or
        // title, nothing is logged, but onTooltipClicked still fires.
        spec?.title?.apply { if ( this.deeplink == null ) WishTextViewSpec.logClickEvent( this ) }
        listener.onTooltipClicked()
    }
}
