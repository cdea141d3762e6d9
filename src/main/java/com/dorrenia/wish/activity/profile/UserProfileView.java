package com.dorrenia.wish.activity.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.WishUser;
import com.dorrenia.wish.ui.button.FollowButton;
import com.dorrenia.wish.ui.button.ToggleLoadingButton;
import com.dorrenia.wish.ui.text.ThemedTextView;
import com.dorrenia.wish.ui.view.ProfileImageView;

/**
 * The profile's header: the user's picture and name, a Wish Star badge for wish stars, and a follow
 * button on other users' profiles. On the user's own profile a tap on the picture asks for a new one.
 */
public class UserProfileView extends LinearLayout {
    public interface Listener {
        void onFollowClicked(@NonNull UserProfileView view, boolean shouldFollow);
        void onProfileImageClicked();
        void onWishStarClicked();
    }

    private final ProfileImageView profileImage;
    private final ThemedTextView nameText;
    private final ThemedTextView wishStarBadge;
    private final FollowButton followButton;
    @Nullable
    private Listener listener;

    public UserProfileView(@NonNull Context context) {
        this(context, null);
    }

    public UserProfileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);

        profileImage = new ProfileImageView(context);
        addView(profileImage, new LayoutParams(dp(88), dp(88)));
        profileImage.setOnClickListener(v -> {
            if (listener != null) {
                listener.onProfileImageClicked();
            }
        });

        nameText = new ThemedTextView(context);
        nameText.setGravity(Gravity.CENTER);
        nameText.setTextSize(20);
        nameText.setPadding(0, dp(8), 0, dp(4));
        addView(nameText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        wishStarBadge = new ThemedTextView(context);
        wishStarBadge.setText(R.string.profile_wish_star);
        wishStarBadge.setVisibility(View.GONE);
        wishStarBadge.setOnClickListener(v -> {
            if (listener != null) {
                listener.onWishStarClicked();
            }
        });
        addView(wishStarBadge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        followButton = new FollowButton(context);
        followButton.setVisibility(View.GONE);
        followButton.setOnFollowButtonClickListener((button, shouldFollow) -> {
            if (listener != null) {
                listener.onFollowClicked(this, shouldFollow);
            }
        });
        LayoutParams buttonParams = new LayoutParams(dp(160), dp(40));
        buttonParams.topMargin = dp(8);
        addView(followButton, buttonParams);
    }

    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /** Shows the user; the follow button only on someone else's profile. */
    public void setup(@NonNull WishUser user, boolean isOwnProfile) {
        profileImage.setup(user.getProfileImage(), user.getName());
        nameText.setText(user.getName());
        wishStarBadge.setVisibility(user.isWishStar() ? View.VISIBLE : View.GONE);
        followButton.setVisibility(isOwnProfile ? View.GONE : View.VISIBLE);
        setFollowButtonMode(user.isFollowing() ? ToggleLoadingButton.ButtonMode.Selected : ToggleLoadingButton.ButtonMode.Unselected);
    }

    public void setFollowButtonMode(@NonNull ToggleLoadingButton.ButtonMode mode) {
        followButton.setButtonMode(mode);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
