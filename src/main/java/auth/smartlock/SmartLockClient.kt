package auth.smartlock

import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.IdentityProviders

/** Asks Play services' Credentials API for a saved login. */
object SmartLockClient {

    interface SmartLockCallback {
        fun onFailure()
        fun onSuccess(credential: Credential)
        fun getActivity(): BaseActivity?
        fun onCancel()
    }

    fun requestCredentials(callback: SmartLockCallback) {
        val activity = callback.getActivity() ?: return callback.onCancel()
        val request = CredentialRequest.Builder()
            .setPasswordLoginSupported(true)
            .setAccountTypes(IdentityProviders.GOOGLE, IdentityProviders.FACEBOOK)
            .build()
        Credentials.getClient(activity).request(request).addOnCompleteListener { task ->
            val credential = if (task.isSuccessful) task.result?.credential else null
            if (credential != null) callback.onSuccess(credential) else callback.onFailure()
        }
    }

    /** The hint picker answers through an activity result that nothing routes back here, so no hint is given. */
    fun requestHint(callback: SmartLockCallback) {
        callback.onFailure()
    }
}
