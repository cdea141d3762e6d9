package app.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.util.SparseArray
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.logging.logDefault
import app.logging.logFatal
import com.selviren.mobile.sdk.core.natives.permissions.PermissionFragment

internal object PermissionUtil {

    private var requestCodeCounter = 1000

    fun nextRequestCode(): Int = ++requestCodeCounter

    val pendingCallbacks = SparseArray<((Boolean, Int, Collection<String>, Collection<String>) -> Unit)?>()

    /**
     * Request a list of permissions. The [callback] is invoked with the result
     * for the request code generated for this request.
     */
    fun requestPermissions(
        activity: Activity,
        permissions: Array<String>,
        callback: ((Boolean, Int, Collection<String>, Collection<String>) -> Unit)?
    ) {
        val requestCode = nextRequestCode()
        pendingCallbacks.put(requestCode, callback)
        requestWithPermissionFragment(activity, permissions, requestCode)
    }

    /**
     * Shared request routing logic: grants everything when requests are skipped,
     * denies when the activity is not a FragmentActivity and otherwise
     * delegates to the fragment bridge.
     */
    private fun requestWithPermissionFragment(
        activity: Activity,
        permissions: Array<String>,
        requestCode: Int
    ) {
        if (shouldSkipRequest())
        {
            notifyAllGranted(permissions, requestCode)
            return
        }

        if (activity !is FragmentActivity) {
            logFatal(this, "activity is not a FragmentActivity")
            denyRequest(requestCode, permissions)
            return
        }

        requestWithFragment(activity, permissions, requestCode)
    }

    /**
     * Uses PermissionFragment to request the permissions, or grants them all
     * when none of them is missing.
     */
    private fun requestWithFragment(
        activity: FragmentActivity,
        permissions: Array<String>,
        requestCode: Int
    ) {
        val missing: Array<String> = getMissingPermissions(activity, permissions)
        if (missing.isEmpty()) {
            notifyAllGranted(permissions, requestCode)
            return
        }
        PermissionFragment().requestPermissions(activity, requestCode, permissions) { _, resultCode, granted, _ ->
            val grantResults = Array(permissions.size) { index ->
                if (granted.contains(permissions[index])) {
                    PackageManager.PERMISSION_GRANTED
                } else {
                    PackageManager.PERMISSION_DENIED
                }
            }
            dispatchResult(resultCode, permissions, grantResults)
        }
    }

    private fun shouldSkipRequest(): Boolean {
        return false
    }

    /**
     * Returns the subset of [requiredPermissions] not yet granted via [ContextCompat.checkSelfPermission].
     */
    fun getMissingPermissions(context: Context, requiredPermissions: Array<String>): Array<String> =
        requiredPermissions.filter {
            ContextCompat.checkSelfPermission(context, it) !=
                PackageManager.PERMISSION_GRANTED
        }.toTypedArray()

    /**
     * Splits a permission/grantResults pair array into the standard callback
     * arguments: (grantedPermissions, deniedPermissions).
     *
     * Returns two empty lists when either array is null or their lengths differ.
     */
    internal fun splitPermissionResults(
        permissions: Array<String>?,
        grantResults: Array<Int>?
    ): Pair<List<String>, List<String>> {
        if (permissions == null || grantResults == null || permissions.size != grantResults.size) {
            return emptyList<String>() to emptyList()
        }
        val granted = mutableListOf<String>()
        val denied = mutableListOf<String>()
        for (i in permissions.indices) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i])
            } else {
                denied.add(permissions[i])
            }
        }
        return Pair(granted, denied)
    }

    /**
     * Denies permissions with the given [requestCode].
     * Used as the fallback when we cannot request permissions.
     */
    private fun denyRequest(requestCode: Int, permissions: Array<String>) {
        dispatchResult(
            requestCode,
            permissions,
            Array(permissions.size) { PackageManager.PERMISSION_DENIED }
        )
    }

    /**
     * Notifies the callback that all permissions have been accepted.
     * Used when nothing has to be requested.
     */
    private fun notifyAllGranted(permissions: Array<String>, requestCode: Int) {
        dispatchResult(requestCode, permissions, Array(permissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /**
     * Dispatches a permission result to the pending callback for [requestCode].
     */
    private fun dispatchResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: Array<Int>?
    ) {
        val callback = pendingCallbacks[requestCode] ?: return
        pendingCallbacks.remove(requestCode)
        val (granted, denied) = splitPermissionResults(permissions, grantResults)
        val permissionsGranted = grantResults != null && grantResults.all {
            it == PackageManager.PERMISSION_GRANTED
        }
        callback(permissionsGranted, requestCode, granted, denied)
    }

    /**
     * Checks whether all the given [permissions] are declared in the app manifest.
     */
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        val usesPermissions: Array<String>? = getManifestPermissions(context)

        return permissions.all {
            usesPermissions != null && usesPermissions.contains(it)
        }
    }

    /**
     * Returns the permissions declared in the app manifest, or null on
     * lookup failure (e.g. [PackageManager.NameNotFoundException]).
     */
    fun getManifestPermissions(context: Context): Array<String>? {
        return try {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        } catch (e: PackageManager.NameNotFoundException) {
            logDefault(this, "Failed to get manifest permissions: ${e.message}")
            null
        }
    }
}
