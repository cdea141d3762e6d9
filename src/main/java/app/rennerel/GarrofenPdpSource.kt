package app.rennerel

/**
 * Pairs the info and callback that GarrofenPdpLauncher.show takes together.
 */
interface GarrofenPdpSource {
    val pdpInfo: GarrofenPdpInfo
    val callback: Callback
}
