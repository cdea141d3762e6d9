package app.analyticscore

/**
 * A part that an AmplitudeFactory builds for one Amplitude instance.
 */
interface AmplitudeComponent
