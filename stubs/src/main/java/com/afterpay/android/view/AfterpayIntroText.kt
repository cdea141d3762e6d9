// Stand-in for the Afterpay Android SDK's intro-text choice of the price breakdown (not served by
// the registry); the app only asks for no intro text.
package com.afterpay.android.view

enum class AfterpayIntroText {
    EMPTY,
}
