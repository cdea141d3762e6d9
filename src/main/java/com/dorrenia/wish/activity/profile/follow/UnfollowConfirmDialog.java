/*
 * Shows a confirm dialog before an unfollow and carries the button, user id and follow source
 * through to the dialog's result listener. It runs as a UI-fragment callback, so it acts only once
 * the main content UserListFragment is available. Its fields are read later by
 * UnfollowDialogResultListener and by the success and failure callbacks that chain from it.
 */
package com.dorrenia.wish.activity.profile.follow;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.model.socialgraph.UserFollowSource;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.button.FollowButton;

import java.util.ArrayList;

class UnfollowConfirmDialog implements BaseFragment.UiFragmentCallback<BaseActivity, UserListFragment> {
    /**
     * Package-visible so the listener and the callbacks can read these values by walking back
     * through this object.
     */
    final UserListServiceFragment serviceFragment;
    final FollowButton button;
    final String userId;
    final UserFollowSource source;

    UnfollowConfirmDialog(
            UserListServiceFragment serviceFragment,
            FollowButton button,
            String userId,
            UserFollowSource source) {
        this.serviceFragment = serviceFragment;
        this.button = button;
        this.userId = userId;
        this.source = source;
    }
    @Override
    public void accept(@NonNull BaseActivity baseActivity, @NonNull UserListFragment baseFragment) {
        ArrayList<MultiButtonItem> buttonList = new ArrayList<>();
        // Id 1 must match the result code UnfollowDialogResultListener checks; changing one
        // without the other stops the unfollow from ever starting.
        buttonList.add(new MultiButtonItem(1, serviceFragment.getString(R.string.user_list_unfollow_button), R.color.red, R.drawable.icon_selected, MultiButtonItem.IconType.DRAWABLE, MultiButtonItem.ButtonStyle.DEFAULT));
        // Cancel uses id 2 with no icon (0 with IconType.NONE); the listener ignores any code but
        // 1, so choosing it does nothing.
        buttonList.add(new MultiButtonItem(2, serviceFragment.getString(R.string.user_list_cancel_button), R.color.grey4, 0, MultiButtonItem.IconType.NONE, MultiButtonItem.ButtonStyle.TEXT_ONLY));
        // Cancelable, so the user can also back out without picking a button.
        baseActivity.startDialog(new MultiButtonDialogFragment.Builder<>()
                .setTitle(serviceFragment.getString(R.string.user_list_unfollow_confirm_title))
                .setSubtitle(serviceFragment.getString(R.string.user_list_unfollow_confirm_message))
                .setButtons(buttonList)
                .withDefaults()
                .setCancelable(true)
                .build(), new UnfollowDialogResultListener(this));
    }
}
