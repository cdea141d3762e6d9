// Stand-in for the Afterpay Android SDK (not served by the registry): the environment a configuration names.
package com.afterpay.android

enum class AfterpayEnvironment {
    SANDBOX,
    PRODUCTION,
}
