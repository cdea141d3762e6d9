/*
 * Shows the shopper's saved shipping addresses in a cart list with an add-address footer row, and
 * handles delete, edit and select actions coming from the rows. On init it inflates the layout and
 * sets up the list. The new cart bottom sheet mode gets a themed divider and background, and the
 * other modes get a header. It then attaches the adapter and asks the cart service fragment for
 * addresses. Loaded addresses flow through updateAddresses into the adapter and a rebuilt footer.
 * While attached it holds at most one cart abandon offer timer subscription, opened on attach or
 * refresh and disposed on detach or unsubscribeCart.
 */
package com.dorrenia.wish.activity.cart.shipping;

import analytics.EventLogger;

import app.actionbar.ActionBarManager;

import pickup.SnackbarBottomSheet;

import views.BaseCartView;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.cart.CartFragment;
import com.dorrenia.wish.activity.cart.CartServiceFragment;
import com.dorrenia.wish.api.model.WishShippingInfo;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

import app.text2.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import app.fonts.DrawableUtil;

import app.analytics4.CheckoutTracking;

import app.cart.timer.CartAbandonOfferTimer;
import app.cart.timer.CartContext;

import config.ExperimentDataCenter;

@SuppressLint("ViewConstructor")
public class CartShippingView
        extends BaseCartView
        implements CartShippingContract.AddressBookCallback {

    private ListView addressList;
    /**
     * The footer most recently built by createFooterView, kept so updateAddresses can remove it
     * before adding a replacement.
     */
    private View footerView;

    /**
     * Backs the list; created once in the constructor, so it is never null afterwards.
     */
    private CartShippingContract adapter;

    /**
     * Chooses list styling in onInit and how the footer is drawn and what a tap on it does.
     */
    private CartShippingContract.AddressRowType modalType;
    /**
     * Null whenever no timer subscription is open; subscribeToCart uses this to avoid opening a
     * second one.
     */
    private Disposable serviceDisposable;
    /**
     * Set only through setAdapterCallback; in bottom sheet mode it takes taps on the footer.
     */
    private CartShippingContract.AddressBookCallback adapterCallback;

    /**
     * The adapter is given this view as its callback, so row delete, edit and select actions reach
     * the methods below.
     */
    public CartShippingView(@NonNull CartFragment cartFragment, @NonNull CartActivity parentActivity,
                            @NonNull CartShippingContract.AddressRowType addressRowType) {
        super(cartFragment, parentActivity, null);
        this.modalType  = addressRowType;
        adapter = new CartShippingContract(parentActivity, this, addressRowType);
    }

    /**
     * Returns without subscribing when the fragment has no cart context yet, and skips when a
     * subscription is already open, so repeated attach and refresh calls keep a single one.
     */
    private void subscribeToCart() {
        CartContext cartContext = getCartFragment().getCartContext();
        if (cartContext == null) {
            return;
        }
        if (serviceDisposable == null) {
            serviceDisposable = CartAbandonOfferTimer.subscribe(cartContext.getCartAbandonOfferManager(), null, getCartFragment());
        }
    }

    /**
     * Null addresses become an empty list, so the adapter always gets a list and the footer treats
     * the case as having no addresses.
     */
    private void updateAddresses(final List<WishShippingInfo> addresses, final String selectedAddressId) {
        List<WishShippingInfo> addressesToShow = addresses;
        if (addressesToShow == null) {
            addressesToShow = new ArrayList<>();
        }

        adapter.setShippingInfos(addressesToShow, selectedAddressId);

        Map<String, String> payload = new HashMap<>();
        // The selected index is read after setShippingInfos, so the impression reports the
        // selection from the data just loaded.
        payload.put("selected_index", Integer.toString(adapter.getSelectedIndex()));
        getCartFragment().logCheckoutEvent(CheckoutTracking.CartCheckoutAction.IMPRESS_MODULE,
                CheckoutTracking.CartCheckoutModule.SHIPPING_MODAL_MODULE, payload);

        // Removing the previous footer first keeps a single add-address row. Without it, every
        // reload would stack another one; the footer added in onInit is the first one removed.
        if (footerView != null) {
            addressList.removeFooterView(footerView);
        }

        // Dividers are kept only when there is at least one address and the mode is not
        // newCartBottomSheet. For example, two addresses in a normal modal keep them, while zero
        // addresses or the bottom sheet hide them.
        addressList.addFooterView(createFooterView(!addressesToShow.isEmpty() && modalType != CartShippingContract.AddressRowType.newCartBottomSheet));
    }

    public void setSelectedAddressId(final String addressId) {
        adapter.setSelectedId(addressId);
    }

    /**
     * Shows a confirm dialog first. Only a RESULT_YES answer deletes the address through the
     * service fragment, and the list is then redrawn from the addresses it returns, followed by a
     * snackbar. Dismissing the dialog logs a cancel.
     */
    @Override
    public void onDeleteAddress(@NonNull final WishShippingInfo shippingInfo) {
        getCartFragment().runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<CartActivity, CartServiceFragment>() {
            @Override
            public void accept(@NonNull final CartActivity parentActivity, @NonNull final CartServiceFragment serviceFragment) {
                MultiButtonDialogFragment<BaseActivity> dialog = MultiButtonDialogFragment.createConfirmDialog(getResources().getString(R.string.delete_shipping_address), null,
                        getResources().getString(R.string.delete), getResources().getString(R.string.cancel), R.drawable.red_square_rounded_button);
                EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_MANAGE_ADDRESSES_DELETE_DIALOG);
                parentActivity.startDialog(dialog, new BaseDialogFragment.ResultListener() {
                    @Override
                    public void onResult(@NonNull BaseDialogFragment dialog, int resultCode, @NonNull Bundle resultData) {
                        if (resultCode != MultiButtonDialogFragment.RESULT_YES) {
                            return;
                        }
                        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_MANAGE_ADDRESSES_DELETE_CONFIRM);
                        serviceFragment.deleteShippingAddress(shippingInfo, new CartServiceFragment.ShippingInfosCallback() {
                            @Override
                            public void onShippingInfosLoaded(List<WishShippingInfo> shippingInfos,
                                                              String selectedShippingInfoId) {
                                updateAddresses(shippingInfos, selectedShippingInfoId);
                                EventLogger.logEventType(EventLogger
                                        .TrackingEvent
                                        .IMPRESSION_MOBILE_MANAGE_ADDRESSES_DELETE_SUCCESS_DIALOG);
                                SnackbarBottomSheet.create(parentActivity)
                                        .setTitle(getResources().getString(R.string.deleted_address))
                                        .autoDismiss()
                                        .show();
                            }
                        });
                    }

                    @Override
                    public void onDismissed(@NonNull BaseDialogFragment dialog) {
                        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_MANAGE_ADDRESSES_DELETE_CANCEL);
                    }
                });
            }
        });
    }

    /**
     * Hands the chosen address to the service fragment's selectShippingAddress with false as the
     * second argument.
     */
    private static void selectAddress(final WishShippingInfo replacement,
                                      final BaseActivity activity,
                                      final CartServiceFragment fragment) {
        fragment.selectShippingAddress(replacement, false);
    }

    @Override
    public void onEditAddress(@NonNull WishShippingInfo shippingInfo) {
        getCartFragment().editShippingAddress(shippingInfo);
    }


    /**
     * Inflated against addressList without attaching, so the ListView can add it as a footer.
     * Calling this also replaces footerView, which updateAddresses removes on the next reload.
     */
    @NonNull
    public View createFooterView(boolean collection) {
        ViewGroup footer = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                R.layout.cart_shipping_shipping_address_add_address_view, addressList, false);

        // With collection false, all three divider views are hidden.
        if (!collection) {
            View divider = footer.findViewById(R.id.add_shipping_address_row_divider);
            View spacer =  footer.findViewById(R.id.add_shipping_address_top_divider);
            View iconDivider = footer.findViewById(R.id.add_shipping_address_icon_divider);
            divider.setVisibility(View.GONE);
            spacer.setVisibility(View.GONE);
            iconDivider.setVisibility(View.GONE);
        }

        TextView topRow = footer.findViewById(R.id.add_shipping_address_text_view);
        DrawableUtil.tintCompoundDrawables(topRow,
                getResources().getColor(R.color.main_primary));

        if (ExperimentDataCenter.getInstance().isCartSplitEnabled()) {
            topRow.setText(R.string.add_new_address_title);
        }

        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // The log event depends on whether the activity was opened from manage addresses.
                getCartFragment().pushFragment(new BaseFragment.ActivityCallback<CartActivity>() {
                    @Override
                    public void accept(@NonNull final CartActivity activity) {
                        if (activity.isFromManageAddresses()) {
                            EventLogger.logEventType(EventLogger
                                    .TrackingEvent.CLICK_MOBILE_NATIVE_MANAGE_ADDRESSES_ADD_NEW);
                        } else {
                            EventLogger.logEventType(EventLogger.TrackingEvent
                                    .CLICK_MOBILE_NATIVE_ADD_NEW_ADDRESS_FROM_CART);
                        }
                    }
                });
                // In the new cart bottom sheet the callback given to setAdapterCallback takes the
                // tap; without one, the add-address form opens as in the other modes.
                if (modalType == CartShippingContract.AddressRowType.newCartBottomSheet && adapterCallback != null) {
                    adapterCallback.onAddNewAddress();
                } else {
                    getCartFragment().showAddShippingAddress();
                }
            }
        });

        footerView = footer;
        return footer;
    }

    /**
     * No action is taken here for this callback.
     */
    @Override
    public void onAttachCallback() {
    }

    @Override
    public void onModalDismissed() {
    }

    /**
     * Does nothing; the add-address tap is handled by the footer's click listener in
     * createFooterView.
     */
    @Override
    public void onAddNewAddress() {
    }

    @Override
    public ActionBarManager.ActionBarIcon getActionBarHomeButtonMode() {
        return ActionBarManager.ActionBarIcon.BACK_ARROW;
    }

    @Override
    public int getActionBarTitleId() {
        return R.string.deliver_to;
    }

    public WishShippingInfo getCurrentlySelectedItem() { return adapter.getSelectedItem(); }

    public int getSelectedAddressPosition() {
        return adapter.getSelectedIndex();
    }

    /**
     * Header and footer are added before setAdapter, the order ListView expects. The first footer
     * hides its dividers because no addresses are known yet, and updateAddresses swaps it once
     * they load.
     */
    @Override
    public void onInit(Bundle savedInstanceState) {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.cart_shipping_view, this);

        addressList = (ListView) findViewById(R.id.cart_shipping_address_list);

        View mHeader = mInflater.inflate(R.layout.cart_shipping_address_header_view, addressList, false);
        // The bottom sheet gets a themed divider and background and no header row; the other modes
        // get the header.
        if (modalType == CartShippingContract.AddressRowType.newCartBottomSheet) {
            final Drawable divider = ViewExtensionsKt.getThemeDrawable(this,
                    R.drawable.cart_shipping_view_drawable);
            addressList.setDivider(divider);
            addressList.setNestedScrollingEnabled(true);
            addressList.setBackgroundColor(ViewExtensionsKt.getThemeColor(this, R.color.background_resource));
        } else {
            addressList.addHeaderView(mHeader);
        }
        addressList.addFooterView(createFooterView(false));
        addressList.setAdapter(adapter);

        getCartFragment().runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<CartActivity, CartServiceFragment>() {
            @Override
            public void accept(@NonNull CartActivity parentActivity, @NonNull CartServiceFragment serviceFragment) {
                serviceFragment.loadShippingAddresses(new CartServiceFragment.ShippingInfosCallback() {
                    @Override
                    public void onShippingInfosLoaded(List<WishShippingInfo> shippingInfos,
                                                      String selectedShippingInfoId) {
                        updateAddresses(shippingInfos, selectedShippingInfoId);
                    }
                });
            }
        });
    }

    /**
     * Swiping is always off for this view.
     */
    public boolean shouldAllowSwipe() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeToCart();
    }

    /**
     * The field is nulled after disposing so a later attach or refresh can subscribe again.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (serviceDisposable != null) {
            serviceDisposable.dispose();
        }
        serviceDisposable = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void refresh() {
        subscribeToCart();
    }

    @Override
    public void onPause() {
    }

    /**
     * Same teardown as detaching; it does nothing when no subscription is open.
     */
    public void unsubscribeCart() {
        if (serviceDisposable != null) {
            serviceDisposable.dispose();
        }
        serviceDisposable = null;
    }

    /**
     * Copies the shipping id from the cart context into the adapter, and does nothing if the
     * context or its shipping info is missing.
     */
    public void refreshSelection() {
        if (adapter != null && getCartFragment().getCartContext() != null
                && getCartFragment().getCartContext().getShippingInfo() != null) {
            adapter.setSelectedId(getCartFragment().getCartContext().getShippingInfo().getId());
        }
    }

    /**
     * Stored for the footer tap and also given to the adapter for row actions.
     */
    public void setAdapterCallback(@NonNull CartShippingContract.AddressBookCallback callback) {
        adapterCallback = callback;
        adapter.setCallback(callback);
    }

    @Override
    public void setAddress(@NonNull final WishShippingInfo shippingInfo) {
        // Selection runs once the service fragment is available.
        getCartFragment().runWithServiceFragment((BaseActivity activity, CartServiceFragment fragment) -> selectAddress(shippingInfo, activity, fragment));
    }
}
