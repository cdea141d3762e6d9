package app.rennerel

/**
 * Supplies a GarrofenPdpSource whose info and callback feed GarrofenPdpLauncher.show.
 */
internal interface GarrofenPdpSourceProvider {
    val pdpSource: GarrofenPdpSource
}
