/*
 * Builds one pager page per pickup location, showing store image, name, distance, street, hours
 * and a curbside indicator, and routes button taps to a listener. Pages are keyed by location:
 * instantiateItem tags each page with its location and stores its binding in a map. destroyItem
 * and getItemPosition read that tag back, and pause and release walk the map to control image
 * loading. setLocations copies the list and notifies the pager so pages are re-positioned or
 * rebuilt. setListener has to be called before a button is tapped, since taps call the listener
 * directly.
 */
package com.dorrenia.wish.activity.cart.shipping;

import app.binding.PickupLocationItemBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dorrenia.wish.api.model.WishBluePickupLocation;
import com.dorrenia.wish.api.model.WishImage;

import app.text2.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import spans.Recyclable;

public class PickupLocationPagerAdapter extends PagerAdapter implements Recyclable {
    public interface PickupLocationListener {
        void onPickupSelected(@NonNull WishBluePickupLocation location);

        void onCurbsideToggled(@NonNull WishBluePickupLocation location, boolean curbsideActive);
    }

    /**
     * Replaced wholesale by setLocations, never changed in place.
     */
    private List<WishBluePickupLocation> locations;
    /**
     * Two equal locations share one entry. The earlier holder is overwritten and no longer reached
     * by pause or release.
     */
    private Map<WishBluePickupLocation, PickupLocationItemBinding> viewHolders;
    private PickupLocationPagerAdapter.PickupLocationListener listener;
    /**
     * Read at bind time, so a change only affects pages built afterwards.
     */
    private boolean curbsideEnabled;

    PickupLocationPagerAdapter() {
        this.locations = new ArrayList<>();
        this.viewHolders = new HashMap<>();

    }

    @NonNull
    private WishBluePickupLocation getLocation(int position) {
        return locations.get(position);
    }

    private void onSelectClicked(final WishBluePickupLocation location, View view) {
        listener.onPickupSelected(location);
    }

    /**
     * Passes the adapter-wide curbsideEnabled flag, not the location's own isCurbsidePickupActive
     * value.
     */
    private void onDetailsClicked(final WishBluePickupLocation location, View view) {
        listener.onCurbsideToggled(location, curbsideEnabled);
    }

    @Override
    public void release() {
        for (PickupLocationItemBinding holder : viewHolders.values()) {
            holder.productImage.release();
        }
    }

    @Override
    public void pause() {
        for (PickupLocationItemBinding holder : viewHolders.values()) {
            holder.productImage.pauseLoading();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The tag set in instantiateItem identifies the page's location, which is the key for its
        // binding.
        View view = (View) object;
        final WishBluePickupLocation location = (WishBluePickupLocation) view.getTag();
        PickupLocationItemBinding holder = viewHolders.get(location);

        if (holder != null) {
            holder.productImage.release();
            viewHolders.remove(location);
        }

        container.removeView(view);
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    /**
     * For example, with pages for A, B and C and a new list [C, A], page A reports position 1 and
     * page B reports POSITION_NONE, so the pager destroys it.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        View view = (View) object;
        WishBluePickupLocation location = (WishBluePickupLocation) view.getTag();
        int index = locations.indexOf(location);

        if (index == -1) {
            return POSITION_NONE;
        }
        return index;
    }

    public void setListener(@NonNull PickupLocationPagerAdapter.PickupLocationListener listener, boolean enabled) {
        this.listener = listener;
        this.curbsideEnabled = enabled;
    }


    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attach set to true, so the page is already in the container; destroyItem
        // removes it again.
        PickupLocationItemBinding viewHolder = PickupLocationItemBinding.inflate(LayoutInflater.from(container.getContext()), container, true);
        WishBluePickupLocation location = getLocation(position);
        bindLocation(viewHolder, location);
        viewHolders.put(location, viewHolder);

        // The root view is returned as the page object, which isViewFromObject matches by
        // identity.
        final View view = viewHolder.getRoot();
        view.setTag(location);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Copying the list means later edits to the caller's list do not change the pages until
     * setLocations is called again.
     */
    public void setLocations(@NonNull List<WishBluePickupLocation> locations) {
        this.locations = new ArrayList<>(locations);
        notifyDataSetChanged();
    }

    private void bindLocation(PickupLocationItemBinding viewHolder,
                              final WishBluePickupLocation location) {
        // A null binding or location leaves the page unbound.
        if (viewHolder == null || location == null) {
            return;
        }
        viewHolder.productImage.setImage(new WishImage(location.getStoreImageUrl()));
        viewHolder.detailText.setText(location.getStoreName());
        viewHolder.priceText.setText(location.getStoreDistance());

        ViewExtensionsKt.setTextOrHide(viewHolder.footerText, location.getAddress().getStreetAddressLineOne());
        viewHolder.subtitle.setText(location.getStoreHoursSummary());
        if (curbsideEnabled) {
            viewHolder.secondaryButton.setVisibility(View.VISIBLE);
            // The secondary button is shown and wired only when curbside was enabled at bind time.
            viewHolder.secondaryButton.setOnClickListener(v -> onSelectClicked(location, v));
        } else {
            viewHolder.secondaryButton.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the title's space, so cards line up whether or not
        // curbside is active.
        viewHolder.title.setVisibility(location.isCurbsidePickupActive() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.primaryButton.setOnClickListener(v -> onDetailsClicked(location, v));
    }
}
