/*
 * Issues the user list's network calls (page loads, follow, and the unfollow confirm flow) and
 * sends each result to the UserListFragment tagged FragmentTagMainContent through
 * runWithUiFragmentByTag. Every request goes through a ServiceRegistry made in initializeServices
 * and cancelled in cancelAllRequests, so the public methods need initializeServices to have run
 * first. Follow and loading use inline callbacks, while unfollow is split into separate classes
 * that chain back here for the registry and the fragment.
 */
package com.dorrenia.wish.activity.profile.follow;

import androidx.annotation.NonNull;

import app.api.request.ApiServiceBase;
import app.api.request.ServiceRegistry;

import com.dorrenia.wish.api.model.WishUser;
import com.dorrenia.wish.api.model.socialgraph.UserFollowSource;
import com.dorrenia.wish.api.service.standalone.UserFollowService;
import com.dorrenia.wish.api.service.standalone.UserListService;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.button.FollowButton;

import java.util.ArrayList;

public class UserListServiceFragment extends ServiceFragment<UserListActivity> {
    /**
     * Null until initializeServices runs.
     */
    private ServiceRegistry serviceProvider;

    @Override
    protected void initializeServices() {
        super.initializeServices();
        // The unfollow classes reach this registry through getServiceProvider.
        serviceProvider = new ServiceRegistry();
    }

    @Override
    protected void cancelAllRequests() {
        super.cancelAllRequests();
        // Cancels this registry's own requests as well as the base class's.
        serviceProvider.cancelAll();
    }

    public void followUser(@NonNull String userId, @NonNull UserFollowSource source) {
        // Follow starts the request at once, with no confirm step, unlike confirmUnfollow.
        serviceProvider.getService(UserFollowService.class).followUser(userId, source, new ApiServiceBase.VoidCallback() {
            @Override
            public void run() {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, UserListFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity baseActivity, @NonNull UserListFragment baseFragment) {
                        baseFragment.handleFollowSuccess(userId);
                    }
                }, "FragmentTagMainContent");
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(String errorMessage) {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, UserListFragment>() {
                    @Override
                    public void accept(BaseActivity baseActivity, UserListFragment baseFragment) {
                        baseFragment.handleFollowFailure();
                    }
                }, "FragmentTagMainContent");
            }
        });
    }

    /**
     * Only shows the dialog; the request starts later in UnfollowDialogResultListener once the
     * user confirms.
     */
    public void confirmUnfollow(@NonNull FollowButton button, @NonNull String userId, @NonNull UserFollowSource source) {
        runWithUiFragmentByTag(new UnfollowConfirmDialog(this, button, userId, source), "FragmentTagMainContent");
    }

    public void loadUserPage(@NonNull String dataId, int offset) {
        // Asks for a page of 25 users from the given offset.
        serviceProvider.getService(UserListService.class).loadUsers(dataId, offset, 25, new UserListService.SuccessCallback() {
            @Override
            public void onSuccess(@NonNull ArrayList<WishUser> users, boolean viewMore) {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, UserListFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity baseActivity, @NonNull UserListFragment baseFragment) {
                        // The next offset is always offset plus 25, whatever the number of users
                        // returned. For example, offset 50 gives 75 even if only 10 came back, and
                        // viewMore tells the fragment whether to ask again.
                        baseFragment.handleLoadingSuccess(users, offset + 25, viewMore);
                    }
                }, "FragmentTagMainContent");
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(String errorMessage) {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, UserListFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity baseActivity, @NonNull UserListFragment baseFragment) {
                        // A failed page load hands the fragment no error detail.
                        baseFragment.handleLoadingFailure();
                    }
                }, "FragmentTagMainContent");
            }
        });
    }

    // Gives the unfollow callbacks access to this fragment's service registry.
    static ServiceRegistry getServiceProvider(UserListServiceFragment serviceFragment) {
        return serviceFragment.serviceProvider;
    }
}
