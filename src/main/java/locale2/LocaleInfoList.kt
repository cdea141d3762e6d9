package locale2

/** The user's preferred locales, most preferred first. */
class LocaleInfoList(val localeList: List<LocaleInfo>)
