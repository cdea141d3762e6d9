/*
 * Shows a product's attribute list as a collapsible module. The module is driven by a
 * ProductAttributesModuleSpec and by the selected-variation state from a shared view model. setup
 * wires the click handlers and a permanent observer. Each time the variation state emits, the rows
 * are rebuilt from the spec's attributes plus the first selected variation's attributes. Two modes
 * exist, chosen by an experiment flag. In the default mode, the header button opens and closes the
 * whole row container. In the show-lines-by-default mode, the module stays open and the header
 * button only toggles between a few rows and all rows.
 */
package com.dorrenia.wish.activity.productdetails.productdetails2.overview.modules.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.ProductAttributesBinding
import app.livedata.ObserverAttachListener
import app.pdp.selection.ProductDetailsSelectedVariationState
import app.text2.bindTextView
import app.text2.fromTextSpec
import app.text2.getBaseActivity
import app.text2.getThemeDrawable
import ui.extensions.hide
import app.text2.setVisibleOrHidden
import ui.extensions.show
import analytics.EventLogger
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.productdetails2.overview.ProductDetailsOverviewViewModel
import com.dorrenia.wish.api_models.pdp.refresh.Attribute
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec.PdpModuleCollapsibleSpec.ProductAttributesModuleSpec
import config.ExperimentDataCenter
import app.text2.isVisible

class ProductAttributesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the attribute layout becomes this LinearLayout's child
     * as soon as the view is constructed.
     */
    private val binding = ProductAttributesBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Resolved on first access through the activity returned by getBaseActivity, so it is the same
     * view model instance other views in that activity get.
     */
    val viewModel by lazy { createViewModel() }
    /**
     * Rebuilt in full by loadAttributes; setupContainer and the observer read it, so it only
     * reflects the spec after a variation-state emission or an explicit reload.
     */
    private val attributeRows = mutableListOf<Attribute>()
    /**
     * Set by the show-more link and cleared whenever that link ends up hidden after a header
     * toggle, so the next expand starts in the collapsed row count again.
     */
    private var showingAll = false
    /**
     * Used only in the show-lines-by-default mode: true while every row is shown, and it decides
     * which chevron is drawn.
     */
    private var linesExpanded = false

    fun setup(spec: ProductAttributesModuleSpec) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        binding.titleText.bindTextView(spec.titleSpec?.fromTextSpec())
        binding.expandIcon.setImageDrawable(getThemeDrawable(if (spec.moduleExpanded) R.drawable.chevron_up_32 else R.drawable.chevron_down_24))

        // The experiment flag is written into the spec so later calls can branch on
        // spec.shouldShowLinesByDefault; in that mode the module is forced open from the start.
        spec.shouldShowLinesByDefault = showLinesByDefault
        if (spec.shouldShowLinesByDefault) {
            spec.moduleExpanded = true
            // emptyCallback is passed because this first build needs no follow-up; the observer
            // later refreshes the rows through updateCollapsedState.
            binding.rowContainer.setupContainer(
                attributeRows,
                spec,
                linesExpanded,
                ::emptyCallback
            )
        }

        binding.expandButton.setOnClickListener { onExpandClicked(spec) }
        val overviewState = viewModel.selectedVariationState
        // On each emission the rows are reloaded. They are then redrawn only if the module is
        // open, through the path that matches the current mode.
        val stateObserver = Observer<ProductDetailsSelectedVariationState> {
            loadAttributes(spec)
            if (spec.moduleExpanded) {
                if (spec.shouldShowLinesByDefault) {
                    updateCollapsedState(spec)
                } else {
                    binding.rowContainer.setupContainer(attributeRows, spec, showingAll) {
                        onContainerUpdated(binding.rowContainer, spec)
                    }
                }
            }
        }
        overviewState.observeForever(stateObserver)
        // Hands the LiveData and observer to ObserverAttachListener, which is registered for this
        // view's attach and detach events.
        addOnAttachStateChangeListener(ObserverAttachListener(overviewState, stateObserver))

        binding.showMoreText.setOnClickListener { onShowMoreClicked(spec) }
    }

    /**
     * Spec attributes missing a title or values are dropped. The first selected variation's
     * attributes are appended after them. For example, 3 valid spec attributes and a variation
     * with 2 attributes give 5 rows, in that order. A null spec list leaves only the variation
     * rows.
     */
    private fun loadAttributes(spec: ProductAttributesModuleSpec) {
        attributeRows.clear()
        val attributes = spec.attributes?.filter { it.title != null && it.values != null }
        if (attributes != null) {
            attributeRows.addAll(attributes)
        }

        viewModel.selectedVariationState.value?.selectedVariations?.firstOrNull()?.attributes?.let {
            attributeRows.addAll(it.map { attribute ->
                Attribute(attribute.title, attribute.values)
            })
        }
    }

    /**
     * Reads spec.moduleExpanded as the state before the click and flips it only at the end. Every
     * visibility and icon decision here is therefore based on the old value. Example with
     * collapsedLineCount 3 and 5 spec attributes, closed module: the expand event is logged, the
     * show-more link becomes visible (5 > 3), the container is shown and the chevron points up.
     */
    private fun onExpandClicked(spec: ProductAttributesModuleSpec) {
        if (spec.shouldShowLinesByDefault) {
            toggleAttributeRows(spec)
            return
        }
        if (!spec.moduleExpanded) {
            trackClickEvent(spec.clickEventToExpand)
            // A non-empty container means rows were built before, so attributeRows is refreshed
            // from the spec and current variation before rebuilding.
            if (binding.rowContainer.childCount != 0) {
                loadAttributes(spec)
            }
            binding.rowContainer.setupContainer(
                attributeRows,
                spec
            ) { onContainerUpdated(binding.rowContainer, spec) }
        } else {
            trackClickEvent(spec.clickEventToCollapse)
        }
        binding.showMoreText.bindTextView(spec.moduleShowMoreTextSpec?.fromTextSpec())
        val showVisible =
            !spec.moduleExpanded && (spec.attributes?.size ?: 0) > collapsedLineCount
        binding.showMoreText.setVisibleOrHidden(showVisible)
        // Once the show-more link is hidden, the show-all choice is forgotten.
        if (!binding.showMoreText.isVisible()) {
            showingAll = false
        }
        binding.rowContainer.setVisibleOrHidden(!spec.moduleExpanded)
        binding.expandIcon.setImageDrawable(getThemeDrawable(if (!spec.moduleExpanded) R.drawable.chevron_up_32 else R.drawable.chevron_down_24))
        spec.moduleExpanded = !spec.moduleExpanded
    }

    private fun onContainerUpdated(
        container: ProductAttributesRowContainer,
        spec: ProductAttributesModuleSpec
    ) {
        // The container is drawn with the current show-all flag, and the values click event is
        // logged if one is configured.
        container.renderRows(showingAll)
        spec.valuesTextSpec?.let { trackClickEvent(it.clickEventId) }
    }

    private fun onShowMoreClicked(spec: ProductAttributesModuleSpec) {
        trackClickEvent(spec.moduleShowMoreTextSpec?.clickEventId)
        showingAll = true
        binding.rowContainer.addRemainingAttributeRows()
        binding.showMoreText.visibility = View.GONE
        // In show-lines-by-default mode, the show-more link and the header toggle share
        // linesExpanded, so the chevron is switched to up here too.
        if (spec.shouldShowLinesByDefault) {
            linesExpanded = true
            updateToggleIcon()
        }
    }

    private fun onCollapseFinished(spec: ProductAttributesModuleSpec) {
        binding.rowContainer.renderRows(false)
        spec.valuesTextSpec?.let { trackClickEvent(it.clickEventId) }
    }

    /**
     * Null ids are ignored, so optional spec events can be passed straight through.
     */
    private fun trackClickEvent(clickEventId: Int?) {
        clickEventId?.let { EventLogger.trackEvent(it) }
    }

    private fun emptyCallback() {
    }

    /**
     * Header action for show-lines-by-default mode. Opening adds the remaining rows to the
     * existing container and hides the show-more link. Closing rebuilds the container and redraws
     * it collapsed through onCollapseFinished.
     */
    private fun toggleAttributeRows(spec: ProductAttributesModuleSpec) {
        if (!linesExpanded) {
            binding.rowContainer.addRemainingAttributeRows()
            binding.showMoreText.hide()
            spec.valuesTextSpec?.let { trackClickEvent(it.clickEventId) }
            linesExpanded = true
        } else {
            if (binding.rowContainer.childCount != 0) {
                loadAttributes(spec)
            }
            binding.rowContainer.setupContainer(attributeRows, spec) {
                onCollapseFinished(spec)
            }
            binding.showMoreText.show()
            trackClickEvent(spec.clickEventToCollapse)
            linesExpanded = false
        }

        updateToggleIcon()
    }

    /**
     * The header button and chevron only work when the spec has more attributes than
     * collapsedLineCount. With 2 attributes and a limit of 3, the button is disabled and the
     * chevron and show-more link are hidden.
     */
    private fun updateCollapsedState(spec: ProductAttributesModuleSpec) {
        binding.expandButton.isEnabled = hasOverflowRows(spec)
        updateToggleIcon()
        binding.expandIcon.setVisibleOrHidden(spec.moduleExpanded && hasOverflowRows(spec))
        binding.showMoreText.bindTextView(spec.moduleShowMoreTextSpec?.fromTextSpec())
        binding.showMoreText.setVisibleOrHidden(!linesExpanded && hasOverflowRows(spec))
        binding.rowContainer.show()
        binding.rowContainer.renderRows(linesExpanded)
    }

    private fun updateToggleIcon() {
        binding.expandIcon.setImageDrawable(
            getThemeDrawable(
                if (linesExpanded) R.drawable.chevron_up_32
                else R.drawable.chevron_down_24
            )
        )
    }


    /**
     * Counts only spec.attributes, not the variation attributes appended in attributeRows.
     */
    private fun hasOverflowRows(spec: ProductAttributesModuleSpec): Boolean =
        (spec.attributes?.size ?: 0) > collapsedLineCount

    private fun createViewModel() = ViewModelProvider(getBaseActivity()).get(
        ProductDetailsOverviewViewModel::class.java
    )

    companion object {
        // Read once per process: 2 rows stay visible when the show-some-lines experiment is on,
        // otherwise 3.
        private val collapsedLineCount =
            if (ExperimentDataCenter.instance.isPdpShowSomeLinesByDefault()) {
                2
            } else {
                3
            }

        fun getCollapsedLineCount(): Int {
            return collapsedLineCount
        }
    }

    /**
     * Evaluated per instance at construction and copied into the spec by setup.
     */
    private val showLinesByDefault: Boolean
            = ExperimentDataCenter.instance.isPdpShowSomeLinesByDefault()
}
