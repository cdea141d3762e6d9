/*
 * Shows the owner of a wishlist in a feed: profile picture, name, an influencer badge and
 * subtitle, and a follow button. Both constructors inflate the layout and leave the view hidden.
 * setup later makes it visible and fills it from a WishUser, wiring follow clicks to the caller's
 * listener. Tapping the picture logs a tracking event and opens ProfileActivity, but only for
 * registered users. setup sets the follow button's text, while setFollowState changes only its
 * mode.
 */
package app.profile.wishlist;

import analytics.EventLogger;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.feed.FeedItemView;
import com.dorrenia.wish.activity.profile.ProfileActivity;
import com.dorrenia.wish.api.model.WishUser;
import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.ui.button.FollowButton;
import com.dorrenia.wish.ui.button.ToggleLoadingButton;
import com.dorrenia.wish.ui.view.ProfileImageView;

import app.text2.ViewExtensionsKt;

public class WishlistOwnerView extends FeedItemView {
    private ProfileImageView profileImage;
    private TextView nameText;
    private FollowButton followButton;
    private TextView subtitleText;

    public WishlistOwnerView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Hidden until setup runs, so an unfilled view takes no space.
        setVisibility(View.GONE);
        // Passing this as the root attaches the inflated layout to this view, and the returned
        // view is then searched for the child views.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.wishlist_owner, this);

        nameText = (TextView) view.findViewById(R.id.wishlist_owner_name);
        subtitleText = (TextView) view.findViewById(R.id.wishlist_owner_influencer_subtitle);
        profileImage = (ProfileImageView) view.findViewById(R.id.wishlist_owner_profile_image);
        followButton = (FollowButton) view.findViewById(R.id.wishlist_owner_follow_button);
    }

    private void onProfileClicked(final WishUser owner, final View v) {
        // For an owner in any other state the tap does nothing and no event is logged.
        if (owner.getUserState() != WishUser.WishUserState.Registered) {
            return;
        }
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_RATING_AUTHOR_PHOTO_MERCHANT_PROFILE_REVIEWS);
        Intent intent = new Intent();
        intent.setClass(getContext(), ProfileActivity.class);
        intent.putExtra(ProfileActivity.EXTRA_USER_ID, owner.getUserId());
        getContext().startActivity(intent);
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }

    public void setFollowState(boolean isFollowing) {
        // true maps to Selected and false to Unselected.
        final ToggleLoadingButton.ButtonMode followMode = isFollowing ? ToggleLoadingButton.ButtonMode.Selected : ToggleLoadingButton.ButtonMode.Unselected;
        followButton.setButtonMode(followMode);
    }

    public void setup(@NonNull final WishWishlist wishlist, @NonNull final WishUser owner,
            @NonNull final ToggleLoadingButton.OnFollowClickListener followClickListener) {
        setVisibility(View.VISIBLE);
        // The image is reset before setup so a reused view does not keep an earlier owner's
        // picture.
        profileImage.reset();
        profileImage.setup(owner.getProfileImage(), owner.getFirstName());
        if (profileImage != null) {
            profileImage.setOnClickListener(v -> onProfileClicked(owner, v));
        }
        nameText.setText(owner.getName());
        // Influencers get a badge at the end of the name with padding. Everyone else has all
        // compound drawables cleared, so a reused view drops an earlier badge.
        if (owner.isInfluencer()) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.review_seller_icon, 0);
            nameText.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.three_quarter_padding));
        } else {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // The subtitle follows the same influencer flag as the badge.
        ViewExtensionsKt.setVisibleOrGone(subtitleText, owner.isInfluencer());
        // The text comes from owner.isFollowing at setup time. A later setFollowState call does
        // not change it.
        if (owner.isFollowing()) {
            followButton.setText(getResources().getString(R.string.following));
        } else {
            followButton.setText(getResources().getString(R.string.follow));
        }

        followButton.setOnFollowButtonClickListener(followClickListener);
    }

    /**
     * Same initialization as the single-argument constructor, for use when attributes are
     * supplied.
     */
    public WishlistOwnerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
}
