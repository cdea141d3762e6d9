/*
 * Drives media uploads for a web view screen: it asks for runtime permissions, opens picker or
 * camera activities, turns the returned media into uploads, and passes the resulting ids and URLs
 * to the WebViewFragment tagged "FragmentTagMainContent". Single image and video captures run
 * straight through helper tasks (picker result, then IntentBitmapTask or IntentShareTask, then
 * ImageUploader or FileUploadService). Multi-file chooser results go to MediaUploadViewModel
 * instead, whose UploadState stream returns through handleUploadState. Work that needs the host
 * activity is handed to pushFragment as a lambda. The helpers are built in initializeServices and
 * their requests cancelled in releaseServices, and onDestroy tears down the held WebView.
 */
package com.dorrenia.wish.activity.webview;

import app.address.VideoPlayers;
import app.api.request.ApiServiceBase;
import app.fonts.IntentExtras;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.service.standalone.FileUploadService;
import com.dorrenia.wish.api.service.standalone.ImageUploader;
import com.dorrenia.wish.api.service.standalone.IntentBitmapTask;
import com.dorrenia.wish.api.service.standalone.IntentShareTask;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import java.util.ArrayList;

/**
 * Hosts no UI of its own; every dialog, spinner and activity launch is done on the WebViewActivity
 * that pushFragment or runWithUiFragmentByTag supplies.
 */
public class WebViewServiceFragment extends ServiceFragment<WebViewActivity> {
    private ImageUploader imageUploader;
    private FileUploadService urlUploader;
    /**
     * Turns a picker's result intent into a Bitmap for launchImageCapture, reporting failures
     * through ApiServiceBase.FailureCallback.
     */
    private IntentBitmapTask imageUploadService;
    /**
     * Checks a picked video against a VideoConfig and yields a URL, or reports a boolean telling
     * whether the failure was the video being too long.
     */
    private IntentShareTask videoUploadService;
    /**
     * Owns the multi-file chooser uploads; its allUploadsFinished decides whether the loading
     * spinner may be hidden after each update.
     */
    private MediaUploadViewModel viewModel;
    /**
     * Held only so onDestroy can tear it down; it stays null until setWebView is called.
     */
    private WebView webView;

    @Override
    protected void initializeServices() {
        super.initializeServices();

        // Each helper created here has its pending requests cancelled in releaseServices, so any
        // helper added here must be cancelled there as well.
        imageUploader = new ImageUploader();
        urlUploader = new FileUploadService();
        imageUploadService = new IntentBitmapTask();
        videoUploadService = new IntentShareTask();
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it outlives
        // configuration changes of the fragment.
        viewModel = ViewModelProviders.of(WebViewServiceFragment.this).get(MediaUploadViewModel.class);
        // Registers this fragment as the lifecycle owner of the observer, so each UploadState the
        // view model posts reaches handleUploadState.
        viewModel.getUploadResults().observe(WebViewServiceFragment.this, uploadState -> handleUploadState(uploadState));
    }

