/*
 * Feeds a ListView with one row per notification, choosing the row layout and ViewHolder subclass
 * from each notification's display type. getView inflates and tags a new row only when it is given
 * no recycled view, then binds text and images for the current type every time. Recycling works
 * because getItemViewType reports the same type space, so a reused row already carries the
 * matching holder. Binding a new, unclicked notification marks it viewed and reports it to the
 * fragment. The remaining public methods walk the list's attached children through their tags to
 * refresh badges and timestamps or to start and stop image loading.
 */
package app.notifications2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.notifications.NotificationsFragment;
import com.dorrenia.wish.activity.notifications.NotificationsPageView;
import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.api.model.WishNotification;
import com.dorrenia.wish.api.model.WishNotification.NotificationDisplayType;
import com.dorrenia.wish.application.main.WishApplication;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.image.AutoReleasableImageView;
import com.dorrenia.wish.ui.image.NetworkImageView;

import app.device.TimeParts;

import java.util.ArrayList;

public class NotificationsAdapter extends ArrayAdapter<WishNotification> {
    /**
     * Receives onNotificationViewed when a row showing a new, unclicked notification is bound.
     */
    private NotificationsFragment fragment;
    /**
     * Gives initHolder the first visible position and gives the refresh and image methods the
     * attached rows they walk; those walking methods do nothing when it is null.
     */
    private ListView listView;

    /**
     * The same list is handed to ArrayAdapter; getItem and getCount read it directly and treat
     * null as empty.
     */
    private final ArrayList<WishNotification> notifications;

    /**
     * ListView needs every getItemViewType result to be below this count; with the value-minus-one
     * mapping, if the maximum value is 7 then values 1 to 7 land on slots 0 to 6.
     */
    private int viewTypeCount = -1;

    /**
     * Holder for the simple layout, shared by DEFAULT and DAILY_LOGIN_BONUS rows; its network
     * image is restored and released with the list's image loading.
     */
    static class ImageHolder extends ViewHolder {
        NetworkImageView image;

        @Override
        public void startLoading() {
            image.restoreImages();
        }

        @Override
        public void stopLoading() {
            image.releaseImages();
        }
    }

    /**
     * Holder for REWARD rows on the simple layout, with the same image lifecycle as ImageHolder.
     */
    static class RewardHolder extends ViewHolder {
        NetworkImageView image;

        @Override
        public void startLoading() {
            image.restoreImages();
        }

        @Override
        public void stopLoading() {
            image.releaseImages();
        }
    }

    /**
     * Holder for SMALL rows on the simple layout; its image shows the notification's first extra
     * image.
     */
    static class SmallHolder extends ViewHolder {
        NetworkImageView image;

        @Override
        public void startLoading() {
            image.restoreImages();
        }

        @Override
        public void stopLoading() {
            image.releaseImages();
        }
    }

    /**
     * Holder for LARGE rows on the image layout: three network images for the first three extra
     * images, plus a thumbnail that bindLargeImages hides. Starting and stopping cover all four
     * views.
     */
    static class LargeHolder extends ViewHolder {
        NetworkImageView imageOne;
        NetworkImageView imageTwo;
        NetworkImageView imageThree;
        AutoReleasableImageView thumbnail;

        @Override
        public void startLoading() {
            imageOne.restoreImages();
            imageTwo.restoreImages();
            imageThree.restoreImages();
            thumbnail.restoreImages();
        }

        @Override
        public void stopLoading() {
            imageOne.releaseImages();
            imageTwo.releaseImages();
            imageThree.releaseImages();
            thumbnail.releaseImages();
        }
    }

    /**
     * Holder for DEAL_DASH rows on the image layout, showing a fixed drawable.
     */
    static class ValdeRixHolder extends ViewHolder {
        AutoReleasableImageView image;

        @Override
        public void startLoading() {
            image.restoreImages();
        }

        @Override
        public void stopLoading() {
            image.releaseImages();
        }
    }

    /**
     * Holder for GET_GIVE_COUPON rows; it keeps the base no-op loading hooks, so startImages and
     * stopImages leave its image alone.
     */
    static class CouponHolder extends ViewHolder {
        AutoReleasableImageView image;
    }

