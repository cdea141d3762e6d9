package com.dorrenia.wish.api.model

import android.os.Parcelable
import com.google.firebase.appindexing.Action
import com.google.firebase.appindexing.Indexable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** What a screen hands to app indexing: its title, description and the url that opens it. */
@Parcelize
class WishGoogleAppIndexingData(
    val title: String?,
    val description: String?,
    val appUrl: String?,
) : Parcelable {
    constructor(json: JSONObject) : this(
        json.optString("title").ifEmpty { null },
        json.optString("description").ifEmpty { null },
        json.optString("app_url").ifEmpty { null },
    )

    /** The user viewing this content. */
    fun toAppIndexAction(): Action = Action.Builder(Action.Builder.VIEW_ACTION).setObject(title, appUrl).build()

    fun toAppIndexIndexable(): Indexable =
        Indexable.Builder().setName(title).setUrl(appUrl).setDescription(description).build()
}
