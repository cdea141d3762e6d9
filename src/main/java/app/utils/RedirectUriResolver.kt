package app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.CATEGORY_BROWSABLE
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import analytics2.AnalyticsEvent
import analytics2.EventSink
import app.browser.DestinationType
import app.logging.errorFrom
import app.res.StringResources
import app.util.ExternalAppAvailability
import app.util.failureFromMessage
import logging.bridge.LogEventMapper
import payload.ExternalAppPayload

/**
 * Utility class to help with managing Redirect URIs in Android applications.
 *
 */
internal object RedirectUriResolver {

    /**
     * With flags 0 and Android 11 package visibility rules, handlers may be hidden and the list
     * can be empty even though one exists.
     */
    fun queryActivities(context: Context, intent: Intent): List<ResolveInfo> {
        return context.packageManager.queryIntentActivities(intent, 0)
    }

    /**
     * Returns a value indicating the device support of the intent.
     *
     * @param context The [Context] used to access package manager.
     * @param intent The [Intent] to be checked.
     * @return An enum value that indicating the device support of the intent.
     */
    internal fun getAvailability(
        context: Context,
        intent: Intent
    ): ExternalAppAvailability {
        // A found handler is always trusted; an empty result is only conclusive for apps targeting
        // below Android 11.
        return when {
            queryActivities(context, intent).isNotEmpty() -> {
                ExternalAppAvailability.AVAILABLE
            }
            context.targetsAndroid11OrLater() -> {
                // Availability can't be determined when targeting Android 11 or later.
                ExternalAppAvailability.UNCERTAIN
            }
            else -> {
                ExternalAppAvailability.UNAVAILABLE
            }
        }
    }

    internal fun validateIntentForCustomTab(
        context: Context,
        intent : Intent,
        destinationType: DestinationType
    ): Result<Unit> =
        @Suppress("TooGenericExceptionCaught")
        try {
            // Grant flags are stripped before any check, so the caller's intent is altered even
            // when validation later fails.
            removeUnsafeFlags(intent)

            val categories = intent.categories
            // Null categories pass; a present set must include BROWSABLE, so {BROWSABLE, DEFAULT}
            // passes and {DEFAULT} fails.
            if (categories != null) {
                if (!categories.contains(CATEGORY_BROWSABLE)) {
                    return failureFromMessage("Intent categories are not sanitized. Categories: $categories")
                }
            }

            val action = intent.action
            // The action must be exactly ACTION_VIEW; a null action fails.
            if (action != ACTION_VIEW) {
                return failureFromMessage("Intent action is not sanitized. Action: $action")
            }

            val data = intent.data
            // Null data fails, and the scheme comparison is case-sensitive, so only lower-case
            // http and https pass.
            if (data == null || (data.scheme != "http" && data.scheme != "https")) {
                return failureFromMessage("Intent data scheme is not sanitized. Data: $data")
            }

            // Destination types other than those listed pass without any package check.
            when (destinationType) {
                DestinationType.CUSTOM_TAB,
                DestinationType.CUSTOM_TAB_PRIVATE -> {
                    // then intent should have a default custom tab handler
                    if (!CustomTabsUtil.isDefaultHandler(context, intent)) {
                        return failureFromMessage(
                            "The custom tab package name does not match the desired package name."
                        )
                    }
                }
                DestinationType.BROWSER -> {
                    // then intent should have a pkg equal to the desired
                    if (!BrowserUtil.isDefaultBrowser(context, intent)) {
                        return failureFromMessage(
                            "The browser package name does not match the desired package name."
                        )
                    }
                }
                else -> {
                    // Nothing to do.
                }
            }

            Result.success(Unit)
        } catch (e: Exception) {
            // Exceptions thrown during validation become a failed Result instead of propagating.
            Result.failure(e)
        }

    /**
     * Applies the same flag, category and action rules as validateIntentForCustomTab, without the
     * scheme or package checks.
     */
    internal fun validateIntent(intent : Intent): Result<Unit> =
        @Suppress("TooGenericExceptionCaught")
        try {
            removeUnsafeFlags(intent)

            val categories = intent.categories
            if (categories != null) {
                if (!categories.contains(CATEGORY_BROWSABLE)) {
                    return failureFromMessage("Intent categories are not sanitized. Categories: $categories")
                }
            }

            val action = intent.action
            if (action != ACTION_VIEW) {
                return failureFromMessage("Intent action is not sanitized. Action: $action")
            }

            Result.success(Unit)
        } catch (e: Exception) {
            Result.failure(e)
        }

