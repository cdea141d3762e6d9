package com.selviren.mobile.sdk.api

/** Which of the alternative endpoint sets the SDK loads its resources from. */
enum class KlarnaResourceEndpoint(private val alternative: Int) {
    ALTERNATIVE_1(1),
    ALTERNATIVE_2(2);

    fun getAlternative(): Int = alternative

    companion object {
        @JvmStatic
        fun getDefault(): KlarnaResourceEndpoint = ALTERNATIVE_1

        val default: KlarnaResourceEndpoint
            @JvmName("defaultEndpoint") get() = getDefault()
    }
}
