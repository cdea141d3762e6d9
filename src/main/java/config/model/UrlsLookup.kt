package config.model

import app.config.model.AddressVerificationResponse

// Returns the first entry whose name equals the given value, or null.
fun ArrayList<Urls>.findUrlsByName(named: AddressVerificationResponse.ByName): Urls? {
    for (item in this)
        // If names repeat, the earliest entry wins.
        if (item.name == named.value)
            return item
    return null
}

// Returns the first entry whose name equals the given value, or null.
fun ArrayList<Urls>.findUrlsById(named: AddressVerificationResponse.ById): Urls? {
    for (item in this)
        // Also compares against name, since Urls has no id field. An empty list yields null.
        if (item.name == named.value)
            return item
    return null
}
