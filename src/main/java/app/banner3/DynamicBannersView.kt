/*
 * Lays out a home-page banner module of three or four items in containers from the inflated
 * DynamicBannersBinding. setup builds a view for each item with createItemView, gives it a
 * generated id that it records in viewIds, and adds it to the container for its slot. The three-
 * and four-banner layouts share the second-to-last and last containers. reset passes the root to
 * ViewVisibilityHelper.reset and empties viewIds.
 */
package app.banner3

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DynamicBannersBinding
import app.feed.events.ModuleEventHandler
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.DynamicBannersSpec
import crashreporting.CrashReporter
import telteto.createItemView
import spans.ViewVisibilityHelper

class DynamicBannersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: DynamicBannersBinding
    /**
     * Holds the ids of the item views added by setup, in item order; only reset clears it, so
     * repeated setup calls append.
     */
    private val viewIds: MutableList<Int> = mutableListOf()

    init {
        // Inflating with attachToParent true makes the binding's views children of this layout.
        binding = DynamicBannersBinding
            .inflate(this.getLayoutInflater(), this, true)
        this.getDimensionPixelSize(R.dimen.get_dimension_pixel_size)
        // The view sets its own params: full parent width, height wrapped to its content, no
        // margins.
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, 0, 0)
        this.layoutParams = layoutParams
    }

    fun reset() {
        ViewVisibilityHelper.reset(binding.root)
        viewIds.clear()
    }

    fun setup(modulePosition: Int, spec: DynamicBannersSpec,
              interactionHandler: ModuleEventHandler) {
        // An empty item list hides the module, records a non-fatal exception with the crash
        // reporter, and returns before any view is built.
        if (spec.items.isEmpty()) {
            this.visibility = GONE
            CrashReporter.recordException(
                IllegalStateException("Top dynamic banner module on home page has empty item list"))
            return
        }

        // A layout is chosen only when the spec's flag and the item count agree; for example, a
        // three-banner spec with 4 items matches neither branch, so no item views are added.
        if (spec.isThreeBannerLayout() && spec.items.size == 3) {
            // Setup banner 1
            val item1 = spec.items[0]
            val itemView1 = item1.createItemView(
                context, modulePosition, interactionHandler, null)
            // generateViewId gives an id that will not collide with the R.id values aapt generates
            // at build time.
            itemView1.id = View.generateViewId()
            viewIds.add(itemView1.id)

            // Setup banner 2
            val item2 = spec.items[1]
            val itemView2 = item2.createItemView(
                context, modulePosition, interactionHandler, null)
            itemView2.id = View.generateViewId()
            viewIds.add(itemView2.id)

            // Setup banner 3
            val item3 = spec.items[2]
            val itemView3 = item3.createItemView(
                context, modulePosition, interactionHandler, null)
            itemView3.id = View.generateViewId()
            viewIds.add(itemView3.id)

            // Each item view fills its container: item 1 goes in threeBannerFirstContainer, item 2
            // in secondToLastBannerContainer and item 3 in lastBannerContainer.
            binding.threeBannerFirstContainer.addView(itemView1,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))

            binding.secondToLastBannerContainer.addView(itemView2,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))


            binding.lastBannerContainer.addView(itemView3,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))
        } else if (spec.isFourBannerLayout() && spec.items.size == 4) {
            // Setup banner 1
            val item1 = spec.items[0]
            val itemView1 = item1.createItemView(
                context, modulePosition, interactionHandler, null)
            itemView1.id = View.generateViewId()
            viewIds.add(itemView1.id)

            // Setup banner 2
            val item2 = spec.items[1]
            val itemView2 = item2.createItemView(
                context, modulePosition, interactionHandler, null)
            itemView2.id = View.generateViewId()
            viewIds.add(itemView2.id)

            // Setup banner 3
            val item3 = spec.items[2]
            val itemView3 = item3.createItemView(
                context, modulePosition, interactionHandler, null)
            itemView3.id = View.generateViewId()
            viewIds.add(itemView3.id)


            // Setup banner 4
            val item4 = spec.items[3]
            val itemView4 = item4.createItemView(
                context, modulePosition, interactionHandler, null)
            itemView4.id = View.generateViewId()
            viewIds.add(itemView4.id)

            // The four-banner mapping is item 1 to fourBannerFirstContainer, item 2 to
            // fourBannerSecondContainer, item 3 to secondToLastBannerContainer and item 4 to
            // lastBannerContainer.
            binding.fourBannerFirstContainer.addView(itemView1,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))

            binding.fourBannerSecondContainer.addView(itemView2,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))


            binding.secondToLastBannerContainer.addView(itemView3,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))


            binding.lastBannerContainer.addView(itemView4,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))
        }
    }
}
