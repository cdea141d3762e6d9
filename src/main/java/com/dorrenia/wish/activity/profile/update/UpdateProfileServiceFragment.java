/*
 * Runs the work behind the profile editing form: permission checks, picking and uploading a
 * profile photo, saving profile fields and the leave-without-saving prompt. Each step reaches the
 * host screen through pushFragment callbacks, and results go back to the form fragment found by
 * the main content tag. The photo flow asks for camera permission, then storage permission on
 * older Android, then opens the picker, decodes the bitmap and uploads it. A loading dialog is
 * shown once a picture is picked and is hidden on success or on any failure. The three service
 * objects are created in initializeServices and cancelled in releaseServices, and every flow here
 * uses them in between.
 */
package com.dorrenia.wish.activity.profile.update;

import analytics.EventLogger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.api.request.ApiServiceBase;
import app.fonts.IntentExtras;
import app.login3.UserProfile;
import com.dorrenia.wish.R;
import session.UserSession;
import signup.SignupInfo;

import com.dorrenia.wish.api.model.WishUser;
import com.dorrenia.wish.api.service.standalone.IntentBitmapTask;
import com.dorrenia.wish.api.service.standalone.PhotoUploadService;
import com.dorrenia.wish.api.service.standalone.ProfileUpdateService;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import java.util.ArrayList;

public class UpdateProfileServiceFragment extends ServiceFragment<UpdateProfileActivity> {
    /**
     * These three fields start out null and are set only in initializeServices, so releaseServices
     * and every flow below need that method to have run first.
     */
    private ProfileUpdateService profileService;
    private PhotoUploadService photoService;
    private IntentBitmapTask imageService;

    @Override
    protected void initializeServices() {
        super.initializeServices();
        this.profileService = new ProfileUpdateService();
        this.photoService = new PhotoUploadService();
        this.imageService = new IntentBitmapTask();
    }

    @Override
    protected void releaseServices() {
        super.releaseServices();
        this.profileService.cancel();
        this.photoService.cancel();
        this.imageService.cancel();
    }

    /**
     * Asks for camera access, but both outcomes continue to checkStoragePermission, so a denied
     * camera permission does not stop the photo flow.
     */
    public void requestCameraPermission() {
        pushFragment(new BaseFragment.ActivityCallback<UpdateProfileActivity>() {
            @Override
            public void accept(UpdateProfileActivity updateProfileActivity) {
                updateProfileActivity.requestPermission("android.permission.CAMERA", new ServiceFragment.PermissionCallback() {
                    @Override
                    public void onPermissionDenied() {
                        UpdateProfileServiceFragment.this.checkStoragePermission();
                    }

                    @Override
                    public void onPermissionGranted() {
                        UpdateProfileServiceFragment.this.checkStoragePermission();
                    }
                });
            }
        });
    }

