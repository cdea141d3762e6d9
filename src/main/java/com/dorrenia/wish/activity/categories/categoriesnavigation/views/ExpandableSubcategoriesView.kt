/*
 * A header view that puts a list-header layout inside itself and sets its facet list up once, at
 * construction, as a spaced two-column grid. On each bind it either shows a sort button that
 * reports clicks to the caller or hides that button, and it then fills the grid from the spec's
 * children. Construction must run first because it sets the layout manager and the spacing, and
 * bind expects both. Repeated binds are allowed: each one that has children swaps in a new
 * adapter.
 */
package com.dorrenia.wish.activity.categories.categoriesnavigation.views

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ListHeaderBinding
import calsara.CategoriesV2Callbacks
import app.categories.model.CategoryItemSpec
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import ui.decoration.GridSpacingItemDecoration
import ui.decoration.SpaceProvider
import app.text2.bindTextView
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.toTextViewState
import subcategory.SubcategoryAdapter

class ExpandableSubcategoriesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = ListHeaderBinding.inflate(getLayoutInflater(), this)

    /**
     * Assigned only when bind receives non-null children.
     */
    private lateinit var adapter: SubcategoryAdapter

    init {
        this.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        // Both gaps come from the same dimension, so the horizontal and vertical spacing are
        // always equal.
        val xSpace = context.getPixelDimension(R.dimen.subcategory_catalogue_grid_spacing)
        val ySpace = context.getPixelDimension(R.dimen.subcategory_catalogue_grid_spacing)

        with(binding.facetList) {
            layoutManager = GridLayoutManager(context, 2)
            // The decoration is added once, at construction; adding it in bind would stack extra
            // spacing on every rebind.
            GridSpacingItemDecoration(
                object : SpaceProvider {
                    override fun getTopSpace(position: Int) = ySpace
                    override fun getSideSpace(position: Int) = xSpace
                }
            ).also(this::addItemDecoration)
        }
    }

    /**
     * Returns Unit? because the last expression is the children let: Unit when children exist,
     * null when they are absent, in which case the current adapter stays in place.
     */
    fun bind(
        spec: CategoryItemSpec,
        interactionHandler: CategoriesV2Callbacks,
        onExtraTextClick: (spec: CategoryItemSpec) -> Unit
    ): Unit? = with(binding) {
        if (spec.extraTextSpec != null) {
            sortButton.bindTextView(spec.extraTextSpec.toTextViewState())
            sortButton.setOnClickListener(null)
            // The listener captures this spec, so a click reports the spec from the most recent
            // bind.
            sortButton.setOnClickListener {
                onExtraTextClick.invoke(spec)
            }
        } else {
            // Without extra text the button is hidden and the grid gets bottom padding in its
            // place.
            sortButton.setGone()
            binding.facetList.setPadding(
                0,
                0,
                0,
                context.resources.getDimensionPixelSize(R.dimen.twelve_padding)
            )
        }
        spec.children?.let {
            adapter = SubcategoryAdapter(it, interactionHandler)
            binding.facetList.adapter = adapter
        }
    }

    companion object
}