    /**
     * Base holder stored as each row's tag. The init methods fill its views, and every bind
     * replaces notification so the tag-walking methods see the row's current item. The no-op
     * loading hooks let startImages and stopImages treat every subtype alike.
     */
    static class ViewHolder {
        TextView newBadge;
        TextView messageView;
        TextView timeView;
        WishNotification notification;
        /**
         * Both are set only in initHolder, when the row is first created.
         */
        int position;
        int firstVisiblePosition;

        public void startLoading() {
        }

        public void stopLoading() {
        }
    }

    /**
     * The layout ID passed to ArrayAdapter is not what rows use; getView inflates its own layouts
     * and never calls the superclass getView.
     */
    public NotificationsAdapter(DrawerActivity activity, NotificationsFragment fragment, ArrayList<WishNotification> notifications, ListView listView, NotificationsPageView pageView) {
        super(activity, R.layout.notifications2_item_view, notifications);

        this.fragment = fragment;
        this.listView = listView;

        this.notifications = notifications;
        viewTypeCount = NotificationDisplayType.getMaxValue();
    }

    /**
     * Returns null for a position at or past the end, or when the list is null; a negative
     * position is not checked and reaches ArrayList.get.
     */
    @Override
    public WishNotification getItem(int position) {
        WishNotification notification = null;
        if (notifications != null
                && position < notifications.size()) {
            notification = notifications.get(position);
        }

        return notification;
    }

    /**
     * Records the notification, its position and the list's first visible position at the moment
     * the row is created.
     */
    public void initHolder(int position, NotificationsAdapter.ViewHolder holder, WishNotification notification) {
        holder.notification = notification;
        holder.position = position;
        holder.firstVisiblePosition = listView.getFirstVisiblePosition();
    }

    /**
     * Looks views up by the image_notification IDs, so rowView must come from the image layout.
     */
    public void initValdeRixHolder(NotificationsAdapter.ValdeRixHolder holder, View rowView) {
        holder.newBadge = (TextView) rowView.findViewById(R.id.notifications2_image_notification_new_badge);
        holder.image = (AutoReleasableImageView) rowView.findViewById(R.id.notifications2_image_notification_thumbnail);
        holder.messageView = (TextView) rowView.findViewById(R.id.notifications2_image_notification_message);
        holder.timeView = (TextView) rowView.findViewById(R.id.notifications2_image_notification_timestamp);
    }

    /**
     * Looks views up by the simple_notification IDs, so rowView must come from the simple layout.
     */
    public void initImageHolder(NotificationsAdapter.ImageHolder holder, View rowView) {
        holder.newBadge = (TextView) rowView.findViewById(R.id.notifications2_simple_notification_new_badge);
        holder.image = (NetworkImageView) rowView.findViewById(R.id.notifications2_simple_notification_thumbnail);
        holder.messageView = (TextView) rowView.findViewById(R.id.notifications2_simple_notification_message);
        holder.timeView = (TextView) rowView.findViewById(R.id.notifications2_simple_notification_timestamp);
    }

    /**
     * Uses the same image-layout IDs as initValdeRixHolder.
     */
    public void initCouponHolder(NotificationsAdapter.CouponHolder holder, View rowView) {
        holder.newBadge = (TextView) rowView.findViewById(R.id.notifications2_image_notification_new_badge);
        holder.image = (AutoReleasableImageView) rowView.findViewById(R.id.notifications2_image_notification_thumbnail);
        holder.messageView = (TextView) rowView.findViewById(R.id.notifications2_image_notification_message);
        holder.timeView = (TextView) rowView.findViewById(R.id.notifications2_image_notification_timestamp);
    }

