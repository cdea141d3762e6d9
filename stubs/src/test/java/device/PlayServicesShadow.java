/*
 * Stands in for the device's Google Play services, as far as the app's libraries ask for them (a Robolectric
 * shadow of play-services-basement's GooglePlayServicesUtilLight, registered by launcher.StartRunner for the launcher
 * and the tests alike). The availability check answers as a device that has the services installed and up to date;
 * the services package's context, whose class loader the maps library loads its module from
 * (com.google.android.gms.maps.internal.CreatorImpl, see MapsModule), is on this device the application's own.
 */
package device;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePlayServicesUtilLight.class)
public class PlayServicesShadow {
    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return ConnectionResult.SUCCESS;
    }

    @Implementation
    protected static Context getRemoteContext(Context context) {
        return context.getApplicationContext();
    }
}
