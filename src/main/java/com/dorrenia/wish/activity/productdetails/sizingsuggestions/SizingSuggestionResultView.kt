/*
 * Shows the result of a sizing suggestion request: a progress bar, title and empty-state texts,
 * and a horizontal list of suggested sizes. Each call to bindState maps a
 * SizingSuggestionsResultState onto those widgets. It also hands the adapter a callback that
 * pushes a chosen size into selectionSubject, which outside code reads through
 * selectionObservable. The caption text acts as an edit control: it is visible only while
 * onEditClicked is set, and tapping it logs a tracking event before calling that callback.
 */
package com.dorrenia.wish.activity.productdetails.sizingsuggestions

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerProgressBinding
import app.sizing.SizingSuggestionsAdapter
import app.sizing.SizingSuggestionsResultState
import app.text2.getLayoutInflater
import app.text2.getThemeDrawable
import app.text2.setGone
import app.text2.setTextOrHide
import app.text2.setVisible
import app.text2.setVisibleOrGone
import com.dorrenia.wish.R

class SizingSuggestionResultView : ConstraintLayout {

    private val binding = RecyclerProgressBinding.inflate(
        getLayoutInflater(),
        this
    )

    var onEditClicked: (() -> Unit)? = null
        set(value) {
            field = value
            // Clearing the callback hides the caption, so the edit control appears only when there
            // is a handler to receive its taps.
            binding.captionText.setVisibleOrGone(value != null)
        }

    private val adapter = SizingSuggestionsAdapter()

    /**
     * Holds the latest size tapped in the suggestion list; only this class writes to it, while
     * others observe it through selectionObservable.
     */
    private val selectionSubject = MutableLiveData<String>()

    val selectionObservable: LiveData<String>
        get() = selectionSubject

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        binding.recyclerView.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )
        binding.recyclerView.adapter = adapter
        val decoration = DividerItemDecoration(
            context,
            RecyclerView.HORIZONTAL
        )
        // divider drawable resource between suggestion items
        val separator = binding.recyclerView.getThemeDrawable(
            R.drawable.sizing_suggestion_result_view_drawable
        )
        // When the theme drawable can't be resolved, the decoration keeps the divider it loaded by
        // default.
        if (separator != null) {
            decoration.setDrawable(separator)
        }
        // The click listener goes on the caption once, here; later changes to onEditClicked take
        // effect without rebinding because onEditButtonClicked reads the property at tap time.
        binding.recyclerView.addItemDecoration(decoration)
        binding.captionText.setOnClickListener { view ->
            onEditButtonClicked(view)
        }
    }

    private fun onEditButtonClicked(view: View) {
        EventLogger.TrackingEvent.CLICK_SIZING_SUGGESTIONS_EDIT_SELECTION.send()
        onEditClicked?.invoke()
    }

    private fun emitSelection(selectedSize: String) {
        // LiveData.setValue must run on the main thread, so this is only reached from UI callbacks
        // such as item taps.
        selectionSubject.setValue(selectedSize)
    }

    fun bindState(resultState: SizingSuggestionsResultState) {
        // Each widget is driven by its own field, so a spinner, texts and a list can all be
        // visible at once.
        binding.progressBar.setVisibleOrGone(resultState.isLoading)
        binding.subtitleText.setTextOrHide(resultState.emptyText)
        binding.titleText.setTextOrHide(resultState.title)
        // An empty list hides the recycler but does not update the adapter, so the previous items
        // stay in it while hidden.
        if (resultState.suggestions.isEmpty()) {
            binding.recyclerView.setGone()
        } else {
            binding.recyclerView.setVisible()
            adapter.updateState(resultState) { selectedSize ->
                emitSelection(
                    selectedSize
                )
            }
        }
    }
}
