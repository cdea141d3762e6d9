/*
 * Shows a horizontal feed row of saved collections with a title and a "view all" link that opens
 * SavedCollectionsFeedActivity. The row stays hidden until setSpec supplies a non-empty collection
 * list. setSpec sets the title, attaches the click handler and loads the products into a
 * CollectionAdapter that shares this view's ImagePrefetcher. The exposed WelreRaViewModel is
 * created lazily and scoped to the host activity.
 */
package com.dorrenia.wish.activity.feed.collections.savedcollections

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrenia.wish.activity.browse.WelreRaViewModel
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.api.model.WishTextViewSpec
import databinding.SavedCollectionsRowBinding
import app.text2.getBaseActivity
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setTextSpec
import app.text2.setVisible
import app.image2.ImagePrefetcher
import savedcollection.CollectionAdapter

class SavedCollectionsRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FeedItemView(context, attrs, defStyle) {
    /**
     * The view model comes from the activity's ViewModelProvider on first access, so every row in
     * the same activity gets the same instance.
     */
    val viewModel: WelreRaViewModel by lazy { createViewModel(this) }

    private val imagePrefetcher = ImagePrefetcher()

    private val adapter = CollectionAdapter(context, imagePrefetcher)

    /**
     * Kotlin runs property initializers in declaration order, so adapter must be declared above
     * this property or it would still be null when the RecyclerView is set up.
     */
    private val binding = SavedCollectionsRowBinding.inflate(getLayoutInflater(), this, true)
        .apply {
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

    init {
        // The row starts hidden, so an empty or not-yet-loaded preview takes no space in the feed.
        setGone()
    }

    fun setSpec(spec: SavedCollectionsPreviewApi.SavedCollectionsRowSpec) {
        val titleView = binding.title
        val collections = spec.collections
        titleView.setTextSpec(spec.titleSpec)
        // Each call replaces the listener, so the click uses the title text from the most recent
        // spec.
        binding.viewAll.setOnClickListener {
            onViewAllClicked(spec.titleSpec)
        }
        adapter.updateItems(collections)
        // This is called after updateItems so the RecyclerView rebinds its items against the new
        // list.
        adapter.notifyDataSetChanged()
        // An empty collection list hides the whole row, title and link included.
        setVisible(collections.isNotEmpty())
    }

    private fun createViewModel(rowView: SavedCollectionsRowView): WelreRaViewModel {
        val activity = rowView.getBaseActivity()
        return ViewModelProviders.of(activity).get(WelreRaViewModel::class.java)
    }

    private fun onViewAllClicked(titleSpec: WishTextViewSpec) {
        EventLogger.TrackingEvent.CLICK_COLLECTION_ROW_VIEW_ALL.send()
        context.startActivity(
            SavedCollectionsFeedActivity.createIntent(context, titleSpec.text)
        )
    }

    override fun onShown() {
        // No-op
    }

    override fun onHidden() {
        // No-op
    }
}
