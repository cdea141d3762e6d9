/*
 * Renders a feed header from a NewEvveNoHeaderViewSpec passed to setup: a top banner, a horizontal
 * category row, a horizontal brand row and a feed title. Each bind method hides its section when
 * its spec is null. Otherwise it fills the texts, reuses or creates the row's adapter and wires
 * the clicks. Every click handler first logs a tracking event and then starts an activity or opens
 * the buyer guarantee sheet. onShown and onHidden restore and release the banner image as the base
 * feed view reports visibility.
 */
package evveno

import analytics.EventLogger
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.activity.feed.newbranded.AuthorizedBrandProductsActivity
import com.dorrenia.wish.activity.feed.newbranded.AuthorizedBrandsFeedActivity
import com.dorrenia.wish.activity.feed.outlet.BrandedCategoryListActivity
import com.dorrenia.wish.activity.feed.outlet.EvveNoActivity
import com.dorrenia.wish.activity.productdetails.BuyerGuaranteeSheet
import com.dorrenia.wish.api.model.BrandedBuyerGuaranteePageInfo
import com.dorrenia.wish.api.model.WishBrand
import com.dorrenia.wish.api.model.WishCategory
import app.binding.RecyclerSectionBinding2
import app.text2.getDimensionPixelSize
import app.text2.startCompoundDrawable
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setGone
import app.text2.setStartDrawable
import app.text2.setTextOrHide
import app.text2.setVisible

class NewEvveNoHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FeedItemView(context, attrs, defStyleAttr) {

    /**
     * Inflated and attached to this view at construction, so every binding field exists before
     * setup is first called.
     */
    private val binding =
        RecyclerSectionBinding2.inflate(LayoutInflater.from(context), this, true)

