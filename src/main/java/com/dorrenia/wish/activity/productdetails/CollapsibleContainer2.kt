/*
 * Shows a collapsible product-details section whose body is an expandable text with a more/less
 * button, and turns taps into changes on a shared PdpModuleCollapsibleSpec. setup must run first.
 * It stores the callback, decides whether the content is shown, and wires the header tap. The text
 * view's callback then calls bindMoreButton, which decides whether the button appears and what it
 * says. Both tap handlers only flip flags on the spec and report the state from before the flip
 * through ExpandCallback; neither changes any view itself.
 */
package com.dorrenia.wish.activity.productdetails

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec
import app.binding.ExpandableTextBinding2
import app.text2.bindTextView
import app.text2.getStringRes
import app.text2.toTextViewState

class CollapsibleContainer2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each method receives the state from before the tap; the handlers here always pass a non-null
     * value.
     */
    interface ExpandCallback {
        fun onModuleToggled(state: CollapsibleContainer2.ExpandState?)

        fun onContentToggled(state: CollapsibleContainer2.ExpandState?)
    }

    enum class ExpandState {
        COLLAPSED,
        EXPANDED
    }

    private val binding: ExpandableTextBinding2 = ExpandableTextBinding2.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    /**
     * Set only by setup; a button click reads it through the container, so setup must run before
     * any click.
     */
    private lateinit var callback: ExpandCallback
    /**
     * Copied from setup; while it is false the more button stays hidden, whatever the text length.
     */
    private var descriptionExpandable: Boolean = false

    private fun runExpandableUpdate(
        moduleSpec: PdpModuleSpec.PdpModuleCollapsibleSpec,
        expandableTextSpec: WishTextViewSpec?,
        showExpandableIcon: ((Boolean) -> Unit)?,
    ) {
        bindMoreButton(moduleSpec, expandableTextSpec, showExpandableIcon)
    }

    private fun onHeaderClicked(
        moduleSpec: PdpModuleSpec.PdpModuleCollapsibleSpec,
        callback: ExpandCallback,
        view: View
    ) {
        // The reported state is the one before the toggle below, e.g. an open module reports
        // EXPANDED even though this tap closes it.
        val expandState: ExpandState
        if (moduleSpec.moduleExpanded) {
            expandState = ExpandState.EXPANDED
        } else {
            expandState = ExpandState.COLLAPSED
        }
        // With lines shown by default, the module stays open and the tap flips the text instead; a
        // null contentExpanded counts as collapsed, so the first tap sets it to true.
        if (moduleSpec.shouldShowLinesByDefault) {
            moduleSpec.contentExpanded = moduleSpec.contentExpanded?.not() ?: true

        } else {
            moduleSpec.moduleExpanded = !moduleSpec.moduleExpanded
            // Toggling the module resets the text to collapsed, but a null flag stays null so the
            // fit check in bindMoreButton still applies.
            if (moduleSpec.contentExpanded != null) {
                moduleSpec.contentExpanded = false
            }
        }
        callback.onModuleToggled(expandState)
    }

    private fun bindMoreButton(
        moduleSpec: PdpModuleSpec.PdpModuleCollapsibleSpec,
        expandableTextSpec: WishTextViewSpec?,
        showExpandableIcon: ((Boolean) -> Unit)?,
    ) {
        // Hide the button when expanding is off, or when the whole text already fits
        if (!descriptionExpandable || moduleSpec.contentExpanded == null && binding.expandableText.isFullyVisible) {
            binding.descriptionMoreButton.visibility = View.GONE

            // In lines-by-default mode the caller is also told to hide its expand icon.
            if (moduleSpec.shouldShowLinesByDefault) {
                showExpandableIcon?.invoke(false)
            }

            return
        }

        binding.descriptionMoreButton.apply {
            // An expanded text always gets show_less; a collapsed one uses the caller's spec if
            // given, else show_more.
            if (moduleSpec.contentExpanded == true) {
                text = this@CollapsibleContainer2.getStringRes(R.string.show_less)
            } else if (expandableTextSpec != null) {
                this.bindTextView(expandableTextSpec.toTextViewState())
            } else {
                text = this@CollapsibleContainer2.getStringRes(R.string.show_more)
            }

            visibility = View.VISIBLE
            setOnClickListener { view -> onMoreButtonClicked(moduleSpec, this@CollapsibleContainer2, view) }
        }
    }

    private fun onMoreButtonClicked(
        moduleSpec: PdpModuleSpec.PdpModuleCollapsibleSpec,
        container: CollapsibleContainer2,
        view: View
    ) {
        // Flips contentExpanded and reports the prior state: true becomes false and reports
        // EXPANDED, while false or null becomes true and reports COLLAPSED.
        var currentState: ExpandState? = null
        if (moduleSpec.contentExpanded == true) {
            currentState = ExpandState.EXPANDED
            moduleSpec.contentExpanded = false
        } else {
            currentState = ExpandState.COLLAPSED
            moduleSpec.contentExpanded = true
        }
        container.callback.onContentToggled(currentState)
    }

    fun setup(
        header: View,
        descriptionSpec: WishTextViewSpec,
        spec: PdpModuleSpec.PdpModuleCollapsibleSpec,
        callback: ExpandCallback,
        descriptionExpandable: Boolean = false,
        expandableTextSpec: WishTextViewSpec? = null,
        showExpandableIcon: ((Boolean) -> Unit)? = null,
    ) {
        this.callback = callback
        this.descriptionExpandable = descriptionExpandable
        // Lines-by-default forces the module open and caps the text at defaultNumberOfLines,
        // overriding any stored moduleExpanded.
        if (spec.shouldShowLinesByDefault == true) {
            spec.moduleExpanded = true
            binding.expandableText.limitedLineCount = spec.defaultNumberOfLines
        }
        if (spec.moduleExpanded) {
            binding.contentLayout.visibility = View.VISIBLE
            // The more button is bound only through this callback, so it is set up only while the
            // content is visible; shouldCollapse is true for both false and null.
            binding.expandableText.setup(
                textSpec = descriptionSpec,
                shouldCollapse = spec.contentExpanded != true,
                callback = {
                    runExpandableUpdate(
                        moduleSpec = spec,
                        expandableTextSpec = expandableTextSpec,
                        showExpandableIcon = showExpandableIcon,
                    )
                }
            )
        } else {
            binding.contentLayout.visibility = View.GONE
        }
        // The header toggles whether or not the content is currently shown.
        header.setOnClickListener { view -> onHeaderClicked(spec, callback, view) }
    }
}
