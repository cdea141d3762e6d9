package com.selviren.mobile.sdk.core.natives.permissions

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.logging.errorFrom

/**
 * Headless fragment that queues runtime permission requests and runs them one at a time.
 */
internal class PermissionFragment : Fragment() {

    /**
     * Set while one launch awaits its result, so that only one request is ever in flight; cleared
     * in handlePermissionResult.
     */
    private var isRequestInProgress = false

    /**
     * Assigned in onAttach; reading it before the fragment is attached throws.
     */
    private lateinit var permissionRequestLauncher: ActivityResultLauncher<Array<String>>

    /**
     * The head of the queue is the request currently in flight; it is removed only when its result
     * arrives.
     */
    private val pendingRequests = ArrayDeque<PermissionRequest>()


    /**
     * Queues a permission request and starts it when no other request is running.
     *
     * If this fragment can't be added to the [activity], or queuing fails, [onPermissionResult]
     * is called right away with all [permissions] denied.
     */
    fun requestPermissions(
        activity: FragmentActivity,
        requestCode: Int,
        permissions: Array<String>,
        onPermissionResult: ((
            granted: Boolean,
            requestCode: Int,
            grantedPermissions: Collection<String>,
            denialPermissions: Collection<String>,
        ) -> Unit)?,
    ) {
        // If attaching fails, nothing is queued and the caller gets an all-denied result.
        if (!attachToActivity(activity)) {
            onPermissionResult?.invoke(
                /* granted = */ false,
                /* requestCode = */ requestCode,
                /* grantedPermissions = */ emptySet(), //None granted
                /* deniedPermissions = */ permissions.toList(), //All denied
            )
            return
        }
        try {
            pendingRequests.addLast(
                PermissionRequest(
                    requestCode = requestCode,
                    permissions = permissions,
                    onResult = onPermissionResult,
                )
            )

            // Also inside the try, so a failing launch is reported as all denied.
            processNextRequest()
        } catch (error: Throwable) {
            errorFrom("Failed to request permissions", error)
            if (isRequestInProgress) {
                isRequestInProgress = false
                pendingRequests.removeFirstOrNull()
            }
            onPermissionResult?.invoke(
                /* granted = */ false,
                /* requestCode = */ requestCode,
                /* grantedPermissions = */ emptySet(),
                /* deniedPermissions = */ permissions.toList(),
            )
        }
    }

    /**
     * Registers permission request launcher within the [PermissionFragment].
     */
    fun registerPermissionLauncher() {
        permissionRequestLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result: Map<String, Boolean> ->
            handlePermissionResult(permissions = result)
        }
    }

    /**
     * Adds this fragment to the fragment manager of the given [FragmentActivity] unless a
     * [PermissionFragment] is already there. Returns false if adding it failed.
     */
    fun attachToActivity(activity: FragmentActivity): Boolean {
        //Attaching this fragment if it hasn't been attached.
        val permissionFragment =
            activity.supportFragmentManager.findFragmentByTag(PERMISSION_FRAGMENT_TAG)
        // If a PermissionFragment with this tag already exists, nothing is added and true is still
        // returned.
        if (permissionFragment !is PermissionFragment) {
            try {
                // commit() is asynchronous, so onAttach may run after this method returns.
                activity.supportFragmentManager.beginTransaction()
                    .add(this, PERMISSION_FRAGMENT_TAG)
                    .commit()
            } catch (error: Throwable) {
                errorFrom("$PERMISSION_FRAGMENT_TAG failed to add itself", error)
                return false
            }
        }
        return true
    }

    /**
     * Handles processing the permission response with [PermissionRequest.onResult]
     * and continues processing the remaining requests.
     */
    private fun handlePermissionResult(permissions: Map<String, Boolean>) {
        val grantedPermissions = permissions.filter { it.value }.keys
        val deniedPermissions = permissions.filter { !it.value }.keys
        // An empty result map counts as granted, with both collections empty.
        val permissionsGranted = deniedPermissions.isEmpty()

        // The head is the request that was launched, because only one runs at a time.
        pendingRequests.removeFirstOrNull()?.let { pending ->
            pending.onResult?.invoke(
                /* granted = */ permissionsGranted,
                /* requestCode = */ pending.requestCode,
                /* grantedPermissions = */ grantedPermissions,  // Permissions granted
                /* denialPermissions = */ deniedPermissions,  // Permissions denied
            )
        }

        // Must be cleared before processNextRequest, or the next queued request would be skipped.
        isRequestInProgress = false
        processNextRequest()
    }

    /**
     * Processes any permission request if there is any.
     */
    fun processNextRequest() {
        // A new request waits until the current result arrives.
        if (isRequestInProgress) return
        // Until onAttach registers the launcher, queued requests wait; onAttach processes them.
        if (!::permissionRequestLauncher.isInitialized) return

        val request = pendingRequests.firstOrNull()
        if (request != null) {
            isRequestInProgress = true
            permissionRequestLauncher.launch(request.permissions)
        } else {
            // With nothing queued, the fragment removes itself.
            removeSelf()
        }
    }

    /**
     * Self-cleansing of the [PermissionFragment] if all requests have finished.
     */
    fun removeSelf() {
        try {
            parentFragmentManager.beginTransaction().remove(this).commit()
        } catch (error: Throwable) {
            errorFrom("$PERMISSION_FRAGMENT_TAG failed to remove itself", error)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // registerForActivityResult must be called before the fragment is created, and onAttach
        // comes first.
        registerPermissionLauncher()
        if (pendingRequests.isNotEmpty()) processNextRequest()
    }

    companion object {
        /**
         * Tag used to find the permission fragment in the fragment manager.
         */
        private const val PERMISSION_FRAGMENT_TAG = "PermissionFragment"
    }

    /**
     * @property requestCode A numeric identifier for tracking the request and its result within
     * the system.
     * @property onResult A callback that provides the result of the request, including:
     *   - `granted` - `Boolean` indicating whether the request was successful.
     *   - requestCode - `Int` identifying the request.
     *   - grantedPermissions - `Collection<String>` containing the permissions granted.
     *   - denialPermissions - `Collection<String>` containing the permissions denied.
     *
     * @property permissions The list of permissions to be requested.
     */
    class PermissionRequest(
        val requestCode: Int,
        val permissions: Array<String>,
        val onResult: ((
            granted: Boolean,
            requestCode: Int,
            grantedPermissions: Collection<String>,
            denialPermissions: Collection<String>,
        ) -> Unit)?,
    )
}
