package facebook

import Jf.B_2
import Jf.H_2
import Jf.a_2
import ag.M_2
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.FacebookException
import java.io.File
import java.io.FileNotFoundException

/**
 * Builds POST requests to "me/staging_resources" carrying one "file" parameter; the requests are
 * returned, not executed.
 */
object StagingResourceUploader {
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadImage(
        accessToken: a_2?,
        imageUri: Uri,
        callback: B_2.b_2?
    ): B_2 {
        val path = imageUri.path
        // If the first check passes but the path is null, the second check still decides.
        if (M_2.V(imageUri) && path != null) {
            return uploadFile(accessToken, File(path), callback)
        } else if (M_2.S(imageUri)) {
            val resource = B_2.g_2(imageUri, "image/png")
            val parameters = Bundle(1)
            parameters.putParcelable("file", resource)
            return B_2(
                accessToken,
                "me/staging_resources",
                parameters,
                H_2.POST,
                callback
            )
        } else {
            throw FacebookException("The image Uri must be either a file:// or content:// Uri")
        }
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadFile(
        accessToken: a_2?,
        file: File?,
        callback: B_2.b_2?
    ): B_2 {
        // Throws FileNotFoundException if the file cannot be opened; the descriptor goes into the
        // request and is not closed here.
        val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val resource = B_2.g_2(descriptor, "image/png")
        val parameters = Bundle(1)
        parameters.putParcelable("file", resource)
        return B_2(
            accessToken,
            "me/staging_resources",
            parameters,
            H_2.POST,
            callback
        )
    }
}
