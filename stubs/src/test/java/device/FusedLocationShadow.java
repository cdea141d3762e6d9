/*
 * Stands in for Play services' fused location provider (a Robolectric shadow of play-services-location's
 * LocationServices, registered by launcher.StartRunner for the launcher and the tests alike). Its client answers the
 * device's last location: none, as on a phone that has not fixed its position yet, or the one that setLocation gives,
 * as a phone's location would be. Location updates are not rebuilt: asking for them fails.
 */
package device;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(LocationServices.class)
public class FusedLocationShadow {
    /** The device's last known location; null until one is set. */
    private static Location location;

    /** Sets where the device is (latitude and longitude, from the network provider); null for no fix. */
    public static void setLocation(Double latitude, Double longitude) {
        location = null;
        if (latitude == null || longitude == null) return;
        location = new Location("network");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
    }

    @Resetter
    public static void reset() {
        location = null;
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client();
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client();
    }

    private static FusedLocationProviderClient client() {
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationShadow.class.getClassLoader(),
                new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLastLocation":
                        case "getCurrentLocation":
                            return Tasks.forResult(location == null ? null : new Location(location));
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "FusedLocationProviderClient (device stand-in)";
                        default:
                            return Tasks.forException(new UnsupportedOperationException(method.getName() + " is not on this device"));
                    }
                });
    }
}