    /**
     * Also reads the image layout; the thumbnail takes the ID that other image-layout holders use
     * for their single image, and the three extra views come from the multi_notification IDs.
     */
    public void initLargeHolder(NotificationsAdapter.LargeHolder holder, View rowView) {
        holder.newBadge = (TextView) rowView.findViewById(R.id.notifications2_image_notification_new_badge);
        holder.thumbnail = (AutoReleasableImageView) rowView.findViewById(R.id.notifications2_image_notification_thumbnail);
        holder.imageOne = (NetworkImageView) rowView.findViewById(R.id.notifications2_multi_notification_image_one);
        holder.imageTwo = (NetworkImageView) rowView.findViewById(R.id.notifications2_multi_notification_image_two);
        holder.imageThree = (NetworkImageView) rowView.findViewById(R.id.notifications2_multi_notification_image_three);
        holder.messageView = (TextView) rowView.findViewById(R.id.notifications2_image_notification_message);
        holder.timeView = (TextView) rowView.findViewById(R.id.notifications2_image_notification_timestamp);
    }

    /**
     * Uses the same simple-layout IDs as initImageHolder.
     */
    public void initRewardHolder(NotificationsAdapter.RewardHolder holder, View rowView) {
        holder.newBadge = (TextView) rowView.findViewById(R.id.notifications2_simple_notification_new_badge);
        holder.image = (NetworkImageView) rowView.findViewById(R.id.notifications2_simple_notification_thumbnail);
        holder.messageView = (TextView) rowView.findViewById(R.id.notifications2_simple_notification_message);
        holder.timeView = (TextView) rowView.findViewById(R.id.notifications2_simple_notification_timestamp);
    }

    @Override
    public int getCount() {
        return notifications != null ? notifications.size() : 0;
    }

