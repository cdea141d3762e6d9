/*
 * Shows the choices for one step of a multi-step product option picker as list rows and reports
 * taps back through SelectionListener. A caller moves between steps with setPosition. It reads the
 * step type from variationTypes, loads that step's colors, sizes or quantities, or its shipping
 * options, from the product, and logs an impression. While binding, each row looks up its price,
 * retail price, stock, express, pickup and shipping-country data through the helper queries. These
 * choose a single-dimension or two-dimension lookup from the selected size and color. Size and
 * color must be set before moving to the quantity or shipping step, because those lists are
 * fetched with them.
 */
package app.cart.modal;

import static app.cart.modal.AddToCartView.SelectionStep.COLOR;
import static app.cart.modal.AddToCartView.SelectionStep.SHIPPING_OPTION;
import static app.cart.modal.AddToCartView.SelectionStep.SIZE;

import analytics.EventLogger;

import app.cart.modal.AddToCartView.SelectionStep;
import app.device.LocaleFlags;
import app.ui.adapter.HeaderFooterAdapter2;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dorrenia.wish.R;

import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.model.WishShippingOption;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.text.ThemedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VariationAdapter extends HeaderFooterAdapter2<VariationAdapter.ViewHolder> {
    private Context context;
    private final FeedSource variationMode;
    /**
     * Index into variationTypes of the step being shown; getCurrentType gives null when it falls
     * outside that list.
     */
    private int position;
    private SelectionListener listener;
    private WishProduct product;
    /**
     * Ordered steps of the picker as passed in; getFlatRateShippingTitle treats the last entry as
     * the final step.
     */
    private List<SelectionStep> variationTypes;
    /**
     * Filled only on the shipping step; while that step is current, rows and getContentCount read
     * this list instead of names.
     */
    private List<WishShippingOption> shippingOptions;
    /**
     * Row labels for the color, size and quantity steps, held as a copy and replaced each time
     * setPosition loads one of those steps.
     */
    private List<String> names;
    /**
     * Null means nothing is chosen for that dimension; size and color feed the variation lookups
     * here, while style and finish are only stored and returned.
     */
    private String selectedColor;
    private String selectedStyle;
    private String selectedFinish;
    private String selectedSize;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView shippingNameText;
        public ThemedTextView nameText;
        public ThemedTextView secondaryText;
        public ThemedTextView priceText;
        public TextView strikePriceText;
        public ThemedTextView deliveryText;
        public AutoReleasableImageView expressIcon;
        public AutoReleasableImageView bluePickupIcon;
        public AutoReleasableImageView flagIcon;
        /**
         * Width and gravity of the name text as inflated, so a recycled row can undo the full
         * width and start gravity given to names over 30 characters.
         */
        public int defaultNameWidth;
        public int defaultNameGravity;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            shippingNameText = itemView.findViewById(R.id.shipping_name_text);
            nameText = itemView.findViewById(R.id.variation_adapter_name_text);
            secondaryText = itemView.findViewById(R.id.secondary_text);
            priceText = itemView.findViewById(R.id.variation_adapter_price_text);
            strikePriceText = itemView.findViewById(R.id.strike_price_text);
            deliveryText = itemView.findViewById(R.id.delivery_text);
            expressIcon = itemView.findViewById(R.id.express_icon);
            bluePickupIcon = itemView.findViewById(R.id.blue_pickup_icon);
            flagIcon = itemView.findViewById(R.id.flag_icon);
            defaultNameWidth = nameText.getLayoutParams().width;
            defaultNameGravity = nameText.getGravity();
        }
    }

    /**
     * Row-tap callbacks; onVariationSelected receives the row's label, or "1" from setPosition
     * when a quantity step has no quantity list.
     */
    public interface SelectionListener {
        void onShippingOptionSelected(@NonNull String optionId);

        void onVariationSelected(@NonNull String option);
    }

    /**
     * setPosition(0) loads the first step's rows and logs its impression, so product,
     * variationTypes and listener must be assigned before it runs.
     */
    public VariationAdapter(@NonNull Context context, @NonNull WishProduct wishProduct, @NonNull List<SelectionStep> variationTypes, @NonNull final FeedSource variationMode, @NonNull SelectionListener listener) {
        super();
        this.context = context;
        this.product = wishProduct;
        this.variationTypes = variationTypes;
        this.variationMode = variationMode;
        this.listener = listener;
        setPosition(0);
    }

    /**
     * Null when position is out of range, for example with an empty variationTypes; every
     * comparison against a step type is then false.
     */
    private SelectionStep getCurrentType() {
        if (position >= 0 && position < variationTypes.size()) {
            return variationTypes.get(position);
        }
        return null;
    }

    /**
     * Returns the product's unit-price text for the row's variation, or null when no variation
     * matches. In a two-dimension product with neither size nor color picked, there is nothing to
     * pair the option with, so it returns null. Otherwise the option fills the current step's
     * dimension and the selection fills the other: on the SIZE step with color "Red" selected,
     * option "M" looks up ("M", "Red").
     */
    private String getUnitPriceForVariation(@NonNull String option) {
        String variationId;
        if (isSizeOnlyVariation()) {
            variationId = product.getVariationId(option, null);
        }
        else if (isColorOnlyVariation()) {
            variationId = this.product.getVariationId(null, option);
        }
        else {
            if (selectedSize == null && selectedColor == null) {
                return null;
            }

            if (getCurrentType() == SIZE) {
                variationId = product.getVariationId(option, selectedColor);
            }
            else {
                variationId = product.getVariationId(selectedSize, option);
            }

        }
        if (variationId != null) {
            return product.getVariationUnitPrice(variationId);
        }
        return null;
    }

    /**
     * Same matching as getUnitPriceForVariation but yields the variation id or null, which
     * getPrice and getRetailPrice pass on.
     */
    private String getVariationIdFor(@NonNull String option) {
        String variationId = null;
        if (isSizeOnlyVariation()) {
            variationId = product.getVariationId(option, null);
        }
        else if (isColorOnlyVariation()) {
            variationId = this.product.getVariationId(null, option);
        }
        else if (selectedSize != null || selectedColor != null) {
            if (getCurrentType() == SIZE) {
                variationId = this.product.getVariationId(option, selectedColor);
            }
            else {
                variationId = this.product.getVariationId(selectedSize, option);
            }
        }
        return variationId;
    }

    /**
     * True only while no size is selected and the steps include COLOR but not SIZE;
     * isSizeOnlyVariation mirrors this with size and color swapped.
     */
    private boolean isColorOnlyVariation() {
        if (selectedSize != null) {
            return false;
        }
        if (variationTypes.contains(COLOR) && !variationTypes.contains(SIZE)) {
            return true;
        }
        return false;
    }

    /**
     * Hidden when the amount is zero or below, or in free-gift mode on any step except shipping;
     * the row then shows the variation_adapter_text string instead of an amount.
     */
    private boolean shouldHidePrice(@NonNull WishLocalizedCurrencyValue price) {
        if (price.getValue() <= 0.0d) {
            return true;
        }
        if (getCurrentType() != SHIPPING_OPTION && this.variationMode == FeedSource.FREE_GIFT) {
            return true;
        }
        return false;
    }

    /**
     * Only the size and color steps can mark a row selected, by comparing the option with the
     * stored selection; quantity and shipping rows are never highlighted.
     */
    private boolean isSelectedVariation(String option) {
        if (getCurrentType() == SIZE) {
            if (this.selectedSize == null || !this.selectedSize.equals(option)) {
                return false;
            }
            return true;
        } else if (getCurrentType() != COLOR) {
            return false;
        } else {
            if (this.selectedColor == null || !this.selectedColor.equals(option)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Copies the list so the rows do not follow later changes to the list passed in, then redraws.
     */
    private void setNames(@NonNull List<String> names) {
        this.names = new ArrayList<>(names);
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself rather than a copy, unlike setNames.
     */
    private void setShippingOptions(List<WishShippingOption> shippingOptions) {
        this.shippingOptions = shippingOptions;
        notifyDataSetChanged();
    }

    /**
     * Shows the span of prices over every variation of the given size; if the product returns no
     * id list, priceText is left as it was.
     */
    private void bindPriceRange(@NonNull ViewHolder viewHolder, String size) {
        WishLocalizedCurrencyValue variationPrice;
        ArrayList<String> allVariationIdsBySize = this.product.getAllVariationIdsBySize(size);
        if (allVariationIdsBySize != null) {
            Iterator<String> it = allVariationIdsBySize.iterator();
            WishLocalizedCurrencyValue lowestPrice = null;
            WishLocalizedCurrencyValue highestPrice = null;
            // Track the lowest and highest price among all variations of this size
            while (it.hasNext()) {
                variationPrice = getPriceForVariationId(it.next());
                // Both bounds are set together on the first price, so a non-null bound means this
                // is not the first. Example: prices 5, 3, 8 give 5/5, then lowest 3, then highest
                // 8, shown as a 3 to 8 range. A price below the lowest cannot also exceed the
                // highest, so the else-if misses no case.
                if (lowestPrice != null || highestPrice != null) {
                    if (variationPrice.isLessThan(lowestPrice)) {
                        lowestPrice = variationPrice;
                    }
                    else if (highestPrice.isLessThan(variationPrice)) {
                        highestPrice = variationPrice;
                    }
                }
                else {
                    lowestPrice = variationPrice;
                    highestPrice = variationPrice;
                }
            }
            viewHolder.priceText.setVisibility(View.VISIBLE);
            // The bounds are compared by USD value; equal values show one price instead of a
            // range.
            if (lowestPrice.getUsdValue() != highestPrice.getUsdValue()) {
                WishLocalizedCurrencyValue.setDecimalPriceRangeText(lowestPrice, highestPrice, context.getString(R.string.variation_adapter_get_string), viewHolder.priceText, false, true);
            } else {
                WishLocalizedCurrencyValue.setDecimalPriceText(lowestPrice, viewHolder.priceText);
            }
        }
    }

    /**
     * Clears strike-through (Paint flag 16; -17 keeps every bit except 16) on the first view and
     * shows price there in the normal color. It then strikes through the second view and shows
     * retailPrice there in the muted color. Callers pass strikePriceText first and priceText
     * second, so priceText ends up holding the struck-through retail price.
     */
    private void bindStrikethroughPrices(@NonNull WishLocalizedCurrencyValue price, @NonNull WishLocalizedCurrencyValue retailPrice, @NonNull TextView currentPriceView, @NonNull TextView retailPriceView) {
        currentPriceView.setPaintFlags(retailPriceView.getPaintFlags() & -17);
        currentPriceView.setTextColor(this.context.getResources().getColor(R.color.text_color));
        WishLocalizedCurrencyValue.setDecimalPriceText(price, currentPriceView);
        currentPriceView.setVisibility(View.VISIBLE);
        retailPriceView.setPaintFlags(retailPriceView.getPaintFlags() | 16);
        retailPriceView.setTextColor(this.context.getResources().getColor(R.color.variation_adapter_text_color_2));
        WishLocalizedCurrencyValue.setDecimalPriceText(retailPrice, retailPriceView);
        retailPriceView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns zero for a hidden or gone view. Otherwise it measures with 0 specs, meaning
     * unspecified with no size limit, so the view reports its natural width; a fixed dimension is
     * then added as spacing.
     */
    private int measureWidth(@NonNull View view) {
        int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.get_dimension_pixel_size);
        if (view.getVisibility() == View.VISIBLE) {
            view.measure(0, 0);
            return view.getMeasuredWidth() + dimensionPixelSize;
        }
        return 0;
    }

    /**
     * Gives the country code whose flag the row shows, or null on the quantity step. With one
     * dimension, the option alone names the variation; otherwise the product is asked about a
     * variation matching the option plus the other dimension's selection.
     * isExpressShippingEligible, isInStock and isBluePickupEligible below use the same split after
     * their own early returns.
     */
    private String getShippingCountry(@NonNull String option) {
        if (getCurrentType() == SelectionStep.QUANTITY) {
            return null;
        }
        if (isSizeOnlyVariation()) {
            WishProduct wishProduct = this.product;
            return wishProduct.getLocalShippingCountryIfNeeded(wishProduct.getVariationId(option, null));
        } else if (isColorOnlyVariation()) {
            WishProduct wishProduct = this.product;
            return wishProduct.getLocalShippingCountryIfNeeded(wishProduct.getVariationId(null, option));
        } else if (getCurrentType() == SelectionStep.SIZE) {
            return this.product.getSatisfyingVariationLocalShippingCountryIfNeeded(option, this.selectedColor);
        } else {
            return this.product.getSatisfyingVariationLocalShippingCountryIfNeeded(this.selectedSize, option);
        }
    }

    /**
     * Null when getVariationIdFor matches no variation; getRetailPrice behaves the same way.
     */
    private WishLocalizedCurrencyValue getPrice(@NonNull String option) {
        return getPriceForVariationId(getVariationIdFor(option));
    }

    private WishLocalizedCurrencyValue getPriceForVariationId(String variationId) {
        if (variationId != null) {
            return this.product.getVariationPrice(variationId);
        }
        return null;
    }

    private WishLocalizedCurrencyValue getRetailPrice(@NonNull String option) {
        return getRetailPriceForVariationId(getVariationIdFor(option));
    }

    private WishLocalizedCurrencyValue getRetailPriceForVariationId(String variationId) {
        if (variationId != null) {
            return this.product.getVariationRetailPrice(variationId);
        }
        return null;
    }

    public String getSelectedSize() {
        return this.selectedSize;
    }

    /**
     * False as soon as any color is selected, even if the steps list SIZE without COLOR.
     */
    public boolean isSizeOnlyVariation() {
        if (this.selectedColor != null) {
            return false;
        }
        if (variationTypes.contains(SIZE) && !variationTypes.contains(COLOR)) {
            return true;
        }
        return false;
    }

    public boolean isExpressShippingEligible(@NonNull String option) {
        if (getCurrentType() == SelectionStep.QUANTITY) {
            return false;
        }
        if (isSizeOnlyVariation()) {
            WishProduct wishProduct = this.product;
            return wishProduct.isExpressShippingEligible(wishProduct.getVariationId(option, null));
        } else if (isColorOnlyVariation()) {
            WishProduct wishProduct = this.product;
            return wishProduct.isExpressShippingEligible(wishProduct.getVariationId(null, option));
        } else if (getCurrentType() == SelectionStep.SIZE) {
            return this.product.isSatisfyingVariationExpressShippingEligible(option, this.selectedColor);
        } else {
            return this.product.isSatisfyingVariationExpressShippingEligible(this.selectedSize, option);
        }
    }

    /**
     * Quantity and shipping rows always count as in stock, so their names are never struck
     * through.
     */
    public boolean isInStock(@NonNull String option) {
        if (getCurrentType() == SelectionStep.QUANTITY || getCurrentType() == SelectionStep.SHIPPING_OPTION) {
            return true;
        }
        if (isSizeOnlyVariation()) {
            WishProduct wishProduct = this.product;
            return wishProduct.isInStock(wishProduct.getVariationId(option, null));
        } else if (isColorOnlyVariation()) {
            WishProduct wishProduct = this.product;
            return wishProduct.isInStock(wishProduct.getVariationId(null, option));
        } else if (getCurrentType() == SelectionStep.SIZE) {
            return this.product.isSatisfyingVariationInStock(option, this.selectedColor);
        } else {
            return this.product.isSatisfyingVariationInStock(this.selectedSize, option);
        }
    }

    public boolean isBluePickupEligible(@NonNull String option) {
        if (getCurrentType() == SelectionStep.QUANTITY) {
            return false;
        }
        if (isSizeOnlyVariation()) {
            WishProduct wishProduct = this.product;
            return wishProduct.isBluePickupEligible(wishProduct.getVariationId(option, null));
        } else if (isColorOnlyVariation()) {
            WishProduct wishProduct = this.product;
            return wishProduct.isBluePickupEligible(wishProduct.getVariationId(null, option));
        } else if (getCurrentType() == SelectionStep.SIZE) {
            return this.product.isSatisfyingVariationPickupEligible(option, this.selectedColor);
        } else {
            return this.product.isSatisfyingVariationPickupEligible(this.selectedSize, option);
        }
    }

    /**
     * Every row is reset first because holders are recycled. All optional views go GONE and both
     * icon margins return to zero, since the margins below are increased with += and would
     * otherwise grow on each rebind.
     */
    @Override
    public void bindContentViewHolder(@NonNull ViewHolder viewHolder, int position) {
        WishLocalizedCurrencyValue retailPrice;
        WishLocalizedCurrencyValue price;
        viewHolder.nameText.setVisibility(View.VISIBLE);
        viewHolder.secondaryText.setVisibility(View.GONE);
        viewHolder.shippingNameText.setVisibility(View.GONE);
        viewHolder.priceText.setVisibility(View.GONE);
        viewHolder.strikePriceText.setVisibility(View.GONE);
        viewHolder.deliveryText.setVisibility(View.GONE);
        viewHolder.expressIcon.setVisibility(View.GONE);
        viewHolder.bluePickupIcon.setVisibility(View.GONE);
        viewHolder.flagIcon.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams bluePickupParams = (ConstraintLayout.LayoutParams) viewHolder.bluePickupIcon.getLayoutParams();
        bluePickupParams.setMargins(0, 0, 0, 0);
        ConstraintLayout.LayoutParams flagParams = (ConstraintLayout.LayoutParams) viewHolder.flagIcon.getLayoutParams();
        flagParams.setMargins(0, 0, 0, 0);
        viewHolder.flagIcon.setLayoutParams(flagParams);
        boolean isExpress;
        boolean isBluePickup;

        final String name;
        String shippingCountry;

        Resources resources = context.getResources();
        // Shipping rows take name, price, icons and country from the option object; other steps
        // look up the row's label in the product through the helpers above.
        if (getCurrentType() == SelectionStep.SHIPPING_OPTION) {
            final WishShippingOption shippingOption = this.shippingOptions.get(position);
            String optionName = shippingOption.getName();
            boolean isExpressType = shippingOption.isExpressType();
            boolean isBluePickupType = shippingOption.isBluePickupType();
            shippingCountry = shippingOption.getLocalShippingCountryCode();
            WishLocalizedCurrencyValue optionPrice = shippingOption.getPrice();
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    listener.onShippingOptionSelected(shippingOption.getOptionId());
                }
            });
            retailPrice = null;
            isExpress = isExpressType;
            isBluePickup = isBluePickupType;
            price = optionPrice;
            name = optionName;
        } else {
            String variationName = this.names.get(position);
            boolean isExpressShippingEligible = isExpressShippingEligible(variationName);
            boolean isBluePickupEligible = isBluePickupEligible(variationName);
            String variationShippingCountry = getShippingCountry(variationName);
            WishLocalizedCurrencyValue variationPrice = getPrice(variationName);
            WishLocalizedCurrencyValue variationRetailPrice = getRetailPrice(variationName);
            final String clickedName = variationName;
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    listener.onVariationSelected(clickedName);
                }
            });
            isExpress = isExpressShippingEligible;
            isBluePickup = isBluePickupEligible;
            shippingCountry = variationShippingCountry;
            retailPrice = variationRetailPrice;
            name = variationName;
            price = variationPrice;
        }
        if (isExpress) {
            viewHolder.expressIcon.setVisibility(View.VISIBLE);
        }
        if (isBluePickup) {
            viewHolder.bluePickupIcon.setVisibility(View.VISIBLE);
            // Pickup gains one item_margin_x of start margin when express is shown; the flag below
            // gains one when either icon is shown.
            if (viewHolder.expressIcon.getVisibility() == View.VISIBLE) {
                bluePickupParams.leftMargin += context.getResources().getDimensionPixelOffset(R.dimen.item_margin_x);
                viewHolder.bluePickupIcon.setLayoutParams(bluePickupParams);
            }
        }
        // A null or empty country code shows no flag.
        if (!(shippingCountry == null || shippingCountry.isEmpty())) {
            viewHolder.flagIcon.setImageResource(LocaleFlags.getFlagResourceId(shippingCountry));
            viewHolder.flagIcon.setVisibility(View.VISIBLE);
            if (viewHolder.bluePickupIcon.getVisibility() == View.VISIBLE || viewHolder.expressIcon.getVisibility() == View.VISIBLE) {
                flagParams.leftMargin += context.getResources().getDimensionPixelOffset(R.dimen.item_margin_x);
                viewHolder.flagIcon.setLayoutParams(flagParams);
            }
        }
        // Color and strike-through are reset before the stock check, so a recycled row that was
        // out of stock does not keep them.
        viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.variation_adapter_text_color_3));
        TextView textView = viewHolder.nameText;
        textView.setPaintFlags(textView.getPaintFlags() & -17);

        if (!isInStock(name)) {
            viewHolder.nameText.setPaintFlags(viewHolder.nameText.getPaintFlags() | 16);
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.variation_adapter_text_color_4));
        }
        if (isSelectedVariation(name)) {
            viewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.variation_adapter_background_color));
        } else {
            viewHolder.rootView.setBackgroundResource(R.drawable.variation_adapter_background_resource);
        }
        viewHolder.priceText.setPaintFlags(viewHolder.priceText.getPaintFlags() & -17);
        // The size range written here survives only when price below is null, because a non-null
        // price rewrites priceText.
        if (getCurrentType() == SIZE && this.variationMode != FeedSource.FREE_GIFT) {
            bindPriceRange(viewHolder, name);
        }
        if (price != null) {
            viewHolder.priceText.setVisibility(View.VISIBLE);
            if (getCurrentType() == SHIPPING_OPTION) {
                viewHolder.nameText.setVisibility(View.GONE);
                viewHolder.shippingNameText.setVisibility(View.VISIBLE);
                viewHolder.shippingNameText.setText(name);
            }
            if (shouldHidePrice(price)) {
                viewHolder.priceText.setText(R.string.variation_adapter_text);
            } else {
                WishLocalizedCurrencyValue.setDecimalPriceText(price, viewHolder.priceText);
            }
        }
        // Unit-price text, when present, goes into deliveryText rather than the price view.
        String unitPrice = getUnitPriceForVariation(name);
        if (unitPrice != null && !unitPrice.isEmpty() && viewHolder.deliveryText != null) {
            viewHolder.deliveryText.setVisibility(View.VISIBLE);
            viewHolder.deliveryText.setText(unitPrice);
        }
        // On the quantity step, priceText carries the product's message for the chosen size, color
        // and quantity instead of a price, overriding any text set above.
        if (getCurrentType() == SelectionStep.QUANTITY) {
            viewHolder.priceText.setVisibility(View.VISIBLE);
            viewHolder.priceText.setTextColor(resources.getColor(R.color.cart_item_added_style_text_color));
            viewHolder.priceText.setText(this.product.getQuantitySelectorMessage(selectedSize, selectedColor, name));
        } else {
            viewHolder.priceText.setTextColor(resources.getColor(R.color.variation_adapter_text_color_5));
        }
        // Discount styling for the size and color steps. With one dimension, a price below retail
        // gets the strike-through pair. In a two-dimension product, the SIZE step only recolors.
        // The COLOR step uses the pair when discounted, otherwise the default price color, or
        // text_color when the price is hidden.
        if (getCurrentType() == SIZE || getCurrentType() == COLOR) {
            boolean isDiscounted = retailPrice != null && price != null && price.isLessThan(retailPrice);
            if (isSizeOnlyVariation() || isColorOnlyVariation()) {
                if (isDiscounted) {
                    bindStrikethroughPrices(price, retailPrice, viewHolder.strikePriceText, viewHolder.priceText);
                } else {
                    viewHolder.priceText.setTextColor(resources.getColor(R.color.variation_adapter_text_color));
                }
            } else if (getCurrentType() == SIZE) {
                viewHolder.priceText.setTextColor(resources.getColor(R.color.variation_adapter_text_color));
            } else if (isDiscounted) {
                bindStrikethroughPrices(price, retailPrice, viewHolder.strikePriceText, viewHolder.priceText);
            } else if (price == null || !shouldHidePrice(price)) {
                viewHolder.priceText.setTextColor(resources.getColor(R.color.variation_adapter_text_color));
            } else {
                viewHolder.priceText.setTextColor(resources.getColor(R.color.text_color));
            }
        }
        // Names longer than 30 characters get the other row height, full width and start gravity.
        viewHolder.rootView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WishApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.variation_adapter_get_dimension_pixel_size)));
        viewHolder.nameText.updateStyle();
        if (name.length() > 30) {
            viewHolder.nameText.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            viewHolder.nameText.setGravity(Gravity.START);
            viewHolder.rootView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WishApplication.getApplication().getResources().getDimensionPixelSize(R.dimen.variation_adapter_get_dimension_pixel_size_2)));
        } else {
            viewHolder.nameText.getLayoutParams().width = viewHolder.defaultNameWidth;
            viewHolder.nameText.setGravity(viewHolder.defaultNameGravity);
        }
        viewHolder.nameText.setText(name);
        // Pads the name equally on both sides by the wider of the icon group and the price, so
        // centered text clears both. Example: express and pickup measure 48 px each, pickup is
        // visible so item_margin_x (say 16) is added, and the flag is gone. That gives iconsWidth
        // 112; against a 90 px price, the padding is 112 on each side.
        int bluePickupOffset = 0;
        int expressWidth = measureWidth(viewHolder.expressIcon);
        if (viewHolder.bluePickupIcon.getVisibility() == View.VISIBLE) {
            bluePickupOffset = context.getResources().getDimensionPixelOffset(R.dimen.item_margin_x);
        }
        int iconOffsets = bluePickupOffset;
        if (viewHolder.flagIcon.getVisibility() == View.VISIBLE) {
            iconOffsets += context.getResources().getDimensionPixelOffset(R.dimen.item_margin_x);
        }
        int iconsWidth = measureWidth(viewHolder.bluePickupIcon) + expressWidth + iconOffsets;
        int priceWidth = measureWidth(viewHolder.priceText);
        int max = Math.max(Math.max(0, iconsWidth), priceWidth);
        viewHolder.nameText.setPaddingRelative(max, 0, max, 0);
        // Long names are start-aligned at full width, so only the end padding is kept.
        if (name.length() > 30) {
            viewHolder.nameText.setPaddingRelative(0, 0, max, 0);
        }
    }

    @Override
    @NonNull
    public ViewHolder createContentViewHolder(@NonNull ViewGroup viewGroup) {
        // Inflates with the parent only for its layout params and without attaching; RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.variation_adapter, viewGroup, false));
    }

    /**
     * The flat-rate shipping banner heads the rows; AddToCartView sets its text for each step and
     * hides it where getFlatRateShippingTitle gives none.
     */
    public void setFlatRateHeader(@NonNull ThemedTextView header) {
        addHeader(header);
        notifyDataSetChanged();
    }

    /**
     * The clear methods and setters below only change the stored selection; nothing is reloaded or
     * redrawn until setPosition or a data-set notification.
     */
    public void clearColor() {
        setSelectedColor(null);
    }

    public void clearStyle() {
        setSelectedStyle(null);
    }

    public void clearFinish() {
        setSelectedFinish(null);
    }

    public void clearSize() {
        setSelectedSize(null);
    }

    public void setSelectedColor(String color) {
        this.selectedColor = color;
    }

    public void setSelectedStyle(String style) {
        this.selectedStyle = style;
    }

    public void setSelectedFinish(String finish) {
        this.selectedFinish = finish;
    }

    public void setSelectedSize(String size) {
        this.selectedSize = size;
    }

    /**
     * Switches to the step at the given index and loads its rows. If a quantity step gets no
     * quantity list, it reports quantity "1" at once through onVariationSelected and leaves names
     * as they were. A null shipping list leaves shippingOptions unchanged. The impression's "type"
     * is filled only for color and size, so other steps log an empty map.
     */
    public void setPosition(int position) {
        this.position = position;
        Map<String, String> eventInfo = new HashMap<>();
        if (getCurrentType() == COLOR) {
            eventInfo.put("type", "color");
            setNames(this.product.getVariationColors());
        } else if (getCurrentType() == SIZE) {
            eventInfo.put("type", "size");
            setNames(this.product.getVariationSizes());
        } else if (getCurrentType() == SelectionStep.QUANTITY) {
            EventLogger.TrackingEvent.IMPRESSION_PDP_QUANTITY_SELECTOR.sendForProduct(this.product.getProductId());
            List<String> variationQuantities = this.product.getVariationQuantities(this.selectedSize, this.selectedColor);
            if (variationQuantities == null) {
                this.listener.onVariationSelected(String.valueOf(1));
            } else {
                setNames(variationQuantities);
            }
        } else if (getCurrentType() == SelectionStep.SHIPPING_OPTION) {
            List<WishShippingOption> variationShippingOptions = this.product.getVariationShippingOptions(this.selectedSize, this.selectedColor);
            if (variationShippingOptions != null) {
                setShippingOptions(variationShippingOptions);
            }
        }
        EventLogger.trackEventTypeWithInfo(EventLogger.TrackingEvent.IMPRESSION_SELECT_VARIATION_BOTTOM_SHEET, eventInfo);
    }

    /**
     * Counts shipping options on the shipping step, otherwise names, which includes an
     * out-of-range position.
     */
    @Override
    public int getContentCount() {
        if (getCurrentType() == SelectionStep.SHIPPING_OPTION) {
            return this.shippingOptions.size();
        }
        return this.names.size();
    }

    /**
     * Null unless position is the last step and the product has a flat-rate spec.
     */
    public String getFlatRateShippingTitle() {
        if (this.product.getFlatRateShippingSpec() == null || this.position != this.variationTypes.size() - 1) {
            return null;
        }
        return this.product.getFlatRateShippingSpec().getTitle();
    }

    public String getSelectedColor() {
        return this.selectedColor;
    }

    public String getSelectedStyle() {
        return this.selectedStyle;
    }

    public String getSelectedFinish() {
        return this.selectedFinish;
    }
}