    /**
     * Opens the image picker. RESULT_CANCELED is ignored silently. RESULT_OK decodes and uploads
     * the image. Any other result code shows a generic error.
     */
    private void openImagePicker() {
        pushFragment(new BaseFragment.ActivityCallback<UpdateProfileActivity>() {
            @Override
            public void accept(@NonNull final UpdateProfileActivity activity) {
                final Intent intent = IntentExtras.createImagePickerIntent();
                // The value returned by addResultCodeCallback is used as the request code, which
                // ties this picker launch to the listener registered with it.
                activity.startActivityForResult(intent, activity.addResultCodeCallback(new BaseActivity.ActivityResultListener() {
                    @Override
                    public void onActivityResult(@NonNull BaseActivity resultActivity, int requestCode, int resultCode, final Intent data) {
                        if (resultCode != Activity.RESULT_CANCELED) {
                            if (resultCode == Activity.RESULT_OK) {
                                // The loading dialog shown here stays up through decoding and
                                // upload; it is hidden by the failure callbacks below or by
                                // createPhotoUploadCallback once the upload succeeds.
                                UpdateProfileServiceFragment.this.pushFragment(new BaseFragment.ActivityCallback<UpdateProfileActivity>() {
                                    @Override
                                    public void accept(@NonNull UpdateProfileActivity updateProfileActivity) {
                                        updateProfileActivity.showLoadingDialog();
                                    }
                                });
                                // Both the picker intent and the returned data go to the decoder;
                                // a decoded bitmap is handed straight to uploadPhoto.
                                UpdateProfileServiceFragment.this.imageService.loadIntentBitmap(intent, data, new IntentBitmapTask.BitmapCallback() {
                                    @Override
                                    public void onBitmapLoaded(@NonNull Bitmap bitmap) {
                                        UpdateProfileServiceFragment.this.uploadPhoto(bitmap);
                                    }
                                }, new ApiServiceBase.FailureCallback() {
                                    @Override
                                    public void onFailure(String errorMessage) {
                                        UpdateProfileServiceFragment.this.pushFragment(new BaseFragment.ActivityCallback<UpdateProfileActivity>() {
                                            @Override
                                            public void accept(@NonNull UpdateProfileActivity updateProfileActivity) {
                                                updateProfileActivity.hideLoadingDialog();
                                                updateProfileActivity.startDialog(MultiButtonDialogFragment.createErrorDialog(updateProfileActivity.getString(R.string.profile_service_fragment_get_string)));
                                            }
                                        });
                                    }
                                });
                            } else {
                                // No loading dialog was shown on this path, so the error dialog is
                                // started without hiding one.
                                UpdateProfileServiceFragment.this.pushFragment(new BaseFragment.ActivityCallback<UpdateProfileActivity>() {
                                    @Override
                                    public void accept(@NonNull UpdateProfileActivity updateProfileActivity) {
                                        updateProfileActivity.startDialog(MultiButtonDialogFragment.createErrorDialog(updateProfileActivity.getString(R.string.profile_service_fragment_get_string)));
                                    }
                                });
                            }
                        }
                    }
                }));
            }
        });
    }

    private void uploadPhoto(Bitmap bitmap) {
        // Success is handled by createPhotoUploadCallback; on failure the message from the upload
        // service is shown as is, after the loading dialog is hidden.
        this.photoService.startUpload(bitmap, createPhotoUploadCallback(), new ApiServiceBase.FailureCallback() {
            @Override
            public void onFailure(String message) {
                UpdateProfileServiceFragment.this.pushFragment(new BaseFragment.ActivityCallback<UpdateProfileActivity>() {
                    @Override
                    public void accept(UpdateProfileActivity updateProfileActivity) {
                        updateProfileActivity.hideLoadingDialog();
                        updateProfileActivity.startDialog(MultiButtonDialogFragment.createErrorDialog(message));
                    }
                });
            }
        });
    }

