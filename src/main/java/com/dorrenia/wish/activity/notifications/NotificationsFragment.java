package com.dorrenia.wish.activity.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.api.model.WishNotification;
import com.dorrenia.wish.api.model.WishTag;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications list: one row per notification's message. The first page is fetched when the
 * screen opens; tapping a row marks that notification read and opens its link.
 */
public class NotificationsFragment extends UiFragment<NotificationsActivity> {
    private final ArrayList<WishNotification> notifications = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new ListView(inflater.getContext());
    }

    @Override
    protected void initialize() {
        ListView listView = (ListView) getView();
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            WishNotification notification = notifications.get(position);
            notification.markViewed();
            runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, NotificationsServiceFragment>() {
                @Override
                public void accept(@NonNull BaseActivity activity, @NonNull NotificationsServiceFragment serviceFragment) {
                    serviceFragment.updateNotificationStatus(notification.getNotificationNumber(), notification.getBucketNumber());
                }
            });
            getBaseActivity().handleDeeplink(notification.getDeeplink());
        });
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, NotificationsServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull NotificationsServiceFragment serviceFragment) {
                serviceFragment.fetchInitialNotifications();
            }
        });
    }

    public void appendNotifications(@NonNull ArrayList<WishNotification> page) {
        notifications.addAll(page);
        for (WishNotification notification : page) {
            adapter.add(notification.getMessage() != null ? notification.getMessage() : "");
        }
    }

    public void onNotificationsLoaded(int fetchType, @NonNull List<WishNotification> page, int bucketCount) {
        appendNotifications(new ArrayList<>(page));
    }

    /** The service fragment has shown the error; the list keeps what it holds. */
    public void onLoadFailed(int fetchType) {
    }

    /** The tags of the loaded notifications, in first-seen order; the tabbed screen shows a page per tag. */
    public ArrayList<WishTag> getTags() {
        ArrayList<WishTag> tags = new ArrayList<>();
        for (WishNotification notification : notifications) {
            if (notification.getTag() != null && !tags.contains(notification.getTag())) {
                tags.add(notification.getTag());
            }
        }
        return tags;
    }

    /** The loaded notifications that carry the given tag. */
    public ArrayList<WishNotification> getNotifications(WishTag tag) {
        ArrayList<WishNotification> tagged = new ArrayList<>();
        for (WishNotification notification : notifications) {
            if (tag.equals(notification.getTag())) {
                tagged.add(notification);
            }
        }
        return tagged;
    }

    public String getPageStateKey(int index) {
        return "SavedStateNotificationsPage" + index;
    }

    /** This screen shows no pager, so its first page is the one in view. */
    public int getCurrentPageIndex() {
        return 0;
    }

    /** A page showed this notification as new: the server logs it viewed. */
    public void onNotificationViewed(WishNotification notification) {
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, NotificationsServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull NotificationsServiceFragment serviceFragment) {
                serviceFragment.markNotificationViewed(notification.getNotificationNumber(), notification.getBucketNumber());
            }
        });
    }
}
