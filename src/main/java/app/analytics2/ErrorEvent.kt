package app.analytics2

class ErrorEvent(
    errorUrl: String,
    errorCode: String?
) : m4.a_2() {
    init {
        K0("general_error_encountered")
        // A null errorCode drops its key instead of sending null; the keys stay sorted.
        J0(sortedMapOf(*listOfNotNull(
            errorCode?.let {
                "error_code" to it
            },
            "error_url" to errorUrl
        ).toTypedArray()))
    }
}
