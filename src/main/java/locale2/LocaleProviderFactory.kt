package locale2

/** Makes the provider of the platform's locales. */
internal object LocaleProviderFactory {
    fun create(): LocaleProvider = PlatformLocaleProvider()
}