    /**
     * Maps the display type value down by one, so a value of 1 becomes view type 0. ListView
     * passes getView only recycled rows of the same view type, which is what keeps the holder
     * casts in getView valid. The position must be in range, because getItem returns null past the
     * end.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getNotificationDisplayType().getValue() - 1;
    }

    /**
     * Works in two passes: the first switch runs only when there is no recycled row and builds the
     * layout and holder for the display type; the second always binds the current notification. A
     * type missing from the switches makes getView return convertView.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getContext is the DrawerActivity passed to the constructor, which makes this cast hold.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        final WishNotification notification = getItem(position);
        NotificationDisplayType displayType = notification.getNotificationDisplayType();
        View rowView = null;
        // If holder not exist
        ViewHolder holder;
        if (convertView == null) {
            switch (displayType) {
                case DEFAULT:
                    holder = new ImageHolder();
                    rowView = inflater.inflate(R.layout.notifications2_simple_view, parent, false);
                    initHolder(position, holder, notification);
                    initImageHolder((ImageHolder) holder, rowView);
                    rowView.setTag(holder);
                    break;
                case LARGE:
                    holder = new LargeHolder();
                    rowView = inflater.inflate(R.layout.notifications2_image_view, parent, false);
                    initHolder(position, holder, notification);
                    initLargeHolder((LargeHolder) holder, rowView);
                    rowView.setTag(holder);
                    break;
                case SMALL:
                    holder = new SmallHolder();
                    rowView = inflater.inflate(R.layout.notifications2_simple_view, parent, false);
                    initHolder(position, holder, notification);
                    initSmallHolder((SmallHolder) holder, rowView);
                    rowView.setTag(holder);
                    break;
                case REWARD:
                    holder = new RewardHolder();
                    rowView = inflater.inflate(R.layout.notifications2_simple_view, parent, false);
                    initHolder(position, holder, notification);
                    initRewardHolder((RewardHolder) holder, rowView);
                    rowView.setTag(holder);
                    break;
                case DEAL_DASH:
                    holder = new ValdeRixHolder();
                    rowView = inflater.inflate(R.layout.notifications2_image_view, parent, false);
                    initHolder(position, holder, notification);
                    initValdeRixHolder((ValdeRixHolder) holder, rowView);
                    rowView.setTag(holder);
                    break;
                // Shares the DEFAULT holder and simple layout; only the image bound later differs.
                case DAILY_LOGIN_BONUS:
                    holder = new ImageHolder();
                    rowView = inflater.inflate(R.layout.notifications2_simple_view, parent, false);
                    initHolder(position, holder, notification);
                    initImageHolder((ImageHolder) holder, rowView);
                    rowView.setTag(holder);
                    break;
                case GET_GIVE_COUPON:
                    holder = new CouponHolder();
                    rowView = inflater.inflate(R.layout.notifications2_image_view, parent, false);
                    initHolder(position, holder, notification);
                    initCouponHolder((CouponHolder) holder, rowView);
                    rowView.setTag(holder);
                    break;
                // An unlisted type gets no row, and convertView is null on this path.
                default:
                    return convertView;
            }
        }
        else {
            // A recycled row already carries a holder for this display type; only its notification
            // is swapped, so later tag walks read the new item.
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
            holder.notification = notification;
        }
        switch (displayType) {
            case DEFAULT:
                loadDefaultImage((ImageHolder) holder);
                bindHolderText(holder, notification);
                break;
            // Requires at least three extra images on the notification.
            case LARGE:
                bindLargeImages((LargeHolder) holder, notification);
                bindHolderText(holder, notification);
                break;
            // Requires at least one extra image on the notification.
            case SMALL:
                bindSmallImage((SmallHolder) holder, notification);
                bindHolderText(holder, notification);
                break;
            case REWARD:
                loadRewardImage((RewardHolder) holder);
                bindHolderText(holder, notification);
                break;
            case DEAL_DASH:
                loadValdeRixImage((ValdeRixHolder) holder);
                bindHolderText(holder, notification);
                break;
            case DAILY_LOGIN_BONUS:
                loadDailyLoginImage((ImageHolder) holder);
                bindHolderText(holder, notification);
                break;
            case GET_GIVE_COUPON:
                loadCouponImage((CouponHolder) holder);
                bindHolderText(holder, notification);
                break;
            default:
                return convertView;
        }
        return rowView;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    public void initSmallHolder(NotificationsAdapter.SmallHolder holder, View rowView) {
        holder.newBadge = (TextView) rowView.findViewById(R.id.notifications2_simple_notification_new_badge);
        holder.image = (NetworkImageView) rowView.findViewById(R.id.notifications2_simple_notification_thumbnail);
        holder.messageView = (TextView) rowView.findViewById(R.id.notifications2_simple_notification_message);
        holder.timeView = (TextView) rowView.findViewById(R.id.notifications2_simple_notification_timestamp);
    }

    /**
     * Sets the message and the formatted timestamp, then shows the badge for a new, unclicked
     * notification. The badge check runs before markViewed, so the bind that first shows a
     * notification still displays it; the same bind tells the fragment the notification was
     * viewed.
     */
    public void bindHolderText(ViewHolder holder, WishNotification notification) {
        holder.messageView.setText(notification.getMessage());
        holder.timeView.setText(TimeParts.formatTimestamp(getContext(), notification.getTimestamp()));
        if (notification.isNew() && !notification.isClicked()) {
            holder.newBadge.setVisibility(View.VISIBLE);
            notification.markViewed();
            fragment.onNotificationViewed(notification);
        }
        else {
            holder.newBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Decodes the bonus drawable on each bind and scales it to a square whose side is the holder
     * dimension cut to whole pixels, so 48.6 px becomes 48. The true flag filters the scaled
     * bitmap.
     */
    public void loadDailyLoginImage(ImageHolder holder) {
        Bitmap bit = BitmapFactory.decodeResource(WishApplication.getApplication().getResources(), R.drawable.icon_bonus_bubble);
        bit = Bitmap.createScaledBitmap(bit, (int) WishApplication.getApplication().getResources().getDimension(R.dimen.notification_image_holder_dimension), (int) WishApplication.getApplication().getResources().getDimension(R.dimen.notification_image_holder_dimension), true);
        holder.image.setImageBitmap(bit);
    }

    /**
     * Sets the drawable as is, without the decode-and-scale step the bitmap loaders use.
     */
    public void loadValdeRixImage(ValdeRixHolder holder) {
        holder.image.setImageDrawable(WishApplication.getApplication().getResources().getDrawable(R.drawable.fun_buttons_dd_collage1));
    }

    /**
     * Follows the same decode-and-scale path as loadDailyLoginImage, with a different drawable.
     */
    public void loadDefaultImage(ImageHolder holder) {
        Bitmap bit = BitmapFactory.decodeResource(WishApplication.getApplication().getResources(), R.drawable.icon_notifications_bubble999);
        bit = Bitmap.createScaledBitmap(bit, (int) WishApplication.getApplication().getResources().getDimension(R.dimen.notification_image_holder_dimension), (int) WishApplication.getApplication().getResources().getDimension(R.dimen.notification_image_holder_dimension), true);
        holder.image.setImageBitmap(bit);
    }

    /**
     * Also sets its drawable unscaled.
     */
    public void loadCouponImage(CouponHolder holder) {
        holder.image.setImageDrawable(WishApplication.getApplication().getResources().getDrawable(R.drawable.spash));
    }

    /**
     * Extra images 0, 1 and 2 fill the three views in order, so the list needs at least three
     * entries; the single thumbnail view is hidden for this type.
     */
    public void bindLargeImages(LargeHolder holder, WishNotification notification) {
        holder.thumbnail.setVisibility(View.GONE);
        holder.imageOne.setImage(new WishImage(notification.getExtraImages().get(0)));
        holder.imageTwo.setImage(new WishImage(notification.getExtraImages().get(1)));
        holder.imageThree.setImage(new WishImage(notification.getExtraImages().get(2)));
    }

    /**
     * Follows the same decode-and-scale path as loadDailyLoginImage, with the reward drawable.
     */
    public void loadRewardImage(RewardHolder holder) {
        Bitmap bit = BitmapFactory.decodeResource(WishApplication.getApplication().getResources(), R.drawable.badge_whita);
        bit = Bitmap.createScaledBitmap(bit, (int) WishApplication.getApplication().getResources().getDimension(R.dimen.notification_image_holder_dimension), (int) WishApplication.getApplication().getResources().getDimension(R.dimen.notification_image_holder_dimension), true);
        holder.image.setImageBitmap(bit);
    }

    /**
     * Shows only the first extra image, so the list needs at least one entry.
     */
    public void bindSmallImage(SmallHolder holder, WishNotification notification) {
        holder.image.setImage(new WishImage(notification.getExtraImages().get(0)));
    }

    /**
     * Reapplies the badge rule from bindHolderText to attached rows only, without marking anything
     * viewed or calling the fragment; rows off screen get their badge state when next bound.
     */
    public void updateNewIndicators() {
        if (listView != null) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                Object tag = listView.getChildAt(i).getTag();
                // Touches only children whose tag is a ViewHolder; any other child is skipped.
                if (tag instanceof NotificationsAdapter.ViewHolder) {
                    ViewHolder holder = (ViewHolder) tag;
                    if (holder.notification.isNew() && !holder.notification.isClicked()) {
                        holder.newBadge.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.newBadge.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Reformats the timestamps of attached rows from each holder's current notification and leaves
     * everything else as it is.
     */
    public void refreshTimestamps() {
        if (listView != null) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                Object tag = listView.getChildAt(i).getTag();
                if (tag instanceof NotificationsAdapter.ViewHolder) {
                    ViewHolder holder = (ViewHolder) tag;
                    holder.timeView.setText(TimeParts.formatTimestamp(getContext(), holder.notification.getTimestamp()));
                }
            }
        }
    }

    /**
     * Calls startLoading on each attached row's holder; for CouponHolder rows and the base class
     * this does nothing.
     */
    public void startImages() {
        if (listView != null) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                Object tag = listView.getChildAt(i).getTag();
                if (tag instanceof NotificationsAdapter.ViewHolder) {
                    ViewHolder holder = (ViewHolder) tag;
                    holder.startLoading();
                }
            }
        }
    }

    /**
     * Counterpart of startImages that releases images through each attached holder.
     */
    public void stopImages() {
        if (listView != null) {
            for (int i = 0; i < listView.getChildCount(); i++) {
                Object tag = listView.getChildAt(i).getTag();
                if (tag instanceof NotificationsAdapter.ViewHolder) {
                    ViewHolder holder = (ViewHolder) tag;
                    holder.stopLoading();
                }
            }
        }
    }
}
