package app.events

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import app.cache.Logger

public class NsdServiceCallback(
    public val resolver: os.t_2<NsdServiceInfo>,
) : NsdManager.ServiceInfoCallback {

    public override fun onServiceInfoCallbackRegistrationFailed(errorCode: Int) {
        Logger.e("NSDListener", "onServiceInfoCallbackRegistrationFailed: $errorCode")
    }

    public override fun onServiceInfoCallbackUnregistered() {}

    public override fun onServiceLost() {}

    public override fun onServiceUpdated(serviceInfo: NsdServiceInfo) {
        resolver.l(serviceInfo)
    }
}
