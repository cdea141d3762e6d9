/*
 * Runs the profile screen's network and dialog work and hands each result back to the screen. Most
 * public methods fetch a service from getServiceProvider(), call it, and send the success or
 * failure to the ProfileFragment found under the tag "FragmentTagMainContent", or to the
 * ProfileActivity through pushFragment. The profile photo runs as a chain:
 * startCameraPermissionFlow, then the camera permission, then requestStoragePermission, then
 * pickProfilePhoto, then IntentBitmapTask decoding, then uploadProfilePhoto. The class keeps no
 * fields of its own; each request carries its state (ids, offsets, the view or wishlist it acts
 * on) in variables its callbacks capture.
 */
package com.dorrenia.wish.activity.profile;

import kotlin.Unit;

import analytics.EventLogger;

import app.api.request.ApiServiceBase;

import app.fonts.IntentExtras;

import brivatix.BuyerGuaranteeItemsAdapter;

import feed2.FeedData;
import feed2.FeedTileLogger;
import feed2.FeedTileLoggerData;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.feed.collections.savedcollections.SavedCollectionsPreviewApi;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;
import com.dorrenia.wish.activity.profile.wishlist.CreateWishlistDialogFragment;
import com.dorrenia.wish.api.model.GetWishlistResponse;
import com.dorrenia.wish.api.model.WishFollowedWishlist;
import com.dorrenia.wish.api.model.WishImage;
import com.dorrenia.wish.api.model.WishProduct;
import com.dorrenia.wish.api.model.WishRating;
import com.dorrenia.wish.api.model.WishUser;
import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.api.model.socialgraph.UserFollowSource;
import com.dorrenia.wish.api.service.standalone.CreateWishlistService;
import com.dorrenia.wish.api.service.standalone.FollowStateService;
import com.dorrenia.wish.api.service.standalone.FollowedWishlistsService;
import com.dorrenia.wish.api.service.standalone.IntentBitmapTask;
import com.dorrenia.wish.api.service.standalone.MerchantBucketService;
import com.dorrenia.wish.api.service.standalone.PhotoUploadService;
import com.dorrenia.wish.api.service.standalone.ProductDetailsService;
import com.dorrenia.wish.api.service.standalone.UserFollowService;
import com.dorrenia.wish.api.service.standalone.UserRatingsService;
import com.dorrenia.wish.api.service.standalone.UserUnfollowService;
import com.dorrenia.wish.api.service.standalone.WishImagesService;
import com.dorrenia.wish.api.service.standalone.GetWishlistService;
import com.dorrenia.wish.api.service.standalone.RenameWishlistService;
import com.dorrenia.wish.api.service.standalone.WishlistNameSuggestionService;
import com.dorrenia.wish.api.service.standalone.WishlistEditService;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.button.ToggleLoadingButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The ProfileActivity type parameter makes every pushFragment callback here receive a
 * ProfileActivity, which owns the loading dialog, permission requests and activity-result
 * callbacks used below.
 */
public class ProfileServiceFragment extends ServiceFragment<ProfileActivity> {
    /**
     * Reached only from startCameraPermissionFlow, with the activity that pushFragment supplies;
     * requestStoragePermission then decides by API level whether a second prompt is needed before
     * the picker opens.
     */
    private void requestCameraPermission(ProfileActivity activity) {
        // The storage permission flow follows whether or not the camera permission is granted.
        activity.requestPermission("android.permission.CAMERA", new ServiceFragment.PermissionCallback() {
            @Override
            public void onPermissionDenied() {
                requestStoragePermission();
            }

            @Override
            public void onPermissionGranted() {
                requestStoragePermission();
            }
        });
    }

    /**
     * Success handler for openSavedCollections. It returns kotlin Unit so it fits the
     * function-typed callback of fetchPreview, and it hands back null rather than Unit.INSTANCE.
     */
    private Unit openSavedCollection(SavedCollectionsPreviewApi.SavedCollectionsPreviewResponse response) {
        runWithMainContentFragment((BaseActivity activity, ProfileFragment fragment) -> fragment.showSavedCollections(response.getSavedCollectionsRowSpec()));
        return null;
    }

    // Failures loading the saved collections preview are ignored.
    private static Unit ignoreCollectionFailure(String error) {
        return null;
    }

