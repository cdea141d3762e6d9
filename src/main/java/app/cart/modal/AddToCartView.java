/*
 * Drives a step-by-step add-to-cart picker inside a vertical layout: setup builds an ordered list
 * of selection steps from the product, and stateIndex walks through that list as the
 * VariationAdapter reports choices back through the SelectionListener callbacks. Each step shown
 * clears that step's earlier choice on the adapter and sets the prompt text. Advancing past the
 * last step turns the adapter's size, color, style and finish choices into a variation ID,
 * quantity and shipping option and hands them to the AddToCartCallback. Going back from the first
 * step cancels through the same callback. setup must run before any click or selection, because
 * product, callback and adapter are only assigned there.
 */
package app.cart.modal;

import analytics.EventLogger;

import app.binding.ProductImageBinding;

import app.text2.ViewExtensionsKt;

import app.viewmodel.PartnerMessageViewModel;

import crashreporting.CrashReporter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.AddToCartHelper;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.text.ThemedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddToCartView extends LinearLayout implements VariationAdapter.SelectionListener {
  /**
   * Key under which the flat-rate shipping banner is stored in headerViews; setup,
   * updateFlatRateHeader and the hand-off to the adapter all look the banner up by this key.
   */
  private static final String FLAT_RATE_HEADER_KEY = "KeyHeaderFlatRateShipping";

  private AddToCartHelper.AddToCartCallback callback;
  private boolean showCancel;
  private WishProduct product;
  private ProductImageBinding binding;
  private VariationAdapter adapter;
  /**
   * Steps in the order they are asked; the same list object is passed to VariationAdapter, so both
   * work from one sequence.
   */
  private List<SelectionStep> states;
  /**
   * Index into states of the step on screen; advance moves it one past the last index to trigger
   * addToCart.
   */
  private int stateIndex;
  private MutableLiveData<SelectionStep> stateLiveData;
  private Map<String, ThemedTextView> headerViews;
  /**
   * When true, getState pulls an out-of-range stateIndex back to the last step instead of
   * returning null.
   */
  private boolean clampToLast;
  private PartnerMessageViewModel viewModel = null;
  public interface AddToCartListener {}

  @NonNull
  private ThemedTextView createHeaderView() {
    final ThemedTextView view = new ThemedTextView(getContext());
    view.setGravity(Gravity.CENTER);
    view.setLayoutParams(
        new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    view.setTextColor(getResources().getColor(R.color.dark_primary_text_color));
    view.setTypeface(Typeface.BOLD);
    view.setBackgroundColor(getResources().getColor(R.color.ink_50));
    int padding =
        WishApplication.getApplication()
            .getResources()
            .getDimensionPixelSize(R.dimen.twenty_five);
    view.setPadding(padding, padding, padding, padding);
    return view;
  }

  public enum SelectionStep {
    SIZE,
    COLOR,
    QUANTITY,
    SHIPPING_OPTION,
  }

  public AddToCartView(@NonNull Context context) {
    this(context, null);
  }

  public AddToCartView(@NonNull Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AddToCartView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Returns the step at stateIndex, or null when the index is out of range. With clampToLast and a
   * non-empty list it also rewrites stateIndex, so later reads agree: states [SIZE, COLOR] with
   * stateIndex 2 become stateIndex 1 and COLOR.
   */
  private SelectionStep getState() {
    if (stateIndex < 0 || stateIndex >= states.size()) {
      if (clampToLast && !states.isEmpty()) {
        stateIndex = states.size() - 1;
      } else {
        return null;
      }
    }
    return states.get(stateIndex);
  }

  private void addToCart() {
    // The variation is found from the chosen size and color only; quantity is then looked up for
    // that variation and the chosen style, and the chosen finish is passed on as the shipping
    // option.
    String variationId =
        product.getVariationId(adapter.getSelectedSize(), adapter.getSelectedColor());
    int quantity = product.getQuantityValue(variationId, adapter.getSelectedStyle());
    final String shippingOption = adapter.getSelectedFinish();
    // An empty variation ID means no variation matches the choices, so the picker restarts at the
    // first step instead of submitting.
    if (!TextUtils.isEmpty(variationId)) {

      viewModel.selectVariation(variationId);
      EventLogger.TrackingEvent.CLICK_ADD_TO_CART_MODAL_DONE.send();

      // Submission is posted to the view's message queue, so it runs after the current event
      // rather than inside the selection that ended the last step.
      post(() -> AddToCartView.this.submitAddToCart(variationId, quantity, shippingOption));
    } else {
      stateIndex = 0;
      showCurrentState();
    }
  }

  /**
   * Sets the flat-rate banner text from the adapter's current title; it does nothing when setup
   * created no banner, which is when the product has no flat-rate shipping spec.
   */
  private void updateFlatRateHeader() {
    if (headerViews != null && !headerViews.isEmpty()) {
      final ThemedTextView flatRateView = headerViews.get(FLAT_RATE_HEADER_KEY);
      if (flatRateView != null) {
        ViewExtensionsKt.setTextOrHide(flatRateView, adapter.getFlatRateShippingTitle());
      }
    }
  }

  private void preselectVariation() {
    // The callback's log source is read as a size label to preselect.
    String size = callback.getLogSource();

    if (size == null) {
      return;
    }

    List<String> validSizes = product.getVariationSizes();
    // Because SIZE is the first step whenever the product has sizes, a matching in-stock label is
    // applied at step 0 and advances the picker as a tap would; labels missing from the size list
    // are ignored.
    if (validSizes != null && validSizes.contains(size)) {
      onVariationSelected(size);
    }
  }

  private void init() {
    setOrientation(LinearLayout.VERTICAL);
    setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
    // Inflates the product image layout into this view; the step list starts empty until setup
    // fills it.
    binding = ProductImageBinding.inflate(LayoutInflater.from(getContext()), this);
    states = new ArrayList<>();
    stateIndex = 0;
    stateLiveData = new MutableLiveData<>();
    // The context is cast to BaseActivity, so creating this view with any other context throws
    // ClassCastException.
    viewModel = ViewModelProviders.of(((BaseActivity) getContext())).get(PartnerMessageViewModel.class);
  }

  private void submitAddToCart(
      @NonNull final String variationId,
      int quantity,
      @NonNull final String shippingOption) {
    callback.submit(product.getProductId(), variationId, quantity, shippingOption);
  }

  /**
   * Bound to badgeImage in setup; it cancels whatever the current step is.
   */
  private void onCancelClick(final View view) {
    EventLogger.TrackingEvent.CLICK_ADD_TO_CART_MODAL_CANCEL.send();
    callback.onCancel();
  }

  /**
   * Bound to coverImage when showCancel is false; in that mode showCurrentState hides coverImage
   * at step 0, so the button is not visible to take the index below zero.
   */
  private void onPreviousClick(final View view) {
    stateIndex--;
    showCurrentState();
  }

  /**
   * Bound to coverImage instead when showCancel is true, so at step 0 the button cancels through
   * goBack.
   */
  private void onBackButtonClick(final View view) {
    goBack();
  }

  private void showCurrentState() {
    // The back image shows on every step after the first, and on the first step too when
    // showCancel is set.
    if (stateIndex <= 0 && !showCancel) {
      binding.coverImage.setVisibility(View.GONE);
    } else {
      binding.coverImage.setVisibility(View.VISIBLE);
    }
    final SelectionStep state = getState();
    stateLiveData.setValue(state);
    // Entering a step clears that step's earlier choice, so stepping back asks it afresh rather
    // than keeping the old value.
    if (state == SelectionStep.SIZE) {
      adapter.clearSize();
      showSizePrompt();
    } else if (state == SelectionStep.COLOR) {
      adapter.clearColor();
      showColorPrompt();
    } else if (state == SelectionStep.QUANTITY) {
      adapter.clearStyle();
      showQuantityPrompt();
    } else if (state == SelectionStep.SHIPPING_OPTION) {
      adapter.clearFinish();
      showShippingPrompt();
    } else if (state == null) {
      // No valid step left: report it and close the modal.
      CrashReporter.INSTANCE.recordException(
          new Exception(
              "Add to cart current state is:" + stateIndex + " size of states:" + states.size()));
      callback.onCancel();
      return;
    }
    // The adapter is told the step index so it can show that step's options; this is skipped when
    // there was no valid step.
    adapter.setPosition(stateIndex);
    updateFlatRateHeader();
  }

  private void showColorPrompt() {
    binding.priceText.setText(getContext().getString(R.string.select_color));
  }

  private void showQuantityPrompt() {
    binding.priceText.setText(getContext().getString(R.string.select_quantity));
  }

  private void showShippingPrompt() {
    binding.priceText.setText(getContext().getString(R.string.select_shipping));
  }

  private void showSizePrompt() {
    binding.priceText.setText(getContext().getString(R.string.select_size));
  }

  /**
   * Moves to the next step, or, once the index passes the last one, submits. For example with
   * states [SIZE, QUANTITY], choosing a quantity takes stateIndex from 1 to 2, which exceeds 1 and
   * calls addToCart. The select event is sent in both cases.
   */
  private void advance() {
    stateIndex++;
    if (stateIndex > (states.size() - 1)) {
      addToCart();
    } else {
      showCurrentState();
    }
    EventLogger.TrackingEvent.CLICK_ADD_TO_CART_MODAL_SELECT.send();
  }

  /**
   * Returns true only when it moved to an earlier step. At step 0 it cancels through the callback
   * and returns false; with no callback set it changes nothing and returns false.
   */
  public boolean goBack() {
    if (stateIndex > 0) {
      stateIndex--;
      showCurrentState();
      return true;
    } else if (callback != null) {
      EventLogger.TrackingEvent.CLICK_ADD_TO_CART_MODAL_CANCEL.send();
      callback.onCancel();
      return false;
    }

    return false;
  }

  @Override
  public void onShippingOptionSelected(@NonNull String finish) {
    // The finish is stored only while the shipping step is current, but the picker advances either
    // way.
    if (getState() == SelectionStep.SHIPPING_OPTION) {
      adapter.setSelectedFinish(finish);
    }

    advance();
  }

  @Override
  public void onVariationSelected(@NonNull String variationLabel) {
    // Out-of-stock labels are ignored entirely: nothing is stored and the step does not advance.
    if (!adapter.isInStock(variationLabel)) {
      return;
    }

    if (getState() == null) {
      CrashReporter.INSTANCE.recordException(
          new Exception("State is null for " + variationLabel + " mState: " + stateIndex));
      return;
    }
    // The label is stored as size, color or style according to the current step; on the shipping
    // step nothing is stored here, and every in-stock label then advances.
    if (getState() == SelectionStep.SIZE) {
      adapter.setSelectedSize(variationLabel);
    } else if (getState() == SelectionStep.COLOR) {
      adapter.setSelectedColor(variationLabel);
    } else if (getState() == SelectionStep.QUANTITY) {
      EventLogger.TrackingEvent.CLICK_PDP_QUANTITY_SELECTOR_OPTION.sendForProductWithKeyValue(
          product.getProductId(),
          "quantity",
          variationLabel
      );
      adapter.setSelectedStyle(variationLabel);
    }

    advance();
  }

  public void setup(
      @NonNull WishProduct wishProduct,
      @NonNull FeedSource feedSource,
      @NonNull final AddToCartHelper.AddToCartCallback callback) {
    // Convenience form: no cancel button, no product header, no clamping and no listener.
    setup(wishProduct, feedSource, callback,  false, false, false, null);
  }

  public void setup(
      @NonNull WishProduct wishProduct,
      @NonNull FeedSource feedSource,
      @NonNull final AddToCartHelper.AddToCartCallback callback,
      boolean showCancel,
      boolean showProductHeader,
      boolean clampToLast,
      AddToCartListener listener) {
    this.product = wishProduct;
    this.callback = callback;
    this.showCancel = showCancel;
    this.clampToLast = clampToLast;
    // Steps are added in the fixed order size, color, quantity, shipping option, each only when
    // the product offers it. states is not cleared here, so a second call would append the steps
    // again.
    if (product.getVariationSizes() != null && !product.getVariationSizes().isEmpty()) {
      states.add(SelectionStep.SIZE);
    }

    if (product.getVariationColors() != null && !product.getVariationColors().isEmpty()) {
      states.add(SelectionStep.COLOR);
    }

    if (product.hasQuantitySelection(feedSource)) {
      states.add(SelectionStep.QUANTITY);
    }

    if (product.hasShippingOptionSelection(feedSource)) {
      states.add(SelectionStep.SHIPPING_OPTION);
    }

    // coverImage first gets the previous-step handler; with showCancel that handler is replaced by
    // the back handler and the image is visible from the start.
    binding.badgeImage.setOnClickListener(this::onCancelClick);
    binding.coverImage.setOnClickListener(this::onPreviousClick);
    if (showCancel) {
      binding.coverImage.setVisibility(View.VISIBLE);
      binding.coverImage.setOnClickListener(this::onBackButtonClick);
    }

    if (feedSource == FeedSource.RECOMMENDATION_ADD_TO_CART) {
      binding.thumbnailOne.setVisibility(View.VISIBLE);
      binding.thumbnailOne.setImage(product.getImage());
    }

    if (showProductHeader) {
      binding.titleText.setVisibility(View.VISIBLE);
      binding.titleText.setText(product.getName());
      binding.thumbnailTwo.setVisibility(View.VISIBLE);
      binding.thumbnailTwo.setImage(product.getImage());
    }

    // Holds only the flat-rate banner, and only when the product has a flat-rate spec; otherwise
    // it stays empty and updateFlatRateHeader does nothing.
    headerViews = new HashMap<>(2);

    if (product.getFlatRateShippingSpec() != null) {
        final ThemedTextView flatRateHeaderView = createHeaderView();
        headerViews.put(FLAT_RATE_HEADER_KEY, flatRateHeaderView);
        EventLogger.TrackingEvent.IMPRESSION_FLAT_RATE_SHIPPING_DIALOG_PRICE_BANNER.send();
    }

    // The adapter is built after the step list is complete, since it receives the list itself and
    // this view as its SelectionListener.
    adapter = new VariationAdapter(getContext(), product, states, feedSource, this);

    if (headerViews != null && !headerViews.isEmpty() && headerViews.get(FLAT_RATE_HEADER_KEY) != null) {
        adapter.setFlatRateHeader(headerViews.get(FLAT_RATE_HEADER_KEY));
    }

    binding.itemList.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.itemList.setAdapter(adapter);

    // Step 0 is shown before preselectVariation runs, because the preselection relies on the first
    // step being current.
    stateIndex = 0;
    showCurrentState();
    preselectVariation();
  }
}
