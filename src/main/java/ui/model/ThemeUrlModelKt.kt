package ui.model

/**
 * Resolves whatever url under light or dark theme we should use
 *
 * @param isDarkMode is isDarkMode of a current device
 *
 * @return with dark theme if it was set and we are currently on dark theme,
 * light otherwise
 */
fun ThemeUrlModel.resolve(isDarkMode: Boolean): String =
    if (isDarkMode && dark != null) dark
    else light
