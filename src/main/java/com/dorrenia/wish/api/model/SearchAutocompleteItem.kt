/*
 * Models the three kinds of search autocomplete entries as a sealed Parcelable hierarchy and
 * builds them from a JSON array. Each subclass writes a shared header (type name, deeplink,
 * flagged click id, flagged extras map) and then its own fields, and its CREATOR reads them back
 * in the same order, so a writer and its reader must always change together.
 * searchAutocompleteList maps each JSON object's integer type to an enum constant and hands the
 * object to a parser for that type. It collects the items that result and reports, rather than
 * throws, when no item comes back.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap
import crashreporting.CrashReporter
import app.address.ValuedEnum
import org.json.JSONArray
import org.json.JSONException
import app.ui.extensions.ApiResponseParser

/**
 * Holds the fields every suggestion shares; each subclass redeclares them as constructor
 * properties, so data class equality and copy include them.
 */
sealed class SearchAutocompleteItem(open val type: SearchAutocompleteItemType,
                                    open val deeplink: String?,
                                    open val clickEventId: Int?,
                                    open val clickEventExtras: Map<String, String>?) : Parcelable {

    /**
     * A suggestion shown as a plain string.
     */
    data class SuggestionText(override val type: SearchAutocompleteItemType,
                              override val deeplink: String? = null,
                              override val clickEventId: Int? = null,
                              override val clickEventExtras: Map<String, String>? = null,
                              val text: String) : SearchAutocompleteItem(type, deeplink, clickEventId, clickEventExtras) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(type.name)
                writeString(deeplink)
                // A nullable Int is encoded as a flag, 0 for null or 1 followed by the value, and
                // the reader checks the flag before reading a value.
                if (clickEventId == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(clickEventId)
                }
                if (clickEventExtras == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // The entry count comes before the pairs so the reader knows how many to read;
                    // for {"a":"1","b":"2"} this writes 1, 2, "a", "1", "b", "2".
                    writeInt(clickEventExtras.size)
                    var key: String?
                    var value: String?
                    for ((k, v) in clickEventExtras) {
                        key = k
                        value = v
                        writeString(key)
                        writeString(value)
                    }
                }
                writeString(text)
            }
        }

        companion object CREATOR : Parcelable.Creator<SuggestionText> {
            override fun createFromParcel(parcel: Parcel): SuggestionText {
                // Kotlin evaluates these arguments in source order, which matches the write order
                // in writeToParcel; reordering them would read fields from the wrong positions.
                return SuggestionText(
                        type = SearchAutocompleteItemType.valueOf(parcel.readString()!!),
                        deeplink = parcel.readString(),
                        clickEventId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        clickEventExtras = if (parcel.readInt() == 0) null else (0 until parcel.readInt()).associateTo(LinkedHashMap(), { parcel.readString()!! to parcel.readString()!! }),
                        text = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SuggestionText?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A suggestion whose display is described by a nested WishTextViewSpec instead of a plain
     * string.
     */
    data class SuggestionTextSpec(override val type: SearchAutocompleteItemType,
                                  override val deeplink: String? = null,
                                  override val clickEventId: Int? = null,
                                  override val clickEventExtras: Map<String, String>? = null,
                                  val textSpec: WishTextViewSpec) : SearchAutocompleteItem(type, deeplink, clickEventId, clickEventExtras) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(type.name)
                writeString(deeplink)
                if (clickEventId == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(clickEventId)
                }
                if (clickEventExtras == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(clickEventExtras.size)
                    var key: String?
                    var value: String?
                    for ((k, v) in clickEventExtras) {
                        key = k
                        value = v
                        writeString(key)
                        writeString(value)
                    }
                }
                // The nested spec is written as a Parcelable, so its own writeToParcel output is
                // embedded here after the shared header.
                writeParcelable(textSpec, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<SuggestionTextSpec> {
            override fun createFromParcel(parcel: Parcel): SuggestionTextSpec {
                return SuggestionTextSpec(
                        type = SearchAutocompleteItemType.valueOf(parcel.readString()!!),
                        deeplink = parcel.readString(),
                        clickEventId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        clickEventExtras = if (parcel.readInt() == 0) null else (0 until parcel.readInt()).associateTo(LinkedHashMap(), { parcel.readString()!! to parcel.readString()!! }),
                        textSpec = parcel.readParcelable<WishTextViewSpec>(SuggestionTextSpec::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<SuggestionTextSpec?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A merchant suggestion in which every display field is optional.
     */
    data class SuggestionMerchantProfile(override val type: SearchAutocompleteItemType,
                                         override val deeplink: String? = null,
                                         override val clickEventId: Int? = null,
                                         override val clickEventExtras: Map<String, String>? = null,
                                         val imageUrl: String?,
                                         val title: String?,
                                         val rating: Double?,
                                         val subtitle: String?) : SearchAutocompleteItem(type, deeplink, clickEventId, clickEventExtras) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(type.name)
                writeString(deeplink)
                if (clickEventId == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(clickEventId)
                }
                if (clickEventExtras == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(clickEventExtras.size)
                    var key: String?
                    var value: String?
                    for ((k, v) in clickEventExtras) {
                        key = k
                        value = v
                        writeString(key)
                        writeString(value)
                    }
                }
                writeString(imageUrl)
                writeString(title)
                // The nullable rating uses the same 0/1 flag scheme as clickEventId, followed by a
                // double.
                if (rating == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeDouble(rating)
                }
                writeString(subtitle)
            }
        }

        companion object CREATOR : Parcelable.Creator<SuggestionMerchantProfile> {
            override fun createFromParcel(parcel: Parcel): SuggestionMerchantProfile {
                return SuggestionMerchantProfile(
                        type = SearchAutocompleteItemType.valueOf(parcel.readString()!!),
                        deeplink = parcel.readString(),
                        clickEventId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        clickEventExtras = if (parcel.readInt() == 0) null else (0 until parcel.readInt()).associateTo(LinkedHashMap(), { parcel.readString()!! to parcel.readString()!! }),
                        imageUrl = parcel.readString(),
                        title = parcel.readString(),
                        rating = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        subtitle = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SuggestionMerchantProfile?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * Returns null only for a null receiver; an empty array yields an empty list.
 */
fun JSONArray?.searchAutocompleteList(): List<SearchAutocompleteItem>? {
    this ?: return null
    val list = ArrayList<SearchAutocompleteItem>()
    (0 until length()).forEach { index ->
        val jsonObject = getJSONObject(index)
        // getInt throws if "type" is missing or not numeric, so an entry without a type aborts the
        // whole list instead of being skipped.
        val typeValue = jsonObject.getInt("type")
        // A null result means the integer matches no constant; the when below handles that through
        // its null branch.
        val searchType = ValuedEnum.fromValue(SearchAutocompleteItemType::class.java, typeValue)
        // This when has no else branch, so it covers every constant; adding a constant to
        // SearchAutocompleteItemType stops this from compiling until a branch is added.
        val item = when (searchType) {
            SearchAutocompleteItemType.PRODUCT -> ApiResponseParser.parseProductItem(jsonObject)
            SearchAutocompleteItemType.TEXT -> ApiResponseParser.parseTextItem(jsonObject)
            SearchAutocompleteItemType.MERCHANT_PROFILE -> ApiResponseParser.parseMerchantProfileItem(jsonObject)
            null -> null
        }
        // Entries that give no item are left out, so the result can be shorter than the array; for
        // types 1, 99, 2 where 99 is unknown, two items come back.
        if (item != null) {
            list.add(item)
        } else {
            // The failure is reported without being thrown, so one bad entry does not discard the
            // others.
            CrashReporter.recordException(
                JSONException("Invalid type value passed for SearchAutocompleteItem: $typeValue")
            )
        }
    }
    return list
}