    /**
     * Builds a horizontal divider for both rows; the themed drawable replaces the default divider
     * only when it resolves to non-null.
     */
    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        val itemDecoration = DividerItemDecoration(context, RecyclerView.HORIZONTAL)
        this.getThemeDrawable(R.drawable.wish_divider_left_no_margin)?.let {
            itemDecoration.setDrawable(it)
        }
        return itemDecoration
    }

    /**
     * The tracking event is sent before the null check, so a null pageInfo still logs the click
     * but returns without showing a sheet.
     */
    private fun showBuyerGuaranteeDialog(pageInfo: BrandedBuyerGuaranteePageInfo?) {
        EventLogger.TrackingEvent.CLICK_AUTH_BRAND_POPUP_IN_BRANDS_HEADER.send()
        BuyerGuaranteeSheet.createPageSheet(context, pageInfo ?: return).show()
    }

    /**
     * Safe to call on every rebind: an existing BrandAdapter and divider are kept, so the click
     * callback and decoration are added once, while the layout manager is replaced on each call.
     */
    private fun bindBrandsSection(spec: NewEvveNoHeaderBrandsSection?) {
        if (spec == null) {
            binding.brandsSection.setGone()
            return
        }
        binding.brandsSection.setVisible()
        binding.brandsSectionTitle.setTextOrHide(spec.title)
        binding.brandsSectionActionText.setTextOrHide(spec.actionText)
        // Reattached on each bind; it does not use spec and opens the full brands feed.
        binding.brandsSectionActionText.setOnClickListener {
            onBrandsViewAllClicked()
        }
        binding.brandsSectionList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = (binding.brandsSectionList.adapter as? BrandAdapter) ?: BrandAdapter().also {
            it.onBrandClick = { brand -> onBrandClicked(brand) }
            binding.brandsSectionList.adapter = it
        }
        if (binding.brandsSectionList.itemDecorationCount == 0) {
            binding.brandsSectionList.addItemDecoration(createItemDecoration())
        }
        // showFirst must lie within 0..items.size or subList throws; with 10 items and showFirst 4
        // the row gets items 0 to 3 as a view backed by the original list.
        val brands = if (spec.showFirst != null) {
            spec.items.subList(0, spec.showFirst)
        } else {
            spec.items
        }
        adapter.setBrands(brands)
    }

    /**
     * Follows the same pattern as bindBrandsSection for categories, including adapter and divider
     * reuse across rebinds.
     */
    private fun bindCategoriesSection(spec: NewEvveNoHeaderCategorySection?) {
        if (spec == null) {
            binding.categoriesSection.setGone()
            return
        }
        binding.categoriesSection.setVisible()
        binding.categoriesSectionTitle.setTextOrHide(spec.title)
        binding.categoriesSectionActionText.setTextOrHide(spec.actionText)
        // The view-all screen receives spec.items in full, not the list cut down by showFirst.
        binding.categoriesSectionActionText.setOnClickListener {
            onCategoriesViewAllClicked(spec)
        }
        binding.categoriesSectionList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = (binding.categoriesSectionList.adapter as? CategoryAdapter) ?: CategoryAdapter().also {
            it.onCategoryClick = { category -> onCategoryClicked(category) }
            binding.categoriesSectionList.adapter = it
        }
        if (binding.categoriesSectionList.itemDecorationCount == 0) {
            binding.categoriesSectionList.addItemDecoration(createItemDecoration())
        }
        // Same bounds rule as for brands: a showFirst above items.size makes subList throw.
        val categories = if (spec.showFirst != null) {
            spec.items.subList(0, spec.showFirst)
        } else {
            spec.items
        }
        adapter.setCategories(categories)
    }

    private fun bindTopSection(spec: NewEvveNoHeaderTopSection?) {
        if (spec == null) {
            binding.topSection.setGone()
            return
        }
        binding.topSection.setVisible()
        // Title, subtitle and link text are assigned directly, so null values leave the views
        // empty instead of hiding them.
        with(binding) {
            topSectionTitle.text = spec.title
            topSectionSubtitle.text = spec.subtitle
            topSectionLinkText.text = spec.linkText
            image.setImageUrl(spec.bgImageUrl)
        }
        with(binding.topSectionTitle) {
            // Adds the badge icon in front of the title once, as a square of the badge size
            if (this.startCompoundDrawable() == null) {
                // The null check above keeps this to a single badge across rebinds. With size 16
                // the bounds are (0, 8, 16, 24), a 16x16 box starting 8px down.
                val drawable = this.getThemeDrawable(R.drawable.tpp_checkmark_badge_icon)
                val size = this.getDimensionPixelSize(R.dimen.default_spacing_md)
                drawable?.setBounds(0, size / 2, size, size + size / 2)
                compoundDrawablePadding =
                    this.getDimensionPixelSize(R.dimen.default_spacing_xs)
                this.setStartDrawable(drawable)
            }
        }
        // The banner click opens the guarantee sheet and is wired only when the spec carries a
        // popupSpec.
        spec.popupSpec?.let {
            binding.image.setOnClickListener {
                onTopSectionClicked(spec)
            }
        }
    }

    /**
     * Binds the sections in the order top, categories, brands, so a null section is hidden instead
     * of keeping content from an earlier spec.
     */
    fun setup(spec: NewEvveNoHeaderViewSpec) {
        bindTopSection(spec.topSection)
        bindCategoriesSection(spec.categoriesSection)
        bindBrandsSection(spec.brandsSection)
        with(binding.feedTitleText) {
            setBackgroundColor(this.getThemeColor(R.color.white))
            setTextOrHide(spec.feedTitle)
        }
    }

    /**
     * Logs the brand name and id, then opens the brand's product list with BRAND_TAB as the source
     * and the brand's collectionId.
     */
    private fun onBrandClicked(brand: WishBrand) {
        EventLogger.TrackingEvent.CLICK_NEW_BRANDS_HEADER_BRANDS_ITEM.sendWithExtras(
            mapOf(
                "brand_name" to brand.name,
                "brand_id" to brand.brandId,
            )
        )
        context?.let {
            context.startActivity(
                AuthorizedBrandProductsActivity.newIntent(
                    it,
                    brand.name,
                    AuthorizedBrandProductsActivity.SourceType.BRAND_TAB,
                    brand.collectionId
                )
            )
        }
    }

    private fun onBrandsViewAllClicked() {
        EventLogger.TrackingEvent.CLICK_NEW_BRANDS_HEADER_BRANDS_VIEW_ALL.send()
        context.startActivity(Intent(context, AuthorizedBrandsFeedActivity::class.java))
    }

    /**
     * Logs the category name and filter id, then opens EvveNoActivity for that category.
     */
    private fun onCategoryClicked(category: WishCategory) {
        EventLogger.TrackingEvent.CLICK_BRANDED_PRODUCT_SELECT_CATEGORY_ITEM.sendWithExtras(
            mapOf(
                "category_name" to category.name,
                "category_filter_id" to category.filterId,
            )
        )
        context.startActivity(EvveNoActivity.createIntent(context, category))
    }

    private fun onCategoriesViewAllClicked(spec: NewEvveNoHeaderCategorySection) {
        EventLogger.TrackingEvent.CLICK_BRANDED_PRODUCT_CATEGORY_VIEW_ALL.send()
        context.startActivity(
            BrandedCategoryListActivity.createIntent(
                context,
                spec.items,
            )
        )
    }

    private fun onTopSectionClicked(spec: NewEvveNoHeaderTopSection) {
        showBuyerGuaranteeDialog(spec.popupSpec)
    }

    /**
     * Paired with onHidden, which releases the same banner images that this call restores.
     */
    override fun onShown() {
        binding.image.restoreImages()
    }

    override fun onHidden() {
        binding.image.releaseImages()
    }
}