    /**
     * Success target of loadWishlists; the whole response goes to the ProfileFragment, which does
     * its own unpacking.
     */
    private void showWishlist(GetWishlistResponse response) {
        runWithUiFragmentByTag((BaseActivity activity, ProfileFragment fragment) -> fragment.handleWishlistsLoaded(response),
                "FragmentTagMainContent");
    }

    /**
     * The error text is dropped, so the ProfileFragment only learns that loading failed. The
     * failure path of loadFollowedWishlists calls the same handleWishlistsLoadingFailed, so the
     * two failures look the same to the fragment.
     */
    private void showLoadError(String error) {
        runWithUiFragmentByTag((BaseActivity activity, ProfileFragment fragment) -> fragment.handleWishlistsLoadingFailed(),
                "FragmentTagMainContent");
    }

    /**
     * Failure side of startProfileRefresh: it hides the spinner shown there and also hides the
     * filter, so a failed fetch never leaves the filter showing.
     */
    private void finishLoadingWithError(String error) {
        this.runWithMainContentFragment((BaseActivity activity, ProfileFragment fragment) -> {
            hideLoadingSpinner();
            fragment.setFilterVisible(false);
        });
    }

    /**
     * Success side of startProfileRefresh. The filter shows only when the returned value starts
     * with "show": "showAll" makes it visible, while "hide" or "" hides it. filter must be
     * non-null, because startsWith is called on it directly.
     */
    private void updateFilterVisibilityFor(String filter) {
        this.runWithMainContentFragment((BaseActivity activity, ProfileFragment fragment) -> {
            hideLoadingSpinner();
            fragment.setFilterVisible(filter.startsWith("show"));
        });
    }

    /**
     * Static bridge that the storage-permission grant callback uses to start pickProfilePhoto on a
     * given instance.
     */
    static void launchPhotoPicker(ProfileServiceFragment fragment) {
        fragment.pickProfilePhoto();
    }

