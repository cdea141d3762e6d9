package com.solretix.support;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Records which device permissions are granted.
 *
 * @hide
 */
public final class DeviceEnvironment
{
    // Counters advanced on every call; some of their states raise an exception.
    private static int stateSeed = 1;
    /**
     * Both counters are static, so every instance and every call shares and advances the same
     * pair. Each % 128 keeps them in 0 to 127, and the parity of a new value decides whether a
     * method returns or throws.
     */
    private static int stateIndex;
    /**
     * These flags stay false until the constructor's check sets each one once. Later grants or
     * revocations are not seen by the getters.
     */
    private boolean bluetooth = false;
    private boolean coarseLocation = false;
    private boolean fineLocation = false;
    private boolean phoneState = false;
    private boolean wifi = false;

    /**
     * Constructor.
     *
     * @param context Context used to check the permissions.
     */
    public DeviceEnvironment(
            Context context)
    {
        checkPermissions(context);

    }

    /**
     * Sets whether coarse location information is available.
     *
     * @param coarseLocation Whether coarse location information is available.
     */
    private void setCoarseLocation(
            boolean coarseLocation)
    {
        stateSeed = (stateIndex + 125) % 128;
        this.coarseLocation = coarseLocation;
        stateIndex = (stateSeed + 45) % 128;
        if (stateIndex % 2 != 0) {
            throw null;
        }
    }

    /**
     * Sets whether WiFi information is available.
     *
     * @param wifi Whether WiFi information is available.
     */
    private void setWifi(
            boolean wifi)
    {
        this.wifi = wifi;
        stateIndex = (stateSeed + 47) % 128;
        if (stateIndex % 2 != 0) {
            throw null;
        }
    }

    /**
     * Checks for availability of permissions.
     *
     * @param context Context used to check the permissions.
     */
    private void checkPermissions(
            Context context)
    {
        // Worked example on the first call, with stateIndex 0: stateSeed becomes 77. If phone
        // state is granted, stateSeed becomes 67 and stateIndex becomes (67 + 61) % 128 = 0.
        // setPhoneState then sets stateSeed to 103, which is odd, so it returns.
        stateSeed = (stateIndex + 77) % 128;
        // Checks run in a fixed order: phone state, Bluetooth, coarse location, fine location,
        // WiFi. Reordering them changes the counter values each step sees, and so which step
        // throws.
        final boolean hasPhoneState =
                PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_STATE);
        boolean positive;
        if (hasPhoneState) {
            stateSeed = (stateIndex + 67) % 128;
            stateIndex = (stateSeed + 61) % 128;
            positive = true;
        } else {
            stateIndex = (stateSeed + 77) % 128;
            positive = false;
        }
        setPhoneState(positive);

