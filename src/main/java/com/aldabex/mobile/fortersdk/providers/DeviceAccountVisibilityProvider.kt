package com.aldabex.mobile.fortersdk.providers

import android.annotation.SuppressLint
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Binder
import app.events.AccountManagerInitializer
import app.events.AccountVisibilityGranter
import app.events.PackageManagerLookup
import app.events.SharedPreferencesInitializer
import app.events.VisibilityUriMatcherProvider

internal class DeviceAccountVisibilityProvider : ContentProvider() {

    private val accountManager by lazy(AccountManagerInitializer(this))
    private val uriMatcher by lazy(VisibilityUriMatcherProvider(this))
    private val packageManager by lazy(PackageManagerLookup(this))
    private val sharedPreferences by lazy(SharedPreferencesInitializer(this))

    /**
     * Makes the account of type 'ftr-account-service' visible to the calling package,
     * unless the caller is this app itself.
     */
    // Returns 'true' if we were able to set visibility, 'false' if not
    private fun grantVisibility(): Boolean {
        context?.also { ctx ->
            accountManager?.also {
                packageManager?.also { pm ->
                    try {
                        val callingPackage = pm.getNameForUid(Binder.getCallingUid()) ?: return false

                        if (callingPackage == ctx.packageName) {
                            return false
                        }
                        // Find the correct account for the SDK
                        accountManager?.accounts
                            ?.firstOrNull { it.type == ACCOUNT_TYPE }
                            // If an account exists, set its visibility for the package
                            // Otherwise fail and don't allow the package to see the account
                            ?.also {
                                AccountVisibilityGranter.grant(ctx, callingPackage, it)
                                return true
                            } ?: run {
                                // Diagnostic message only; it is not logged
                                "Set visibility for package: $callingPackage"
                            }
                    } catch (iae: Exception) {
                        "Failed to set visibility: ${iae.message}"
                    }
                }
            }
        }
        return false
    }

    /**
     * Read shared UUID from SharedPreferences.
     * Any app that has access to the provider can read this UUID.
     */
    // Returns the shared UUID from SharedPreferences, or null if not found
    private fun readSharedUuid(): String? {
        return try {
            sharedPreferences?.getString(SAVED_ACCOUNT_UUID_KEY, null)
        } catch (e: Exception) {
            "Failed to get shared UUID: ${e.message}"
            null
        }
    }

    override fun onCreate(): Boolean = true

    @SuppressLint("Range")
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return try {
            when (uriMatcher?.match(uri)) {
                USER_UUID -> {
                    // Return the shared UUID - any app with access can read it
                    val uuid = readSharedUuid()
                    MatrixCursor(arrayOf("uuid")).apply {
                        if (uuid != null) {
                            addRow(arrayOf(uuid))
                        }
                    }
                }
                else -> null
            }
        } catch (e: Throwable) {
            null
        }
    }

    override fun getType(uri: Uri): String? {
        return try {
            when (uriMatcher?.match(uri)) {
                GRANT_VISIBILITY -> "vnd.android.cursor.item/vnd.aldabex.accountvisibility"
                USER_UUID -> "vnd.android.cursor.item/vnd.aldabex.shareduuid"
                else -> null
            }
        } catch (e: Throwable) {
            null
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        uriMatcher.match(uri)
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return try {
            when (uriMatcher?.match(uri)) {
                GRANT_VISIBILITY -> {
                    if (grantVisibility()) 1 else 0
                }
                else -> 0
            }
        } catch (e: Throwable) {
            0
        }
    }

    companion object {
        private const val GRANT_VISIBILITY = 1
        private const val USER_UUID = 3
        private const val ACCOUNT_TYPE = "ftr-account-service"
        private const val SAVED_ACCOUNT_UUID_KEY = "device_account_uuid"
    }
}
