/*
 * Builds Graph API POST requests that upload an image to me/staging_resources under a single file
 * parameter tagged image/png. uploadImage sends file URIs to uploadFile, which opens the file
 * read-only, and wraps content URIs directly. Any other URI is rejected. The requests come back
 * unexecuted, so the caller runs them and gets the result through the callback.
 */
package facebook

import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.facebook.AccessToken
import com.facebook.internal.Utility
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.FacebookException
import java.io.File
import java.io.FileNotFoundException

object StagingResourceUploader {
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadImage(
        accessToken: AccessToken?,
        imageUri: Uri,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        val path = imageUri.path
        // A file URI with a null path skips this branch and ends at the exception below.
        if (Utility.isFileUri(imageUri) && path != null) {
            return uploadFile(accessToken, File(path), callback)
        } else if (Utility.isContentUri(imageUri)) {
            val resource = GraphRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
            val parameters = Bundle(1)
            parameters.putParcelable("file", resource)
            return GraphRequest(
                accessToken,
                "me/staging_resources",
                parameters,
                HttpMethod.POST,
                callback
            )
        } else {
            throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        }
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadFile(
        accessToken: AccessToken?,
        file: File?,
        callback: GraphRequest.Callback?
    ): GraphRequest {
        // Throws FileNotFoundException when the file cannot be opened, before any request is
        // built.
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val resource = GraphRequest.ParcelableResourceWithMimeType(descriptor, "image/png")
        val parameters = Bundle(1)
        parameters.putParcelable("file", resource)
        return GraphRequest(
            accessToken,
            "me/staging_resources",
            parameters,
            HttpMethod.POST,
            callback
        )
    }
}