    /**
     * Opens the system image picker and handles its result in three ways. RESULT_CANCELED ends
     * quietly. RESULT_OK shows the loading dialog and decodes the image. Any other code shows the
     * fixed error string without a loading dialog, since none was opened.
     */
    private void pickProfilePhoto() {
        // Captured so the nested anonymous callbacks can reach this instance; inside them, this
        // refers to the anonymous object.
        final ProfileServiceFragment fragment = this;
        this.pushFragment(new BaseFragment.ActivityCallback<ProfileActivity>() {
            @Override
            public void accept(@NonNull final ProfileActivity activity) {
                // Kept final because loadIntentBitmap needs this same request intent again,
                // together with the result data, once the picker returns.
                final Intent pickerIntent = IntentExtras.createImagePickerIntent();
                // The value returned by addResultCodeCallback is used as the request code, which
                // routes the picker's result back to this listener.
                activity.startActivityForResult(pickerIntent,
                        activity.addResultCodeCallback(new BaseActivity.ActivityResultListener() {
                            @Override
                            public void onActivityResult(@NonNull BaseActivity baseActivity, int requestCode, int resultCode, Intent data) {
                                // Cancel is checked first and returns before any dialog is shown,
                                // so backing out of the picker leaves the screen untouched.
                                if (resultCode == Activity.RESULT_CANCELED) {
                                    return;
                                }

                                if (resultCode == Activity.RESULT_OK) {
                                    fragment.pushFragment(new BaseFragment.ActivityCallback<ProfileActivity>() {
                                        @Override
                                        public void accept(@NonNull ProfileActivity activity) {
                                            // The loading dialog goes up before decoding starts.
                                            // The decode failure below closes it, and on success
                                            // it stays open until uploadProfilePhoto's callbacks
                                            // close it.
                                            activity.showLoadingDialog();
                                        }
                                    });

                                    fragment.getServiceProvider().get(IntentBitmapTask.class).loadIntentBitmap(pickerIntent, data, new IntentBitmapTask.BitmapCallback() {
                                        @Override
                                        public void onBitmapLoaded(@NonNull Bitmap bitmap) {
                                            // The loading dialog is still showing here; the upload
                                            // now owns closing it.
                                            uploadProfilePhotoFrom(fragment, bitmap);
                                        }
                                    }, new ApiServiceBase.FailureCallback() {
                                        @Override
                                        public void onFailure(String error) {
                                            fragment.pushFragment(new BaseFragment.ActivityCallback<ProfileActivity>() {
                                                @Override
                                                public void accept(@NonNull ProfileActivity activity) {
                                                    // The loading dialog is hidden before the error
                                                    // dialog opens, so it does not stay behind the
                                                    // error.
                                                    activity.hideLoadingDialog();
                                                    activity.startDialog(MultiButtonDialogFragment.createErrorDialog(activity.getString(R.string.profile_service_fragment_get_string)));
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    // Result codes other than OK and CANCELED land here. Only the
                                    // error dialog is shown, because the loading dialog was never
                                    // opened on this path.
                                    fragment.pushFragment(new BaseFragment.ActivityCallback<ProfileActivity>() {
                                        @Override
                                        public void accept(@NonNull ProfileActivity activity) {
                                            activity.startDialog(MultiButtonDialogFragment.createErrorDialog(activity.getString(R.string.profile_service_fragment_get_string)));
                                        }
                                    });
                                }
                            }
                        }));
            }
        });
    }

    /**
     * Static bridge called from onBitmapLoaded, passing the decoded bitmap on to the upload.
     */
    static void uploadProfilePhotoFrom(ProfileServiceFragment fragment, Bitmap bitmap) {
        fragment.uploadProfilePhoto(bitmap);
    }

    /**
     * Uploads the decoded bitmap. Both outcomes close the loading dialog opened in
     * pickProfilePhoto. Success reaches it through the ProfileFragment's activity and then swaps
     * in the returned user; failure goes through pushFragment and shows the server's error text.
     */
    private void uploadProfilePhoto(@NonNull Bitmap bitmap) {
        final ProfileServiceFragment fragment = this;
        this.getServiceProvider().get(PhotoUploadService.class).startUpload(bitmap, new PhotoUploadService.UserCallback() {
            @Override
            public void onUserUpdated(@NonNull WishUser user) {
                fragment.runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity activity, @NonNull ProfileFragment fragment) {
                        activity.hideLoadingDialog();
                        // In this callback, fragment is the ProfileFragment parameter, which
                        // shadows the captured ProfileServiceFragment of the same name.
                        fragment.updateProfileUser(user);
                    }
                }, "FragmentTagMainContent");
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(final String error) {
                fragment.pushFragment(new BaseFragment.ActivityCallback<ProfileActivity>() {
                    @Override
                    public void accept(@NonNull ProfileActivity activity) {
                        activity.hideLoadingDialog();
                        // Unlike a decode failure, which shows a fixed string resource, an upload
                        // failure shows the error text passed back by the service.
                        activity.startDialog(MultiButtonDialogFragment.createErrorDialog(error));
                    }
                });
            }
        });
    }

    /**
     * Despite its name, this renames an existing wishlist. It opens CreateWishlistDialogFragment
     * filled with the current name, sends the entered name to RenameWishlistService by wishlist
     * id, and on success tells the ProfileFragment the old object and the new name.
     */
    public void createWishlist(@NonNull final WishWishlist wishlist) {
        final CreateWishlistDialogFragment fragment = new CreateWishlistDialogFragment();
        runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
            @Override
            public void accept(@NonNull final BaseActivity activity, @NonNull final ProfileFragment profileFragment) {
                activity.startDialogForResult(fragment, new BaseDialogFragment.ResultListener() {
                    @Override
                    public void onResult(@NonNull BaseDialogFragment dialogFragment, int requestCode, Bundle data) {
                        // The name comes from the same "ResultName" key that
                        // showCreateWishlistDialog reads. Bundle.getString yields null if the key
                        // is missing, and that null would be sent as the new name.
                        final String name = data.getString("ResultName");
                        getServiceProvider().get(RenameWishlistService.class).renameWishlist(wishlist.getWishlistId(), name, new ApiServiceBase.VoidCallback() {
                            @Override
                            public void run() {
                                // profileFragment is the instance captured when the dialog opened,
                                // so the rename is applied to that fragment even though the
                                // request completes later.
                                profileFragment.handleWishlistRenamed(wishlist, name);
                            }
                        }, new ApiServiceBase.FailureCallback() {
                            @Override
                            public void onFailure(String error) {
                                // On failure only an error dialog appears; the ProfileFragment is
                                // not told, so it keeps the old name.
                                activity.startDialog(MultiButtonDialogFragment.createErrorDialog(error));
                            }
                        });
                    }

                    // Dismissing without a result sends no request.
                    @Override
                    public void onDismissed(@NonNull BaseDialogFragment baseDialogFragment) {
                    }
                });
                // The current name is set on the dialog after startDialogForResult, inside the
                // same callback, so the dialog opens filled with the wishlist's existing name.
                fragment.setWishlistName(wishlist.getName());
            }
        }, "FragmentTagMainContent");
    }

    /**
     * Entry point of the profile-photo flow. pushFragment supplies the ProfileActivity that
     * requestCameraPermission needs to ask for the permission.
     */
    public void startCameraPermissionFlow() {
        final ProfileServiceFragment fragment = this;
        this.pushFragment(activity -> fragment.requestCameraPermission(activity));
    }

    /**
     * Creates a wishlist and tells the ProfileFragment the outcome: handleWishlistCreated on
     * success. On failure the loading dialog is closed, the error dialog is shown, and
     * handleLoadingErrored is called. privateWishlist is passed through unchanged, and
     * showCreateWishlistDialog always sends false.
     */
    public void createWishlistWithName(@NonNull final String name, final boolean privateWishlist) {
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, ProfileServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull final ProfileServiceFragment fragment) {
                getServiceProvider().get(CreateWishlistService.class).createWishlist(name, privateWishlist, new ApiServiceBase.VoidCallback() {
                    @Override
                    public void run() {
                        runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                            @Override
                            public void accept(@NonNull BaseActivity activity, @NonNull ProfileFragment fragment) {
                                fragment.handleWishlistCreated();
                            }
                        }, "FragmentTagMainContent");
                    }
                }, new ApiServiceBase.FailureCallback() {
                    @Override
                    public void onFailure(final String error) {
                        runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                            @Override
                            public void accept(@NonNull BaseActivity activity, @NonNull ProfileFragment fragment) {
                                // The dialog work needs ProfileActivity methods, so it goes
                                // through pushFragment; the ProfileFragment from the outer
                                // callback then gets handleLoadingErrored.
                                pushFragment(new BaseFragment.ActivityCallback<ProfileActivity>() {
                                    @Override
                                    public void accept(@NonNull ProfileActivity activity) {
                                        activity.hideLoadingDialog();
                                        activity.startDialog(MultiButtonDialogFragment.createErrorDialog(error));
                                    }
                                });
                                fragment.handleLoadingErrored();
                            }
                        }, "FragmentTagMainContent");
                    }
                });
            }
        });
    }

    /**
     * Opens the name dialog for a new wishlist and sends the entered name to
     * createWishlistWithName with privateWishlist false, so wishlists made from this dialog are
     * created public.
     */
    public void showCreateWishlistDialog() {
        final ProfileServiceFragment fragment = this;
        final CreateWishlistDialogFragment dialog = new CreateWishlistDialogFragment();
        this.pushFragment(new BaseFragment.ActivityCallback<ProfileActivity>() {
            @Override
            public void accept(@NonNull final ProfileActivity activity) {
                BaseDialogFragment.ResultListener listener = new BaseDialogFragment.ResultListener() {
                    @Override
                    public void onResult(@NonNull BaseDialogFragment baseDialogFragment, int resultCode, Bundle resultData) {
                        // Read with the same "ResultName" key as the rename flow in
                        // createWishlist.
                        String name = resultData.getString("ResultName");
                        fragment.createWishlistWithName(name, false);
                    }

                    @Override
                    public void onDismissed(@NonNull BaseDialogFragment baseDialogFragment) {
                    }
                };
                activity.startDialogForResult(dialog, listener);
            }
        });
        // Runs after pushFragment returns, outside its callback, and sets the dialog's name to
        // null; createWishlist sets a real name instead.
        dialog.setWishlistName(null);
    }

    /**
     * Follows a user from their profile. The button turns to UnselectedLoading at once. On success
     * the ProfileFragment handles the change through handleFollowChanged; on failure the button
     * returns to Unselected and the error is shown.
     */
    public void followUser(@NonNull final UserProfileView profileView, @NonNull final String userId) {
        // The loading state is set before the request, so the button shows progress while the call
        // is in flight; only the failure path below restores it here.
        profileView.setFollowButtonMode(ToggleLoadingButton.ButtonMode.UnselectedLoading);
        getServiceProvider().get(UserFollowService.class).followUser(userId, UserFollowSource.USER_PROFILE, new ApiServiceBase.VoidCallback() {
            @Override
            public void run() {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity baseActivity, @NonNull ProfileFragment profileFragment) {
                        profileFragment.handleFollowChanged(userId);
                    }
                }, "FragmentTagMainContent");
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(final String error) {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity baseActivity, @NonNull ProfileFragment profileFragment) {
                        profileView.setFollowButtonMode(ToggleLoadingButton.ButtonMode.Unselected);
                        baseActivity.startDialog(MultiButtonDialogFragment.createErrorDialog(error));
                    }
                }, "FragmentTagMainContent");
            }
        });
    }

    /**
     * Fetches name suggestions for the text typed so far and gives them to whichever dialog is
     * current. Only a CreateWishlistDialogFragment receives them, so if another dialog is on top
     * they are dropped. Failures are ignored.
     */
    public void loadSuggestedNames(String approxName) {
        getServiceProvider().get(WishlistNameSuggestionService.class).fetchNameSuggestions(approxName, new WishlistNameSuggestionService.SuggestionsCallback() {
            @Override
            public void onSuccess(@NonNull final ArrayList<String> suggestions) {
                runWithDialog(new BaseFragment.DialogFragmentCallback<BaseActivity, BaseDialogFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity activity, @NonNull BaseDialogFragment baseDialogFragment) {
                        // The instanceof check matters because runWithDialog hands over any
                        // BaseDialogFragment, and only the wishlist dialog has setNameSuggestions.
                        if (baseDialogFragment instanceof CreateWishlistDialogFragment) {
                            ((CreateWishlistDialogFragment) baseDialogFragment).setNameSuggestions(suggestions);
                        }
                    }
                });
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * Loads the full product before opening its detail page. position is the tile index from the
     * list, and it travels into the click-logging data. An HTTP error shows its message; the
     * status code is not used.
     */
    public void openProductDetails(@NonNull String productId, final int position) {
        getServiceProvider().get(ProductDetailsService.class).fetchProduct(productId, null, new ProductDetailsService.ProductDetailsSuccessCallback() {
            @Override
            public void onSuccess(@NonNull final WishProduct product, ProductDetailsService.ProductDetailsCallback productDetailsCallback) {
                pushFragment(new BaseFragment.ActivityCallback<ProfileActivity>() {
                    @Override
                    public void accept(@NonNull ProfileActivity activity) {
                        Intent intent = new Intent();
                        intent.setClass(activity, ProductDetailsActivity.class);
                        // The click is logged as CLICKED at position in the USER_RATING_FEED feed
                        // type, with the video status fixed to NO_VIDEO, before the product itself
                        // is put in the intent.
                        ProductDetailsActivity.putFeedTileLoggerData(intent, new FeedTileLoggerData(FeedTileLogger.TileAction.CLICKED, product.getLoggingFields(), position, WishProduct.VideoStatus.NO_VIDEO, new FeedData(FeedTileLogger.FeedType.USER_RATING_FEED.toString(), null)));
                        ProductDetailsActivity.putProduct(intent, product);
                        activity.startActivity(intent);
                    }
                });
            }
        }, new ApiServiceBase.ErrorCallback() {
            @Override
            public void onHttpError(final String error, int code) {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity baseActivity, @NonNull ProfileFragment profileFragment) {
                        baseActivity.startDialog(MultiButtonDialogFragment.createErrorDialog(error));
                    }
                }, "FragmentTagMainContent");
            }
        });
    }

    /**
     * Loads one page of wishlists the user follows, starting at offset. The service returns the
     * next offset and whether more pages exist, and both go to the fragment for its next request.
     */
    public void loadFollowedWishlists(@NonNull String userId, int offset) {
        getServiceProvider().get(FollowedWishlistsService.class).fetchFollowedWishlists(userId, offset, 10, 10, new FollowedWishlistsService.FollowedWishlistsCallback() {
            @Override
            public void onSuccess(@NonNull final List<WishFollowedWishlist> wishlists, final int offset, final boolean canLoadMore) {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity activity, @NonNull ProfileFragment fragment) {
                        fragment.handleFollowedWishlistsLoaded(wishlists, offset, canLoadMore);
                    }
                }, "FragmentTagMainContent");
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(String error) {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity activity, @NonNull ProfileFragment fragment) {
                        fragment.handleWishlistsLoadingFailed();
                    }
                }, "FragmentTagMainContent");
            }
        });
    }

    /**
     * Fetches the saved-collections preview and shows its row spec in the main content fragment.
     * Errors go to ignoreCollectionFailure, so a failed preview changes nothing on screen.
     */
    public void openSavedCollections() {
        final ProfileServiceFragment fragment = this;
        getServiceProvider().get(SavedCollectionsPreviewApi.class).fetchPreview(
                response -> fragment.openSavedCollection(response),
                error -> ignoreCollectionFailure(error)
        );
    }

    /**
     * Loads the profile user. A non-null invitationCode selects fetchUserWithInvite: ("u1", "c9")
     * uses the invite call, while ("u1", null) uses plain fetchUser. Both branches send the same
     * handleUserLoaded or handleLoadingErrored to the ProfileFragment.
     */
    public void loadUserProfile(@NonNull final String userId, String invitationCode) {
        if (invitationCode != null) {
            getServiceProvider().get(BuyerGuaranteeItemsAdapter.class).fetchUserWithInvite(userId, invitationCode, new BuyerGuaranteeItemsAdapter.UserCallback() {
                @Override
                public void onSuccess(@NonNull final WishUser user) {
                    runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                        @Override
                        public void accept(@NonNull BaseActivity activity, @NonNull ProfileFragment fragment) {
                            fragment.handleUserLoaded(user);
                        }
                    }, "FragmentTagMainContent");
                }
            }, new ApiServiceBase.ErrorCallback() {
                @Override
                public void onHttpError(String error, int code) {
                    // The HTTP error text and code are both dropped; the fragment only learns that
                    // loading failed.
                    runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                        @Override
                        public void accept(@NonNull BaseActivity activity, @NonNull ProfileFragment fragment) {
                            fragment.handleLoadingErrored();
                        }
                    }, "FragmentTagMainContent");
                }
            });
        } else {
            getServiceProvider().get(BuyerGuaranteeItemsAdapter.class).fetchUser(userId, new BuyerGuaranteeItemsAdapter.UserCallback() {
                @Override
                public void onSuccess(@NonNull final WishUser user) {
                    runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                        @Override
                        public void accept(@NonNull BaseActivity activity, @NonNull ProfileFragment fragment) {
                            fragment.handleUserLoaded(user);
                        }
                    }, "FragmentTagMainContent");
                }
            }, new ApiServiceBase.ErrorCallback() {
                @Override
                public void onHttpError(String error, int code) {
                    runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                        @Override
                        public void accept(@NonNull BaseActivity activity, @NonNull ProfileFragment fragment) {
                            fragment.handleLoadingErrored();
                        }
                    }, "FragmentTagMainContent");
                }
            });
        }
    }

    /**
     * Requests a page of 9 images starting at startIndex. The fragment receives the images, the
     * nextOffset the service reports and canLoadMore, so a first call with 0 is followed by a call
     * with whatever nextOffset came back.
     */
    public void loadWishImages(String userId, final int startIndex) {
        getServiceProvider().get(WishImagesService.class).fetchImages(userId, startIndex, 9, new WishImagesService.WishImagesCallback() {
            @Override
            public void onSuccess(@NonNull final ArrayList<WishImage> wishImages,
                          final int nextOffset,
                          final boolean canLoadMore) {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                    @Override
                    public void accept(BaseActivity activity, ProfileFragment fragment) {
                        fragment.handleWishImagesLoaded(wishImages, nextOffset, canLoadMore);
                    }
                }, "FragmentTagMainContent");
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(@NonNull String error) {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                    @Override
                    public void accept(BaseActivity activity, ProfileFragment fragment) {
                        fragment.handleWishImagesFailed();
                    }
                }, "FragmentTagMainContent");
            }
        });
    }

    /**
     * Loads one page of ratings, 10 per request, from offset. The fragment gets the service's
     * offset and canLoadMore to continue paging, or handleRatingsFailed on error.
     */
    public void loadUserRatings(@NonNull String userId, int offset) {
        getServiceProvider().get(UserRatingsService.class).fetchRatings(userId, offset, 10, new UserRatingsService.RatingsCallback() {
            @Override
            public void onSuccess(@NonNull final ArrayList<WishRating> ratings, final int offset, final boolean canLoadMore) {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity activity, @NonNull ProfileFragment fragment) {
                        fragment.handleRatingsLoaded(ratings, offset, canLoadMore);
                    }
                }, "FragmentTagMainContent");
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(String error) {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity activity, @NonNull ProfileFragment fragment) {
                        fragment.handleRatingsFailed();
                    }
                }, "FragmentTagMainContent");
            }
        });
    }

    /**
     * Same paging shape as loadFollowedWishlists, but with lambdas: success goes to showWishlist
     * and failure to showLoadError.
     */
    public void loadWishlists(@NonNull String userId, int offset) {
        final ProfileServiceFragment fragment = this;
        getServiceProvider().get(GetWishlistService.class).fetchWishlists(userId, offset, 10, 10,
                response -> fragment.showWishlist(response),
                error -> fragment.showLoadError(error));
    }

    /**
     * Below Android 10 (API Q) the picker needs WRITE_EXTERNAL_STORAGE first: a grant opens the
     * picker and a denial shows a fixed error. From Q on, no prompt is made and the picker opens
     * directly. It is also reached after either camera-permission outcome.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            this.pushFragment(new BaseFragment.ActivityCallback<ProfileActivity>() {
                @Override
                public void accept(@NonNull ProfileActivity activity) {
                    activity.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new ServiceFragment.PermissionCallback() {
                        @Override
                        public void onPermissionDenied() {
                            pushFragment(new BaseFragment.ActivityCallback<ProfileActivity>() {
                                @Override
                                public void accept(@NonNull ProfileActivity activity) {
                                    activity.startDialog(MultiButtonDialogFragment.createErrorDialog(activity.getString(R.string.profile_service_fragment_get_string_2)));
                                }
                            });
                        }

                        @Override
                        public void onPermissionGranted() {
                            // ProfileServiceFragment.this names the outer instance from inside the
                            // two nested anonymous classes.
                            launchPhotoPicker(ProfileServiceFragment.this);
                        }
                    });
                }
            });

        } else {
            // No prompt is needed from Q on; pickProfilePhoto still reaches the activity through
            // pushFragment.
            pickProfilePhoto();
        }
    }

    /**
     * Shows the spinner before the bucket request. Both outcomes hide it:
     * updateFilterVisibilityFor on success and finishLoadingWithError on failure.
     */
    public void startProfileRefresh() {
        final ProfileServiceFragment fragment = this;
        showLoadingSpinner();
        this.getServiceProvider().get(MerchantBucketService.class).fetchBucket(
                filter -> fragment.updateFilterVisibilityFor(filter),
                error -> fragment.finishLoadingWithError(error)
        );
    }

    /**
     * The dialog is built right away from the URL but shown only when the activity callback runs.
     * The impression is logged in that same callback, right after startDialog.
     */
    public void showWishStarDialog(@NonNull String wishStarUrl) {
        WishStarDialogFragment dialog = WishStarDialogFragment.newInstance(wishStarUrl);
        this.pushFragment(new BaseFragment.ActivityCallback<ProfileActivity>() {
            @Override
            public void accept(@NonNull ProfileActivity activity) {
                activity.startDialog(dialog);
                EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_WISH_STAR_DIALOG);
            }
        });
    }

    /**
     * Deletes by wishlist id. On success the same WishWishlist object goes to
     * handleWishlistRemoved so the fragment can find it. On failure only an error dialog appears.
     */
    public void removeWishlist(@NonNull final WishWishlist wishlist) {
        getServiceProvider().get(WishlistEditService.class).deleteWishlist(wishlist.getWishlistId(), new ApiServiceBase.VoidCallback() {
            @Override
            public void run() {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity activity, @NonNull ProfileFragment fragment) {
                        fragment.handleWishlistRemoved(wishlist);
                    }
                }, "FragmentTagMainContent");
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(final String error) {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                    @Override
                    public void accept(@NonNull BaseActivity activity, @NonNull ProfileFragment fragment) {
                        activity.startDialog(MultiButtonDialogFragment.createErrorDialog(error));
                    }
                }, "FragmentTagMainContent");
            }
        });
    }

    /**
     * Asks for confirmation before unfollowing. Only the confirm button sends the request, while
     * the button shows SelectedLoading. Success hands off to handleFollowChanged; failure puts the
     * button back to Selected and shows the error.
     */
    public void showUnfollowDialog(@NonNull final UserProfileView profileView, @NonNull final String userId) {
        runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
            @Override
            public void accept(@NonNull final BaseActivity activity, @NonNull ProfileFragment fragment) {
                ArrayList<MultiButtonItem> buttonItems = new ArrayList<>();
                // Ids 1 and 2 given to these items come back as requestCode in onResult, which is
                // how the listener tells the two buttons apart.
                buttonItems.add(new MultiButtonItem(1, getString(R.string.profile_service_fragment_get_string_3), R.color.background_resource, R.drawable.manage_payments_view_drawable, MultiButtonItem.IconType.DRAWABLE, MultiButtonItem.ButtonStyle.DEFAULT));
                buttonItems.add(new MultiButtonItem(2, getString(R.string.profile_service_fragment_get_string_4), R.color.order_confirmed_detail_item_view_get_color, 0, MultiButtonItem.IconType.NONE, MultiButtonItem.ButtonStyle.TEXT_ONLY));
                // The dialog has no close button but is cancelable; cancelling it reaches
                // onDismissed, not onResult.
                MultiButtonDialogFragment dialog = new MultiButtonDialogFragment.Builder<>().setTitle(getString(R.string.profile_service_fragment_title)).setSubTitle(getString(R.string.profile_service_fragment_title_2)).setButtons(buttonItems).hideCloseButton().setCancelable(true).build();
                activity.startDialogForResult(dialog, new BaseDialogFragment.ResultListener() {
                    @Override
                    public void onResult(@NonNull BaseDialogFragment baseDialogFragment, int requestCode, Bundle bundle) {
                        // Button 1 confirms the unfollow; button 2 only closes the dialog.
                        if (requestCode == 1) {
                            // Set only after confirmation, so declining leaves the button as it
                            // was.
                            profileView.setFollowButtonMode(ToggleLoadingButton.ButtonMode.SelectedLoading);
                            getServiceProvider().get(UserUnfollowService.class).unfollowUser(userId, UserFollowSource.USER_PROFILE, new ApiServiceBase.VoidCallback() {
                                @Override
                                public void run() {
                                    runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                                        @Override
                                        public void accept(@NonNull BaseActivity baseActivity, @NonNull ProfileFragment profileFragment) {
                                            profileFragment.handleFollowChanged(userId);
                                        }
                                    }, "FragmentTagMainContent");
                                }
                            }, new ApiServiceBase.FailureCallback() {
                                @Override
                                public void onFailure(final String error) {
                                    runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                                        @Override
                                        public void accept(@NonNull BaseActivity baseActivity, @NonNull ProfileFragment profileFragment) {
                                            profileView.setFollowButtonMode(ToggleLoadingButton.ButtonMode.Selected);
                                            baseActivity.startDialog(MultiButtonDialogFragment.createErrorDialog(error));
                                        }
                                    }, "FragmentTagMainContent");
                                }
                            });
                        }
                    }

                    // Dismissal sends no request and leaves the button in its current state.
                    @Override
                    public void onDismissed(@NonNull BaseDialogFragment baseDialogFragment) {
                    }
                });
            }
        }, "FragmentTagMainContent");
    }

    /**
     * Sets follow state for the row at position. The fragment updates that row only after the
     * service confirms, with the isFollowing value sent. On failure just an error dialog appears
     * and the row keeps its old state.
     */
    public void setFollowState(final int position, final @NonNull String userId, final boolean isFollowing) {
        getServiceProvider().get(FollowStateService.class).updateFollowState(userId, isFollowing, new ApiServiceBase.VoidCallback() {
            @Override
            public void run() {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                    @Override
                    public void accept(BaseActivity activity, ProfileFragment fragment) {
                        fragment.updateFollowState(position, isFollowing);
                    }
                }, "FragmentTagMainContent");
            }
        }, new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(final String error) {
                runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, ProfileFragment>() {
                    @Override
                    public void accept(BaseActivity activity, ProfileFragment fragment) {
                        activity.startDialog(MultiButtonDialogFragment.createErrorDialog(error));
                    }
                }, "FragmentTagMainContent");
            }
        });
    }
}
