package config.model

import config.ConfigNames

// Returns the first entry whose name equals the given value, or null.
fun ArrayList<Urls>.findUrlsByName(named: ConfigNames.Alias): Urls? {
    for (item in this)
        // If names repeat, the earliest entry wins.
        if (item.name == named.value)
            return item
    return null
}

// Returns the first entry whose name equals the given value, or null.
fun ArrayList<Urls>.findUrlsById(named: ConfigNames.Named): Urls? {
    for (item in this)
        // Also compares against name, since Urls has no id field. An empty list yields null.
        if (item.name == named.value)
            return item
    return null
}
