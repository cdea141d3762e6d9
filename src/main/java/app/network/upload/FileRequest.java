package app.network.upload;

import app.api.request.ApiRequest;
import app.device.MimeTypeUtils;

import Ts.B_2;
import Ts.C_2;
import Ts.x_2;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Uploads one file as the whole request body, typed by its detected MIME type.
 */
public class FileRequest extends ApiRequest {
    private String filePath;

    public FileRequest(String url, String filePath) {
        setUrl(url);
        this.filePath = filePath;
    }

    @NonNull
    @Override
    public B_2 build() {
        File file = new File(filePath);
        // text/plain is the fallback, so the body always has a media type.
        x_2 mediaType = x_2.g("text/plain");
        // Any failure in detection, runtime errors included, keeps the fallback.
        try {
            String mimeType = MimeTypeUtils.getMimeType(filePath);
            mediaType = x_2.g(mimeType);
        } catch (Throwable e) {
            // keep the default mime type when detection fails.
        }
        C_2 requestBody = C_2.c(mediaType, file);
        return getRequestBuilder()
                .i(requestBody)
                .b();
    }
}