    /**
     * Requests CAMERA, but both outcomes continue to uploadStorageUrl, so the image picker opens
     * whether or not the camera was granted; name and url travel on as the image name and upload
     * folder.
     */
    public void launchCameraUpload(@NonNull final String name, @NonNull final String url) {
        pushFragment(activity -> activity.requestPermission(Manifest.permission.CAMERA, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                uploadStorageUrl(name, url);
            }

            @Override
            public void onPermissionDenied() {
                uploadStorageUrl(name, url);
            }
        }));
    }

    /**
     * Requests CAMERA and then continues to uploadFile on either outcome; numFiles is kept as a
     * string and parsed only when the chooser returns.
     */
    public void launchStorageUpload(@NonNull String fileType, @NonNull String urls, @NonNull String name, @NonNull VideoPlayers.VideoConfig config, @NonNull String numFiles) {
        pushFragment(activity -> activity.requestPermission(Manifest.permission.CAMERA, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                uploadFile(fileType, urls, name, config, numFiles);
            }

            @Override
            public void onPermissionDenied() {
                uploadFile(fileType, urls, name, config, numFiles);
            }
        }));
    }

    /**
     * Requests CAMERA and then continues to uploadCameraUrl on either outcome, which ends in
     * launchVideoCapture with the given config.
     */
    public void launchUrlUpload(@NonNull String name, @NonNull VideoPlayers.VideoConfig config) {
        pushFragment(activity -> activity.requestPermission(Manifest.permission.CAMERA, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                uploadCameraUrl(name, config);
            }

            @Override
            public void onPermissionDenied() {
                uploadCameraUrl(name, config);
            }
        }));
    }


    public void uploadStorageUrl(@NonNull final String name, @NonNull final String url) {
        // Below Android 10 (API 29) the storage permission must be granted at runtime, and a
        // denial ends the flow with an error dialog; on Android 10 and later the request is
        // skipped and image capture starts at once.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            pushFragment(activity -> activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    launchImageCapture(name, url);
                }

                @Override
                public void onPermissionDenied() {
                    pushFragment(activity -> activity.showDialog(MultiButtonDialogFragment.createErrorDialog(activity.getString(R.string.permission_error_file_upload))));
                }
            }));
        } else {
            launchImageCapture(name, url);
        }
    }

    /**
     * Uses the same API-level gate as uploadStorageUrl but ends in launchVideoCapture, passing the
     * config that later bounds the video's duration.
     */
    public void uploadCameraUrl(@NonNull final String name, @NonNull final VideoPlayers.VideoConfig config) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            pushFragment(activity -> activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    launchVideoCapture(name, config);
                }

                @Override
                public void onPermissionDenied() {
                    pushFragment(activity -> activity.showDialog(MultiButtonDialogFragment.createErrorDialog(activity.getString(R.string.permission_error_file_upload))));
                }
            }));
        } else {
            launchVideoCapture(name, config);
        }
    }

    /**
     * After the same API-level gate, shows MediaOptionsBottomSheet; the destination string the
     * user picks there decides in launchFileChooser whether the gallery or the camera opens. Both
     * branches build the sheet identically.
     */
    public void uploadFile(@NonNull final String fileType, @NonNull final String source, @NonNull final String name, @NonNull final VideoPlayers.VideoConfig config, @NonNull final String numFiles) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            pushFragment(activity -> activity.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    MediaOptionsBottomSheet.Companion.create(getActivity2(), new MediaOptionsBottomSheet.OptionClickListener() {
                        @Override
                        public void onOptionSelected(@NonNull String destination) {
                            launchFileChooser(destination, fileType, source, name, config, numFiles);
                        }
                    });
                }

                @Override
                public void onPermissionDenied() {
                    pushFragment(activity -> activity.showDialog(MultiButtonDialogFragment.createErrorDialog(activity.getString(R.string.permission_error_file_upload))));
                }
            }));
        } else {
            MediaOptionsBottomSheet.Companion.create(getActivity2(), new MediaOptionsBottomSheet.OptionClickListener() {
                @Override
                public void onOptionSelected(@NonNull String destination) {
                    launchFileChooser(destination, fileType, source, name, config, numFiles);
                }
            });
        }
    }

    /**
     * Registers a result listener, starts the gallery or camera activity with the returned request
     * code, and routes accepted results to the view model, whose UploadState updates later hide
     * the spinner.
     */
    private void launchFileChooser(@NonNull final String destination, @NonNull final String fileType, @NonNull final String source, @NonNull final String name, @NonNull final VideoPlayers.VideoConfig config, @NonNull final String maxFiles) {
        // Holds the launched intent so the result listener can hand it to the view model
        final Intent[] intents = new Intent[1];
        // The array is needed because the anonymous listener can capture only effectively final
        // locals, yet the intent is chosen after the listener is built.
        pushFragment(activity -> {
            BaseActivity.ActivityResultListener resultListener = new BaseActivity.ActivityResultListener() {
                @Override
                public void onActivityResult(@NonNull BaseActivity baseActivity, int requestCode, int resultCode, Intent data) {
                    // A cancelled activity ends the flow silently; the spinner has not been shown
                    // yet, so nothing needs hiding.
                    if (resultCode == Activity.RESULT_CANCELED) {
                        return;
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        pushFragment(activity -> activity.showLoadingSpinner());
                        // Integer.parseInt throws NumberFormatException for a non-numeric
                        // maxFiles. Example: with maxFiles "5" and six ClipData items, 6 > 5 and
                        // the error dialog names the limit 5. When data or its ClipData is null
                        // the count check is skipped and the result goes on to the view model.
                        if (data != null && data.getClipData() != null && data.getClipData().getItemCount() > Integer.parseInt(maxFiles)) {
                            pushFragment(activity -> {
                                activity.hideLoadingSpinner();
                                activity.showDialog(MultiButtonDialogFragment.createErrorDialog(activity.getString(R.string.web_view_file_upload_error, maxFiles)));
                            });
                        } else {
                            // The launched intent is passed alongside the result data, presumably
                            // so the view model can tell a gallery pick from a camera capture; it
                            // is the one stored in intents[0] before launch.
                            viewModel.processMediaFilesAndUpload(intents[0], data, destination, fileType, source, name, config);
                        }
                    } else {
                        // Any result code other than OK or CANCELED shows the generic error; no
                        // spinner was shown on this path.
                        pushFragment(activity -> activity.showDialog(MultiButtonDialogFragment.createErrorDialog(activity.getString(R.string.generic_error))));
                    }
                }
            };
            // Registering first yields the request code that ties the activity's result back to
            // resultListener, so it must happen before any startActivityForResult below.
            int requestCode = activity.registerActivityResultListener(resultListener);
            // The comparison ignores case, so "Gallery" also opens the gallery; the gallery path
            // needs no camera permission.
            if (destination.equalsIgnoreCase("gallery")) {
                intents[0] = IntentExtras.createGalleryIntent();
                activity.startActivityForResult(intents[0], requestCode);
            } else if (IntentExtras.hasCameraPermission()) {
                intents[0] = IntentExtras.createCameraIntent(destination);
                activity.startActivityForResult(intents[0], requestCode);
            } else {
                // Otherwise permission goes through checkCameraPermission, which may show a
                // rationale first; on denial only a short toast appears and no activity starts.
                checkCameraPermission(new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        intents[0] = IntentExtras.createCameraIntent(destination);
                        activity.startActivityForResult(intents[0], requestCode);
                    }

                    @Override
                    public void onPermissionDenied() {
                        Toast.makeText(getContext(), getString(R.string.permission_error_camera), Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    /**
     * Opens the video picker and, on an OK result, hands the result to IntentShareTask with
     * config; a success URL is uploaded through uploadFromUrl, and a failure hides the spinner and
     * shows one of two errors.
     */
    private void launchVideoCapture(@NonNull final String name, @NonNull final VideoPlayers.VideoConfig config) {
        pushFragment(activity -> {
            Intent intent = IntentExtras.createVideoPickerIntent();
            int code = activity.registerActivityResultListener(new BaseActivity.ActivityResultListener() {
                @Override
                public void onActivityResult(@NonNull BaseActivity baseActivity, int requestCode, int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        return;
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        pushFragment(activity -> activity.showLoadingSpinner());

                        // The original intent is passed with the result data, so the task sees
                        // both the request and the returned media.
                        videoUploadService.shareWithCallbacks(intent, data, config,
                                new IntentShareTask.ShareSuccessCallback() {
                                    @Override
                                    public void onSuccess(@NonNull String url) {
                                        uploadFromUrl(name, url);
                                    }
                                },
                                new IntentShareTask.BooleanResultCallback() {
                                    @Override
                                    public void onResult(boolean tooLong) {
                                        pushFragment(activity -> {
                                            activity.hideLoadingSpinner();
                                            // durationUs is divided by 1,000,000 to give whole
                                            // seconds, truncated: 90,500,000 becomes 90 in the
                                            // too-long message. A false flag means some other
                                            // processing failure.
                                            if (tooLong) {
                                                activity.showDialog(MultiButtonDialogFragment.createErrorDialog(activity
                                                        .getString(R.string.web_view_video_too_long_error,
                                                                config.durationUs / 1000000L)));
                                            } else {
                                                activity.showDialog(MultiButtonDialogFragment
                                                        .createErrorDialog(activity.getString(R.string.video_processing_error)));
                                            }
                                        });
                                    }
                                });
                    } else {
                        pushFragment(activity -> activity
                                .showDialog(MultiButtonDialogFragment.createErrorDialog(activity.getString(R.string.video_processing_error))));
                    }
                }
            });

            activity.startActivityForResult(intent, code);
        });
    }

    /**
     * Opens the image picker and, on an OK result, decodes a Bitmap through IntentBitmapTask and
     * uploads it with uploadBitmap; folder is the url value that launchCameraUpload passes through
     * uploadStorageUrl.
     */
    private void launchImageCapture(@NonNull final String name, @NonNull final String folder) {
        pushFragment(activity -> {
            Intent intent = IntentExtras.createImagePickerIntent();
            int code = activity.registerActivityResultListener(new BaseActivity.ActivityResultListener() {
                @Override
                public void onActivityResult(@NonNull BaseActivity baseActivity, int requestCode, int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_CANCELED) {
                        return;
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        pushFragment(activity -> activity.showLoadingSpinner());

                        // The spinner shown just above stays up until uploadBitmap reports, or
                        // until this decode fails and the failure callback hides it.
                        imageUploadService.loadIntentBitmap(intent, data,
                                new IntentBitmapTask.BitmapCallback() {
                                    @Override
                                    public void onBitmapLoaded(@NonNull Bitmap bitmap) {
                                        uploadBitmap(bitmap, name, folder);
                                    }
                                },
                                new ApiServiceBase.FailureCallback() {
                                    @Override
                                    public void onFailure(String error) {
                                        pushFragment(activity -> {
                                            activity.hideLoadingSpinner();
                                            activity.showDialog(MultiButtonDialogFragment
                                                    .createErrorDialog(activity.getString(R.string.image_processing_error)));
                                        });
                                    }
                                });
                    } else {
                        pushFragment(activity -> activity
                                .showDialog(MultiButtonDialogFragment.createErrorDialog(activity.getString(R.string.image_processing_error))));
                    }
                }
            });

            activity.startActivityForResult(intent, code);
        });
    }

    /**
     * Uploads the processed video URL under name; success gives a file id to the main-content
     * WebViewFragment, while failure shows the service's own error text.
     */
    private void uploadFromUrl(@NonNull final String name, @NonNull final String url) {
        urlUploader.uploadFile(name, url,
                new FileUploadService.FileIdCallback() {
                    @Override
                    public void onSuccess(@NonNull String fileId) {
                        // Both the activity and the fragment tagged "FragmentTagMainContent" are
                        // needed: the activity to hide the spinner and the fragment to receive the
                        // id.
                        runWithUiFragmentByTag((WebViewActivity activity, WebViewFragment fragment) -> {
                            activity.hideLoadingSpinner();
                            fragment.onVideoUploaded(fileId);
                        }, "FragmentTagMainContent");
                    }
                },
                new ApiServiceBase.FailureCallback() {
                    @Override
                    public void onFailure(String error) {
                        pushFragment(activity -> {
                            activity.hideLoadingSpinner();
                            activity.showDialog(MultiButtonDialogFragment.createErrorDialog(error));
                        });
                    }
                });
    }

    /**
     * Uploads the bitmap into folder; name is not sent to the uploader and is only handed back to
     * the fragment together with the returned id and URL.
     */
    private void uploadBitmap(@NonNull final Bitmap bitmap, @NonNull final String name, @NonNull final String folder) {
        imageUploader.uploadFile(bitmap, folder, new ImageUploader.UploadedCallback() {
            @Override
            public void onUploaded(@NonNull final String url, @NonNull final String id) {
                runWithUiFragmentByTag((WebViewActivity activity, WebViewFragment fragment) -> {
                    activity.hideLoadingSpinner();
                    fragment.onImageUploaded(name, id, url);
                }, "FragmentTagMainContent");
            }
        }, new ImageUploader.UploadFailedCallback() {
            @Override
            public void onFailure(@NonNull String message) {
                pushFragment(activity -> {
                    activity.hideLoadingSpinner();
                    activity.showDialog(MultiButtonDialogFragment.createErrorDialog(message));
                });
            }
        });
    }

    /**
     * Defers to handleCameraPermission once pushFragment supplies the activity, since the
     * rationale dialog needs it.
     */
    private void checkCameraPermission(PermissionCallback callback) {
        pushFragment(activity -> handleCameraPermission(callback, activity));
    }

    /**
     * Calls getActivity2() directly rather than going through pushFragment, and only forwards both
     * outcomes to the given callback.
     */
    private void requestCameraPermission(PermissionCallback callback) {
        getActivity2().requestPermission(Manifest.permission.CAMERA, new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                callback.onPermissionGranted();
            }

            @Override
            public void onPermissionDenied() {
                callback.onPermissionDenied();
            }
        });
    }

    private void showCameraPermissionRationale(BaseDialogFragment.DialogCallback listener) {
        pushFragment(activity -> showPermissionDialog(listener, activity));
    }

    /**
     * Builds a single OK button (id 1), non-cancelable and without a close button, so the dialog
     * can only be closed through that button.
     */
    private void showPermissionDialog(BaseDialogFragment.DialogCallback listener, WebViewActivity activity) {
        ArrayList<MultiButtonItem> buttonItems = new ArrayList<>();
        buttonItems.add(new MultiButtonItem(1, getString(R.string.ok), R.color.pink, R.drawable.pink_square_button, MultiButtonItem.IconType.DRAWABLE, MultiButtonItem.ButtonStyle.DEFAULT));
        final MultiButtonDialogFragment dialogFragment = new MultiButtonDialogFragment.Builder<>()
                .setTitle(getString(R.string.enable_permission_alert_title))
                .setSubTitle(getString(R.string.permission_error_camera))
                .setButtonOptions(buttonItems)
                .setCancelable(false)
                .hideXButton()
                .build();

        activity.showDialog(dialogFragment);
        // The callback is set on the activity's service fragment after showing the dialog; with a
        // null listener the dialog is shown without one.
        if (listener != null) {
            activity.getServiceFragment().setDialogCallback(listener);
        }
    }

    /**
     * With several chooser files uploading, the spinner stays visible until the view model reports
     * that every upload has finished.
     */
    private void hideLoading(WebViewActivity activity) {
        if (viewModel.allUploadsFinished()) {
            activity.hideLoadingSpinner();
        }
    }

    /**
     * The cast matches because handleUploadState routes only UploadedImageState here; the same
     * holds for the video and error handlers below.
     */
    private void handleImageUpdate(UploadState uploadState, @NonNull WebViewActivity activity, @NonNull WebViewFragment fragment) {
        hideLoading(activity);

        UploadState.UploadedImageState imageState = (UploadState.UploadedImageState) uploadState;
        fragment.onImageUploaded(imageState.getImageName(), imageState.getImageId(), imageState.getImageUrl());
    }

    private void handleVideoUpdate(UploadState uploadState, @NonNull WebViewActivity activity, @NonNull WebViewFragment fragment) {
        hideLoading(activity);

        UploadState.UploadedVideoState videoState = (UploadState.UploadedVideoState) uploadState;
        fragment.onVideoUploaded(videoState.getVideoId());
    }

    private void handleErrorUpdate(UploadState uploadState, @NonNull WebViewActivity activity, @NonNull WebViewFragment fragment) {
        hideLoading(activity);

        UploadState.ErrorState errorState = (UploadState.ErrorState) uploadState;
        String errorMessage;
        // UPLOAD_ERROR shows the server's message as given, and the other known cases map to fixed
        // strings. Example: VIDEO_TOO_LONG_ERROR with durationUs 120,000,000 formats 120 into the
        // message, and any unlisted value falls to the generic text.
        switch (errorState.getUploadErrorResponse()) {
            case UPLOAD_ERROR:
                errorMessage = errorState.getErrorMessage();
                break;
            case VIDEO_TOO_LONG_ERROR:
                errorMessage = activity.getString(R.string.video_too_long_error,
                        errorState.getVideoSpecification().durationUs / 1000000L);
                break;
            case IMAGE_PROCESSING_ERROR:
                errorMessage = activity.getString(R.string.image_processing_error);
                break;
            case VIDEO_PROCESSING_ERROR:
                errorMessage = activity.getString(R.string.video_processing_error);
                break;
            default:
                errorMessage = activity.getString(R.string.something_went_wrong);
                break;
        }

        // hideLoading may already have hidden the spinner above; after the user answers the
        // dialog, it is shown again if other uploads are still running. Dismissing without a
        // result does nothing.
        activity.showDialogForResult(MultiButtonDialogFragment.createErrorDialog(errorMessage), new BaseDialogFragment.ResultListener() {
            @Override
            public void onResult(@NonNull BaseDialogFragment dialogFragment, int result, @NonNull Bundle bundle) {
                if (!viewModel.allUploadsFinished()) {
                    activity.showLoadingSpinner();
                }
            }

            @Override
            public void onDismissed(@NonNull BaseDialogFragment dialogFragment) {
            }
        });
    }

    private void handleCameraPermission(PermissionCallback callback, WebViewActivity activity) {
        // When Android advises a rationale, the explanation dialog comes first and the system
        // request starts only from its OK result; dismissing that dialog never requests the
        // permission.
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            showCameraPermissionRationale(new BaseDialogFragment.DialogCallback() {
                @Override
                public void onResult(@NonNull BaseDialogFragment dialogFragment, int result, Bundle bundle) {
                    requestCameraPermission(callback);
                }

                @Override
                public void onDismissed(@NonNull BaseDialogFragment dialogFragment) {
                }
            });
        } else {
            requestCameraPermission(callback);
        }
    }

    /**
     * States of any other type, including in-progress ones if the view model posts them, are
     * ignored here, so the spinner stays as it is.
     */
    private void handleUploadState(UploadState uploadState) {
        if (uploadState instanceof UploadState.UploadedImageState) {
            runWithUiFragmentByTag(
                    (WebViewActivity activity, WebViewFragment fragment) -> handleImageUpdate(uploadState, activity, fragment),
                    "FragmentTagMainContent");
        } else if (uploadState instanceof UploadState.UploadedVideoState) {
            runWithUiFragmentByTag(
                    (WebViewActivity activity, WebViewFragment fragment) -> handleVideoUpdate(uploadState, activity, fragment),
                    "FragmentTagMainContent");
        } else if (uploadState instanceof UploadState.ErrorState) {
            runWithUiFragmentByTag(
                    (WebViewActivity activity, WebViewFragment fragment) -> handleErrorUpdate(uploadState, activity, fragment),
                    "FragmentTagMainContent");
        }
    }

    /**
     * Stored so onDestroy can release it; callers supply the WebView the screen actually uses.
     */
    public void setWebView(@NonNull WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void releaseServices() {
        // Cancelling pending requests stops their callbacks from reaching UI that is being
        // released.
        super.releaseServices();

        imageUploader.cancelAllRequests();
        urlUploader.cancelAllRequests();
        imageUploadService.cancelAllRequests();
        videoUploadService.cancelAllRequests();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.loadUrl("about:blank");
            webView.onPause();
            webView = null;
        }
    }
}