    internal fun getRedirectUri(context: Context?): String? = context?.let {
        "${context.getString(StringResources.redirectUriScheme)}://${context.packageName}"
    }

    /**
     * Determines whether an [Intent] can be resolved
     *
     * @param context The [Context] used to access package manager.
     * @param intent The [Intent] to be resolved
     * @return True if any package can respond to this intent.
     */
    internal fun canResolve(context: Context, intent: Intent): Boolean {
        // After Android 11, we may need to declare the intent in the manifest before resolving it.
        return intent.resolveActivity(context.packageManager) != null
    }

    /**
     * @param context The [Context] used to access package manager.
     * @param uri The Uri of the intent that we want to check for exported activity
     * @param targetActivityClassName The name of the activity that we want to check is exported
     * @return True if there is a exported activity resolvable for the view for [uri] Intent and [targetActivityClassName]
     */
    internal fun hasExportedActivity(context: Context, uri: Uri, targetActivityClassName: String): Boolean {
        val intent = Intent(ACTION_VIEW, uri)
        // Restricts resolution to this app, so only its own activities are considered.
        intent.setPackage(context.packageName)

        // Requires both an exact class-name match and an exported activity.
        return queryActivities(context, intent).any { resolveInfo ->
            resolveInfo.activityInfo.name == targetActivityClassName && resolveInfo.activityInfo.exported
        }
    }

    /**
     * Removes the URI permission grant flags from the intent.
     *
     * @param intent Intent to be altered.
     */
    internal fun removeUnsafeFlags(intent: Intent) {
        // Intent.removeFlags exists only from API 26; on older releases the grant flags are left
        // in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.removeFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
    }

    /**
     * @param safe If `true` and targeting Android 11 or later, the activity is started directly and
     *        failures are caught before falling back.
     */
    internal fun openIntent(
        context:           Context,
        intent:               Intent,
        safe:            Boolean,
        analyticsLoggerDelegate: EventSink?
    ): Boolean {
        // When targeting Android 11+ in safe mode, try to start the activity and catch failures.
        // Otherwise start it directly when not in safe mode, or only if it can be resolved.

        val isOpenedSuccessfully = (
            (
                context.targetsAndroid11OrLater() &&
                    safe &&
                    startActivitySafely(context, intent, analyticsLoggerDelegate)
                ) ||
                (
                    if (context.targetsAndroid11OrLater() && !safe) {
                        // Unsafe mode on Android 11+ skips resolution, because visibility rules
                        // can hide handlers; ActivityNotFoundException then reaches the caller.
                        context.startActivity(intent)
                        true
                    } else if (canResolve(context, intent)) {
                        // Also reached when a safe start fails, so the intent is started a second
                        // time only if a handler now resolves.
                        context.startActivity(intent)
                        true
                    } else {
                        // Nothing is started, and no analytics event is sent.
                        false
                    }
                    )
            )

        // Availability is always reported as AVAILABLE, because this event is only sent after a
        // successful start.
        if (isOpenedSuccessfully) {
            analyticsLoggerDelegate?.send(
                LogEventMapper.toLogEntry(AnalyticsEvent.EXTERNAL_APP_OPENED)
                    .withPayload(
                        ExternalAppPayload(
                            intent.dataString,
                            ExternalAppAvailability.AVAILABLE
                        )
                    )
            )
        }

        return isOpenedSuccessfully
    }

    /**
     * @param context The [Context] used to start the activity.
     * @param intent The [Intent] to be started
     */
    internal fun startActivitySafely(context: Context, intent: Intent, analyticsLoggerDelegate: EventSink?): Boolean =
        @Suppress("TooGenericExceptionCaught")
        try {
            context.startActivity(intent)
            true
        } catch (exception: ActivityNotFoundException) {
            // Only a missing activity is sent to analytics; other throwables below are just
            // logged.
            @Suppress("MaxLineLength")
            val message =
                "ActivityNotFoundException was thrown when trying to open external activity. error: ${exception.message}"
            errorFrom(this, "$message\nintent: $intent")
            analyticsLoggerDelegate?.send(
                LogEventMapper.newLogEntry("externalActivityNotFound", message)
            )
            false
        } catch (t: Throwable) {
            errorFrom(this, "Failed to start an activity in safe mode. error: ${t.message}\nintent: $intent")
            false
        }
}