    public void checkStoragePermission() {
        // On API level 29 and above the storage request is skipped and the picker opens at once;
        // below it, the picker opens only after storage permission is granted.
        if (Build.VERSION.SDK_INT < 29) {
            pushFragment(new BaseFragment.ActivityCallback<UpdateProfileActivity>() {
                @Override
                public void accept(UpdateProfileActivity updateProfileActivity) {
                    updateProfileActivity.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new ServiceFragment.PermissionCallback() {
                        @Override
                        public void onPermissionDenied() {
                            UpdateProfileServiceFragment.this.pushFragment(new BaseFragment.ActivityCallback<UpdateProfileActivity>() {
                                @Override
                                public void accept(UpdateProfileActivity activity) {
                                    // A denied storage permission shows an error and ends the flow
                                    // here without opening the picker.
                                    activity.startDialog(MultiButtonDialogFragment.createErrorDialog(activity.getString(R.string.profile_service_fragment_get_string_2)));
                                }
                            });
                        }

                        @Override
                        public void onPermissionGranted() {
                            UpdateProfileServiceFragment.this.openImagePicker();
                        }
                    });
                }
            });
        } else {
            openImagePicker();
        }
    }

    /**
     * Shows the loading dialog, sends all fields in one update request, and on failure either
     * shows an error dialog or marks the bio field, depending on the error code.
     */
    public void saveProfile(String firstName, String lastName, int birthdayMonth, int birthdayDay, int birthdayYear, boolean birthdaySet, Boolean isSubscribedForDeals, String bio, String gender, int ageRange) {
        pushFragment(new BaseFragment.ActivityCallback<UpdateProfileActivity>() {
            @Override
            public void accept(UpdateProfileActivity updateProfileActivity) {
                updateProfileActivity.showLoadingDialog();
            }
        });
        // Gender and age range travel to the service bundled in a SignupInfo rather than as
        // separate arguments.
        SignupInfo signupInfo = new SignupInfo(gender, ageRange);
        ApiServiceBase.VoidCallback saved = createSaveSuccessCallback();
        // The success lambda first copies the name into the session with keepSavedName, then runs
        // the callback from createSaveSuccessCallback, which is built before the request so the
        // lambda can capture it.
        this.profileService.updateProfile(firstName, lastName, birthdayMonth, birthdayDay, birthdayYear, birthdaySet, isSubscribedForDeals, bio, signupInfo, null, () -> {
            keepSavedName(firstName, lastName);
            saved.run();
        }, new ApiServiceBase.ErrorCallback() {
            @Override
            public void onHttpError(String message, int errorCode) {
                UpdateProfileServiceFragment.this.pushFragment(new BaseFragment.ActivityCallback<UpdateProfileActivity>() {
                    @Override
                    public void accept(UpdateProfileActivity updateProfileActivity) {
                        String errorMessage = message;
                        // A null message from the server falls back to the generic error string,
                        // so a dialog or bio error always has text.
                        if (errorMessage == null) {
                            errorMessage = updateProfileActivity.getString(R.string.error_message);
                        }
                        updateProfileActivity.hideLoadingDialog();
                        // Error code 70 is shown inline on the bio field of the main content
                        // fragment instead of in a dialog; every other code gets an error dialog.
                        // For example, code 70 with a null message puts the generic error string
                        // under the bio.
                        if (errorCode != 70) {
                            updateProfileActivity.startDialog(MultiButtonDialogFragment.createErrorDialog(errorMessage));
                            return;
                        }
                        // The message is reassigned above, so it is copied into a final local for
                        // the anonymous class below to capture.
                        final String fErrorMessage = errorMessage;
                        UpdateProfileServiceFragment.this.runWithMainContentFragment(new BaseFragment.UiFragmentCallback<BaseActivity, UpdateProfileFragment>() {
                            @Override
                            public void accept(BaseActivity activity, UpdateProfileFragment updateProfileFragment) {
                                updateProfileFragment.setBioError(fErrorMessage);
                            }
                        });
                    }
                });
            }
        });
    }

    /** The saved name becomes the session's, which the Menu's header and this form read. */
    private static void keepSavedName(String firstName, String lastName) {
        // With no profile in the session the method returns and nothing is written.
        UserProfile p = UserSession.getInstance().getUserProfile().getValue();
        if (p == null) {
            return;
        }
        // Joins first and last name and trims the result: "Ana" and null give "Ana", and "" with
        // "Lee" gives "Lee".
        String name = (firstName + " " + (lastName != null ? lastName : "")).trim();
        // Every other field is copied from the current profile, so only the display name and first
        // name change; lastName and a null are passed to setUserProfile alongside the new profile.
        UserSession.getInstance().setUserProfile(new UserProfile(p.getUserId(), p.getFbId(), p.getGoogleId(), p.getEmail(),
                p.getCountryCode(), name, firstName, p.getProfileImage(), p.getGender(), p.isAdmin(), p.getBirthday(),
                p.getIdentityNumber(), p.getPccc(), p.isTempUser(), p.getNumWishes(), p.getSupportedScreens(),
                p.isInfluencer(), p.getInfluencerBio(), p.getShouldDisplaySocials()), lastName, null);
    }

    public void saveProfileWithDefaults(String firstName, String lastName, String gender, boolean birthdaySet, String bio, boolean isSubscribedForDeals) {
        // Passes -1 for birthday month, day and year and for age range; the other values go
        // through unchanged, with isSubscribedForDeals boxed to a Boolean.
        saveProfile(firstName, lastName, -1, -1, -1, birthdaySet, isSubscribedForDeals, bio, gender, -1);
    }

    public void showUnsavedChangesDialog() {
        pushFragment(new BaseFragment.ActivityCallback<UpdateProfileActivity>() {
            @Override
            public void accept(UpdateProfileActivity updateProfileActivity) {
                // The ids 0 and 1 given to these buttons are the result codes checked below: 0
                // means continue editing and 1 means leave.
                MultiButtonItem continueEditingButton = new MultiButtonItem(0, UpdateProfileServiceFragment.this.getString(R.string.update_profile_service_fragment_get_string), R.color.background_resource, R.drawable.manage_payments_view_drawable, MultiButtonItem.IconType.DRAWABLE, MultiButtonItem.ButtonStyle.DEFAULT);
                MultiButtonItem leaveButton = new MultiButtonItem(1, UpdateProfileServiceFragment.this.getString(R.string.update_profile_service_fragment_get_string_2), R.color.order_confirmed_detail_item_view_get_color, 0, MultiButtonItem.IconType.NONE, MultiButtonItem.ButtonStyle.TEXT_ONLY);
                ArrayList<MultiButtonItem> buttonItems = new ArrayList<>();
                buttonItems.add(continueEditingButton);
                buttonItems.add(leaveButton);
                MultiButtonDialogFragment dialog = new MultiButtonDialogFragment.Builder<>().setTitle(UpdateProfileServiceFragment.this.getString(R.string.update_profile_service_fragment_title)).setSubtitle(UpdateProfileServiceFragment.this.getString(R.string.change_currency_service_fragment_title)).applyDefaultStyle().setButtons(buttonItems).build();
                // The impression is logged just before the dialog is started, once for each time
                // the prompt is shown.
                EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_UPDATE_PROFILE_REDESIGN_SAVED_CHANGES_CONFIRMATION);
                updateProfileActivity.startDialog(dialog, new BaseDialogFragment.ResultListener() {
                    @Override
                    public void onResult(BaseDialogFragment dialogFragment, int resultCode, Bundle data) {
                        // Result 1 logs the click and finishes the screen, dropping the unsaved
                        // edits; result 0 only logs and leaves the form open. Any other result, or
                        // a plain dismiss, does nothing.
                        if (resultCode == 1) {
                            EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_UPDATE_PROFILE_REDESIGN_POPUP_LEAVE_FORM);
                            UpdateProfileServiceFragment.this.pushFragment(new BaseFragment.ActivityCallback<UpdateProfileActivity>() {
                                @Override
                                public void accept(UpdateProfileActivity updateProfileActivity) {
                                    updateProfileActivity.finishScreen();
                                }
                            });
                        } else if (resultCode == 0) {
                            EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_UPDATE_PROFILE_REDESIGN_POPUP_CONTINUE_EDITING);
                        }
                    }

                    @Override
                    public void onDismissed(BaseDialogFragment dialogFragment) {
                    }
                });
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    protected ApiServiceBase.VoidCallback createSaveSuccessCallback() {
        return new ApiServiceBase.VoidCallback() {
            @Override
            public void run() {
                UpdateProfileServiceFragment.this.runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, UpdateProfileFragment>() {
                    @Override
                    public void accept(BaseActivity baseActivity, UpdateProfileFragment updateProfileFragment) {
                        baseActivity.hideLoadingDialog();
                        updateProfileFragment.showUpdateError();
                    }
                }, "FragmentTagMainContent");
            }
        };
    }

    @NonNull
    protected PhotoUploadService.UserCallback createPhotoUploadCallback() {
        return new PhotoUploadService.UserCallback() {
            @Override
            public void onUserUpdated(final WishUser user) {
                UpdateProfileServiceFragment.this.runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, UpdateProfileFragment>() {
                    @Override
                    public void accept(BaseActivity baseActivity, UpdateProfileFragment updateProfileFragment) {
                        baseActivity.hideLoadingDialog();
                        updateProfileFragment.updateProfileImage(user);
                    }
                }, "FragmentTagMainContent");
            }
        };
    }
}
