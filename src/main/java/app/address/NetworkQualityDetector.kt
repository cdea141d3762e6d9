/*
 * Rates the current connection on a five-level scale for a given Context. getConnectionQuality
 * first requires an active, connected network. It then prefers the active network's reported
 * downstream bandwidth, classified against the tier floors from getMinKbps. Only when capabilities
 * are unavailable does it fall back to the connection type: Wi-Fi is assumed moderate, and mobile
 * is rated from the telephony network type.
 */
package app.address

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

object NetworkQualityDetector {

    enum class ConnectionQuality {
        UNKNOWN, POOR, MODERATE, GOOD, EXCELLENT;

        companion object {
            /**
             * Returns the minimum estimated network speed (in Kbps) required to classify a connection as the given level.
             * This value matches the lower bound of each [ConnectionQuality] tier.
             *
             * @return Minimum bandwidth in Kbps.
             */
            @JvmStatic
            fun getMinKbps(quality: ConnectionQuality) : Int {
                return when(quality){
                    // UNKNOWN and POOR share a floor of 0, so qualityForBandwidth never yields
                    // UNKNOWN.
                    UNKNOWN, POOR -> 0
                    MODERATE -> 300
                    GOOD -> 550
                    EXCELLENT -> 2000
                }
            }
        }
    }

    @JvmStatic
    fun getConnectionQuality(context: Context?) : ConnectionQuality{
        if (context == null) return ConnectionQuality.UNKNOWN
        val info = getNetworkInfo(context)
        // Missing info and a disconnected network both report UNKNOWN before capabilities are
        // queried.
        if (info == null || !info.isConnected) return ConnectionQuality.UNKNOWN
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = cm.getNetworkCapabilities(cm.activeNetwork)

        return if (net != null){
            qualityForBandwidth(net.linkDownstreamBandwidthKbps)
        }
        else{
            // On this fallback path no bandwidth estimate is available, so Wi-Fi gets a fixed
            // MODERATE and any type other than Wi-Fi or mobile is UNKNOWN.
            if (info.type == ConnectivityManager.TYPE_WIFI)
                ConnectionQuality.MODERATE
            else if (info.type == ConnectivityManager.TYPE_MOBILE)
                qualityForNetworkType(getNetworkType2(context))
            else{
                ConnectionQuality.UNKNOWN
            }
        }
    }

    private fun qualityForBandwidth(kbps: Int): ConnectionQuality {
        // Tiers are checked from the highest floor down, so the first match is the highest tier
        // reached. Example: 1000 Kbps fails 2000 and passes 550, giving GOOD, while 299 Kbps gives
        // POOR.
        return when{
            kbps >= ConnectionQuality.getMinKbps(ConnectionQuality.EXCELLENT) -> ConnectionQuality.EXCELLENT
            kbps >= ConnectionQuality.getMinKbps(ConnectionQuality.GOOD)     -> ConnectionQuality.GOOD
            kbps >= ConnectionQuality.getMinKbps(ConnectionQuality.MODERATE) -> ConnectionQuality.MODERATE
            else -> ConnectionQuality.POOR
        }
    }

    private fun qualityForNetworkType(networkType: Int): ConnectionQuality {
        // Maps each named radio technology to a fixed tier, and unlisted types, including
        // NETWORK_TYPE_UNKNOWN, give UNKNOWN.
        return when (networkType) {
            TelephonyManager.NETWORK_TYPE_UNKNOWN -> ConnectionQuality.UNKNOWN
            TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> ConnectionQuality.POOR
            TelephonyManager.NETWORK_TYPE_EVDO_0 -> ConnectionQuality.MODERATE
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSPA -> ConnectionQuality.GOOD
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> ConnectionQuality.EXCELLENT
            else -> ConnectionQuality.UNKNOWN
        }
    }
    @SuppressLint("MissingPermission")
    private fun getNetworkType2(ctx: Context): Int {
        val tm = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return tm.networkType
    }
    private fun getNetworkInfo(ctx: Context): NetworkInfo?{
        val connectivityManager = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return  connectivityManager.activeNetworkInfo
    }
}
