/*
 * Registers itself with the system LocationManager for GPS updates and hands every reported fix to
 * a background job, which validates the fix and passes it to SdkClient as a LocationSignal.
 * startLocationUpdates and stopLocationUpdates run the same permission check and LocationManager
 * lookup. Only start reports a LocationModule event when permission is missing. Both catch and log
 * any Throwable, so registration problems never reach the caller.
 */
package app.location

import app.events.DeviceInfo
import app.events.DispatcherProvider
import app.events.DisplayUtils
import app.events.JobTags
import app.events.LocationModule
import app.events.LocationSignal
import app.events.SdkClient
import app.jobs.Job
import app.jobs.JobManager
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.TimeUnit

open class LocationChangesListener : LocationListener {
    open fun startLocationUpdates(context: Context, transmissionTimeMs: Int, minDistanceMeters: Int) {
        try {
            // Only when neither the fine nor the coarse check returns 0 is the LocationModule
            // event submitted and registration skipped.
            if (DeviceInfo.checkPermission(
                    context,
                    "android.permission.ACCESS_FINE_LOCATION"
                )!= 0 && DeviceInfo.checkPermission(
                    context,
                    "android.permission.ACCESS_COARSE_LOCATION"
                )!= 0
            ) {
                val sdkClient = SdkClient.instance
                sdkClient.submitEvent(LocationModule())
                return
            }
            val locationManager = DisplayUtils.getSystemService(
                context,
                "location",
                LocationManager::class.java
            )
            if (locationManager != null) {
                // transmissionTimeMs is read as seconds and converted here, so 30 gives a 30000 ms
                // minimum interval and 10 metres becomes 10.0f.
                locationManager.requestLocationUpdates(
                    "gps",
                    TimeUnit.SECONDS.toMillis(transmissionTimeMs.toLong()),
                    minDistanceMeters.toFloat(),
                    this,
                    Looper.getMainLooper()
                )
                // The cached GPS fix, if there is one, goes through the same job path right away
                // rather than waiting for the first update.
                val lastLocation = locationManager.getLastKnownLocation("gps")
                lastLocation?.let {
                    onLocationChanged(it)
                }
            } else {
                Log.v("LocationChangesListener", "Failed to register for location updates, location manager == null")
            }
        } catch (th: Throwable) {
            Log.v("LocationChangesListener", "Failed to register for location updates, th: $th")
            // A SecurityException reports the same LocationModule event as the permission check.
            // Other failures are only logged.
            if (th is SecurityException) {
                val sdkClient = SdkClient.instance
                sdkClient.submitEvent(LocationModule())
            }
        }
    }

    open fun stopLocationUpdates(context: Context) {
        try {
            // With neither permission granted it returns without submitting an event, unlike
            // start.
            if (DeviceInfo.checkPermission(
                    context,
                    "android.permission.ACCESS_FINE_LOCATION"
                )!= 0 && DeviceInfo.checkPermission(
                    context,
                    "android.permission.ACCESS_COARSE_LOCATION"
                )!= 0
            ) {
                return
            }
            val locationManager = DisplayUtils.getSystemService(
                context,
                "location",
                LocationManager::class.java
            )
            if (locationManager != null) {
                locationManager.removeUpdates(this)
            } else {
                Log.v("LocationChangesListener", "Failed to unregister for location updates, location manager == null")
            }
        } catch (th: Throwable) {
            Log.v("LocationChangesListener", "Failed to unregister for location updates, th: $th")
        }
    }

    final override fun onLocationChanged(location: Location) {
        // Updates arrive on the main looper. Validation and forwarding run in a LOCATION-tagged
        // job on Dispatchers.Default that carries the sdk_state_dependency requirement.
        val jobRunner = JobManager.getInstance()
        val builder = Job.Builder<Boolean?>()
        builder.withTag(JobTags.LOCATION)
        builder.addDependency(Job.DependencyRequirement("sdk_state_dependency"))
        builder.withExecutable {
            isValidLocation(location)
        }
        jobRunner.enqueue(builder.build(DispatcherProvider.scope(Dispatchers.Default)))
    }

    /**
     * The status and provider callbacks are final and do nothing, so subclasses can only override
     * start and stop.
     */
    final override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    final override fun onProviderEnabled(provider: String) {
    }

    final override fun onProviderDisabled(provider: String) {
    }

    companion object {
        // Rejects locations with unusable accuracy or out-of-range coordinates before passing them on.
        @JvmStatic
        fun isValidLocation(location: Location): Boolean? {
            try {
                if (location.accuracy < 0.0f || java.lang.Float.isNaN(location.accuracy) || java.lang.Float.isInfinite(
                        location.accuracy
                    )
                ) {
                    return false
                } else if (java.lang.Double.isInfinite(location.latitude)) {
                    return false
                } else if (java.lang.Double.isInfinite(location.longitude)) {
                    return false
                } else if (location.latitude < -90.0 || location.latitude > 90.0) {
                    return false
                } else if (location.longitude < -180.0 || location.longitude > 180.0) {
                    return false
                }
                val sdkClient = SdkClient.instance
                // Whatever handleEvent returns, including null, becomes the job's Boolean? result.
                return sdkClient.handleEvent(LocationSignal(location))
            } catch (th: Throwable) {
                // Any exception while reading the fix or forwarding it gives false rather than
                // null.
                return false
            }
        }
    }
}