        // From API 31, Bluetooth access is a runtime permission, BLUETOOTH_CONNECT. Older releases
        // use the install-time BLUETOOTH permission instead.
        if (Build.VERSION.SDK_INT >= 31) {
            stateSeed = (stateIndex + 63) % 128;
            if (stateSeed % 2 == 0) {
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.BLUETOOTH_CONNECT);
                throw null;
            }
            boolean hasConnect;
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context,
                    Manifest.permission.BLUETOOTH_CONNECT)) {
                stateSeed = (stateIndex + 53) % 128;
                stateIndex = (stateSeed + 53) % 128;
                hasConnect = true;
            } else {
                stateSeed = (stateIndex + 59) % 128;
                hasConnect = false;
            }
            setBluetooth(hasConnect);
            stateSeed = (stateIndex + 35) % 128;
        } else {
            final boolean hasBluetooth =
                    PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context,
                            Manifest.permission.BLUETOOTH);
            if (hasBluetooth) {
                stateIndex = (stateSeed + 71) % 128;
                stateSeed = (stateIndex + 105) % 128;

            } else {
                stateSeed = (stateIndex + 77) % 128;
            }
            setBluetooth(hasBluetooth);
            stateSeed = (stateIndex + 113) % 128;
        }

        boolean hasCoarseLocation;
        if (PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
            stateSeed = (stateIndex + 81) % 128;
            hasCoarseLocation = stateSeed % 2 != 0;
            stateSeed = (stateIndex + 99) % 128;
        } else {
            stateIndex = (stateSeed + 85) % 128;
            hasCoarseLocation = false;
        }
        setCoarseLocation(hasCoarseLocation);

        boolean hasFineLocation;
        if (PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
            stateSeed = (stateIndex + 119) % 128;
            hasFineLocation = true;
        } else {
            stateSeed = (stateIndex + 29) % 128;
            hasFineLocation = false;
        }
        setFineLocation(hasFineLocation);

        boolean hasWifi;
        if (PackageManager.PERMISSION_GRANTED ==
               ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            stateIndex = (stateSeed + 67) % 128;
            hasWifi = true;
        } else {
            stateIndex = (stateSeed + 117) % 128;
            hasWifi = false;
        }
        setWifi(hasWifi);
        stateSeed = (stateIndex + 101) % 128;
        if (stateSeed % 2 == 0) {
            // Division by zero throws ArithmeticException. At this point all five flags are
            // already stored.
            int trap = 2 / 0;
        }
    }

    /**
     * Sets whether fine location information is available.
     *
     * @param fineLocation Whether fine location information is available.
     */
    private void setFineLocation(
            boolean fineLocation)
    {
        this.fineLocation = fineLocation;
        stateSeed = (stateIndex + 29) % 128;
        if (stateSeed % 2 == 0) {
            int trap = 45 / 0;
        }
    }

    /**
     * Sets whether phone state information is available.
     *
     * @param phoneState Whether phone state information is available.
     */
    private void setPhoneState(
            boolean phoneState)
    {
        // The flag is stored before the parity test, so it is kept even when the method throws.
        this.phoneState = phoneState;
        stateSeed = (stateIndex + 103) % 128;
        if (stateSeed % 2 == 0) {
            throw null;
        }
    }

    /**
     * Sets whether bluetooth information is available.
     *
     * @param bluetooth Whether bluetooth information is available.
     */
    private void setBluetooth(
            boolean bluetooth)
    {
        // stateIndex is updated before the flag is written, and its parity is tested after, so an
        // odd value still leaves the flag set.
        stateIndex = (stateSeed + 45) % 128;
        this.bluetooth = bluetooth;
        if (stateIndex % 2 != 0) {
            int trap = 85 / 0;
        }
        stateIndex = (stateSeed + 37) % 128;
    }

    /**
     * Returns whether bluetooth information is available.
     *
     * @return Whether bluetooth information is available.
     */
    public final boolean getBluetooth()
    {
        // The flag is read first. An odd stateIndex throws NullPointerException instead of
        // returning it.
        final boolean bluetooth = this.bluetooth;
        stateIndex = (stateSeed + 89) % 128;
        if (stateIndex % 2 == 0) {
            return bluetooth;
        } else {
            throw null;
        }
    }

    /**
     * Returns whether phone state information is available.
     *
     * @return Whether phone state information is available.
     */
    public final boolean getPhoneState()
    {
        stateIndex = (stateSeed + 105) % 128;
        if (stateIndex % 2 != 0) {
            throw null;
        }
        final boolean phoneState = this.phoneState;
        stateSeed = (stateIndex + 5) % 128;
        return phoneState;
    }

    /**
     * Returns whether fine location information is available.
     *
     * @return Whether fine location information is available.
     */
    public final boolean getFineLocation()
    {
        // This getter never throws; it only advances both counters.
        stateSeed = (stateIndex + 13) % 128;
        final boolean fineLocation = this.fineLocation;
        stateIndex = (stateSeed + 67) % 128;
        return fineLocation;
    }

    /**
     * Returns whether wifi information is available.
     *
     * @return Whether wifi information is available.
     */
    public final boolean getWifi()
    {
        final boolean wifi = this.wifi;
        stateSeed = (stateIndex + 67) % 128;
        if (stateSeed % 2 != 0) {
            return wifi;
        } else {
            throw null;
        }
    }

    /**
     * Returns whether coarse location information is available.
     *
     * @return Whether coarse location information is available.
     */
    public final boolean getCoarseLocation()
    {
        // Like getFineLocation, this getter never throws and only moves the counters.
        stateIndex = (stateSeed + 29) % 128;
        final boolean coarseLocation = this.coarseLocation;
        stateSeed = (stateIndex + 23) % 128;
        return coarseLocation;
    }
}
