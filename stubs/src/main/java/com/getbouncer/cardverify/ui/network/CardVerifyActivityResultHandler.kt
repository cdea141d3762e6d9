// Stand-in for the Bouncer card-verify SDK (not served by the registry): the outcomes of a card scan.
package com.getbouncer.cardverify.ui.network

interface CardVerifyActivityResultHandler {
    fun cardScanned(
        scanId: String?,
        instanceId: String?,
        scanResult: CardVerifyActivityResult,
        payloadVersion: Int,
        encryptedPayload: String,
    )

    fun enterManually(scanId: String?)

    fun userMissingCard(scanId: String?)

    fun userCanceled(scanId: String?)

    fun cameraError(scanId: String?)

    fun analyzerFailure(scanId: String?)

    fun canceledUnknown(scanId: String?)
}
