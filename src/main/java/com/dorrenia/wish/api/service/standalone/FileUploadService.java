/*
 * Uploads a local file using a FileRequest built from the path and file name, rather than an
 * ApiRequest with named parameters, and reads the "file_id" the server returns. The id goes to
 * FileIdCallback and any error message goes to FailureCallback, and each is posted to the main
 * thread.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.network.upload.FileRequest;

import com.dorrenia.wish.api_models.common.ApiResponse;

import org.json.JSONException;

public class FileUploadService extends SingleRequestManager {
    public interface FileIdCallback {
        void onSuccess(String fileId);
    }

    public void uploadFile(String path, String fileName, final FileIdCallback callback, final ApiServiceBase.FailureCallback failureCallback) {
        ApiServiceBase.ResponseCallback responseCallback = new ApiServiceBase.ResponseCallback() {

            public void onResponse(ApiResponse response) {
                try {
                    // The id is read before the callback check, so a response missing "file_id"
                    // throws even when no callback is set.
                    String fileId = response.getData().getString("file_id");
                    if (callback != null) {
                        FileUploadService.this.postToMainThread(new Runnable() {

                            public void run() {
                                callback.onSuccess(fileId);
                            }
                        });
                    }
                } catch (JSONException e) {
                    // The JSONException leaves onResponse unchecked, and failureCallback is not
                    // notified of it.
                    throw sneakyThrow(e);
                }
            }

            @Override // app.api.request.ApiServiceBase.ResponseCallback
            public void onError(ApiResponse response, String errorMsg) {
                if (failureCallback != null) {
                    FileUploadService.this.postToMainThread(new Runnable() {

                        public void run() {
                            failureCallback.onFailure(errorMsg);
                        }
                    });
                }
            }

            @Override
            public String getTag() {
                return null;
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        };
        // Submitting is the last step. Both callbacks fire later, on whichever thread delivers the
        // reply, and each one posts its result to the main thread.
        trackRequest(new FileRequest(path, fileName), responseCallback);
    }
}
