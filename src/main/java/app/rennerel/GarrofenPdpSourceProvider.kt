package app.rennerel

/**
 * Supplies a GarrofenPdpSource whose info and callback feed GarrofenPdpLauncher.show.
 */
fun interface GarrofenPdpSourceProvider {
    fun getPdpSource(): GarrofenPdpSource
}
