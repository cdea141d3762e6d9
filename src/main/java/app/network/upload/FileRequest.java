/*
 * Uploads a local file as the body of a POST to the given URL through OkHttp. build() picks the
 * media type from MimeTypeUtils for the path and falls back to text/plain when detection or
 * MediaType.get throws.
 */
package app.network.upload;

import app.api.request.ApiRequest;
import app.device.MimeTypeUtils;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import androidx.annotation.NonNull;

import java.io.File;

public class FileRequest extends ApiRequest {
    private String filePath;

    public FileRequest(String url, String filePath) {
        setUrl(url);
        this.filePath = filePath;
    }

    @NonNull
    @Override
    public Request build() {
        File file = new File(filePath);
        MediaType mediaType = MediaType.get("text/plain");
        try {
            String mimeType = MimeTypeUtils.getMimeType(filePath);
            mediaType = MediaType.get(mimeType);
        } catch (Throwable e) {
            // keep the default mime type when detection fails.
        }
        // The File itself is passed, not its bytes, so the file is read when the body is written
        // and must still exist then.
        RequestBody requestBody = RequestBody.create(mediaType, file);
        return getUrlBuilder()
                .post(requestBody)
                .build();
    }
}
