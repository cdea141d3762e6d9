/*
 * Models form fields as a sealed family of four Parcelable specs, each carrying a key, an optional
 * string value and its own rules for validation. isValid gives a pass/fail verdict, and
 * invalidReason reports which rule failed. Each subclass writes its fields to a Parcel in a fixed
 * order, and its nested Creator reads them back in exactly that order, so the two must always be
 * edited together. A nullable isRequired is sent as a presence int followed by a value int.
 * DropdownElementSpec can also be rebuilt from JSON through copyWithCustomFields, which fills in
 * its option map.
 */
package com.dorrenia.wish.api.model.form

import android.os.Parcel
import android.os.Parcelable
import app.device.JsonArrays
import org.json.JSONObject

/**
 * key and value are open so each data class can redeclare them as its own constructor properties
 * and pass them up to this constructor.
 */
sealed class FormElementSpec(
    open val key: String,
    open val value: String?
) : Parcelable {

    /**
     * isRequired is nullable here, and both null and false skip the length check in isValid.
     */
    data class NumberInputElementSpec(
        override val key: String,
        override val value: String?,
        val title: String?,
        val placeholder: String?,
        val isRequired: Boolean? = false,
        val minLength: Int = 0,
        val maxLength: Int = Integer.MAX_VALUE,
        val weight: Int = 0
    ) : FormElementSpec(key, value) {

        /**
         * Only a required field is checked. A null value fails, and an empty value passes only
         * when minLength is 0. For example, with minLength 3 and maxLength 5, the value "1234" has
         * length 4, which is in 3..5, so the result is true.
         */
        override fun isValid(): Boolean {
            if (isRequired == true) {
                val length = value?.length ?: return false
                // The range includes both ends. If minLength is greater than maxLength, the range
                // is empty and every value fails.
                return length in minLength..maxLength
            }

            return true
        }

        override fun invalidReason(): InvalidReason {
            // Gets the same bounds and value that isValid uses, with the nullable flag passed
            // through unchanged.
            return InvalidReason.checkInvalidReason(isRequired, minLength, maxLength, value)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeString(value)
            dest.writeString(title)
            dest.writeString(placeholder)
            // Writes tag 0 for null. Otherwise it writes tag 1 and then the flag as 0 or 1, so all
            // three states survive the round trip.
            if (this.isRequired == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (this.isRequired) 1 else 0)
            }
            dest.writeInt(minLength)
            dest.writeInt(maxLength)
            dest.writeInt(weight)
        }

        /**
         * Reads fields in the same order writeToParcel wrote them. The key is read with !!, so a
         * parcel holding a null key throws a NullPointerException.
         */
        class Creator : Parcelable.Creator<NumberInputElementSpec> {
            override fun createFromParcel(parcel: Parcel): NumberInputElementSpec {
                return NumberInputElementSpec(
                    key = parcel.readString()!!,
                    value = parcel.readString(),
                    title = parcel.readString(),
                    placeholder = parcel.readString(),
                    isRequired = when (parcel.readInt()) {
                        // Tag 0 means null was written and no second int follows. Any other tag
                        // means the next int holds the flag.
                        0 -> null
                        else -> parcel.readInt() != 0
                    },
                    minLength = parcel.readInt(),
                    maxLength = parcel.readInt(),
                    weight = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<NumberInputElementSpec?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }

    }

    /**
     * isRequired is non-null here, so the parcel stores it as a single int with no presence tag.
     * That makes this layout one int shorter than the number spec's when the flag is set.
     */
    data class TextInputElementSpec(
        override val key: String,
        override val value: String?,
        val title: String?,
        val placeholder: String?,
        val isRequired: Boolean = false,
        val minLength: Int = 0,
        val maxLength: Int = Integer.MAX_VALUE,
        val weight: Int = 0
    ) : FormElementSpec(key, value) {

        override fun isValid(): Boolean {
            // A required field needs a non-null value whose length falls within the inclusive
            // minLength..maxLength range. A field that is not required always passes.
            if (isRequired) {
                val length = value?.length ?: return false
                return length in minLength..maxLength
            }

            return true
        }

        override fun invalidReason(): InvalidReason {
            return InvalidReason.checkInvalidReason(isRequired, minLength, maxLength, value)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeString(value)
            dest.writeString(title)
            dest.writeString(placeholder)
            // Must stay a single int, because the Creator reads exactly one int for this flag.
            dest.writeInt(if (isRequired) 1 else 0)
            dest.writeInt(minLength)
            dest.writeInt(maxLength)
            dest.writeInt(weight)
        }

        class Creator : Parcelable.Creator<TextInputElementSpec> {
            override fun createFromParcel(parcel: Parcel): TextInputElementSpec {
                return TextInputElementSpec(
                    key = parcel.readString()!!,
                    value = parcel.readString(),
                    title = parcel.readString(),
                    placeholder = parcel.readString(),
                    isRequired = parcel.readInt() != 0,
                    minLength = parcel.readInt(),
                    maxLength = parcel.readInt(),
                    weight = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<TextInputElementSpec?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }

    }

    /**
     * value holds both parts joined by separator. Each part has its own length bounds, and weight
     * sits between the start and end fields.
     */
    data class SplitNumberInputElementSpec(
        override val key: String,
        override val value: String?,
        val title: String?,
        val isRequired: Boolean? = false,
        val minLengthStart: Int = 0,
        val maxLengthStart: Int = Integer.MAX_VALUE,
        val placeholderStart: String?,
        val weight: Int = 0,
        val separator: String?,
        val minLengthEnd: Int = 0,
        val maxLengthEnd: Int = Integer.MAX_VALUE,
        val placeholderEnd: String?
    ) : FormElementSpec(key, value) {

        override fun isValid(): Boolean {
            if (isRequired == true) {
                // The split here has no limit. With separator "-", the value "12-34-56" gives
                // start "12" and end "34", and the third part is ignored. A value with no
                // separator gives an empty end.
                val start = value?.split(separator ?: "")?.get(0) ?: ""
                val end = value?.split(separator ?: "")?.getOrNull(1) ?: ""
                val startLength = start.length
                val endLength = end.length
                // Both parts must fall within their own inclusive ranges. An empty end passes only
                // when minLengthEnd is 0.
                return startLength in minLengthStart..maxLengthStart &&
                        endLength in minLengthEnd..maxLengthEnd
            }

            return true
        }

        override fun invalidReason(): InvalidReason {
            // Unlike isValid, these bounds are checked even when isRequired is not true. With
            // isRequired false, minLengthStart 2 and a null value, start becomes "" and the result
            // is SPLIT_INPUT_START_TOO_SHORT, while isValid returns true.
            val value: CharSequence = this.value ?: ""
            val separator: String = this.separator ?: ""
            // limit = 2 keeps everything after the first separator as the end. "12-34-56" gives
            // end "34-56" here but "34" in isValid.
            val sections = value.split(separator, limit = 2)
            val start = if (sections.isEmpty()) "" else sections[0]
            val end = if (sections.size == 2) sections[1] else ""
            // MISSING is checked first, so a required value that is empty or only the separator,
            // such as "-", reports MISSING rather than a too-short part. After that, the first
            // failing bound wins, in the order start min, start max, end min, end max.
            if ((value.isEmpty() || value == separator) && isRequired == true) {
                return InvalidReason.MISSING
            } else if (start.length < minLengthStart) {
                return InvalidReason.SPLIT_INPUT_START_TOO_SHORT
            } else if (start.length > maxLengthStart) {
                return InvalidReason.SPLIT_INPUT_START_TOO_LONG
            } else if (end.length < minLengthEnd) {
                return InvalidReason.SPLIT_INPUT_END_TOO_SHORT
            } else if (end.length > maxLengthEnd) {
                return InvalidReason.SPLIT_INPUT_END_TOO_LONG
            }

            return InvalidReason.NONE
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * This write order differs from the constructor order: placeholderStart follows
         * maxLengthStart, and weight comes before separator. The Creator mirrors this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            dest.writeString(value)
            dest.writeString(title)
            if (this.isRequired == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (this.isRequired) 1 else 0)
            }
            dest.writeInt(minLengthStart)
            dest.writeInt(maxLengthStart)
            dest.writeString(placeholderStart)
            dest.writeInt(weight)
            dest.writeString(separator)
            dest.writeInt(minLengthEnd)
            dest.writeInt(maxLengthEnd)
            dest.writeString(placeholderEnd)
        }

        class Creator : Parcelable.Creator<SplitNumberInputElementSpec> {
            override fun createFromParcel(parcel: Parcel): SplitNumberInputElementSpec {
                return SplitNumberInputElementSpec(
                    key = parcel.readString()!!,
                    value = parcel.readString(),
                    title = parcel.readString(),
                    isRequired = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt() != 0
                    },
                    minLengthStart = parcel.readInt(),
                    maxLengthStart = parcel.readInt(),
                    placeholderStart = parcel.readString(),
                    weight = parcel.readInt(),
                    separator = parcel.readString(),
                    minLengthEnd = parcel.readInt(),
                    maxLengthEnd = parcel.readInt(),
                    placeholderEnd = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SplitNumberInputElementSpec?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }

    }

    /**
     * dropdownList is keyed by the string stored in value. isValid checks membership against these
     * keys.
     */
    data class DropdownElementSpec(
        override val key: String,
        val dropdownList: Map<String, String> = mapOf(),
        override val value: String?,
        val title: String?,
        val placeholder: String?,
        val isRequired: Boolean? = false,
        val minLength: Int = 0,
        val maxLength: Int = Integer.MAX_VALUE,
        val weight: Int = 0
    ) : FormElementSpec(key, value) {

        override fun isValid(): Boolean {
            // A required value must be non-null, within the length bounds and one of the
            // dropdownList keys, so an empty dropdownList rejects every value. Only this method
            // checks membership, because invalidReason passes just the bounds and the value.
            if (isRequired == true) {
                value?.run {
                    if (length !in minLength..maxLength) {
                        return false
                    } else if (this !in dropdownList.keys) {
                        return false
                    }
                } ?: return false
            }

            return true
        }

        override fun invalidReason(): InvalidReason {
            return InvalidReason.checkInvalidReason(isRequired, minLength, maxLength, value)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
            // The map goes out as its size followed by alternating key and value strings. The
            // Creator reads back that many pairs before reading value.
            dest.writeInt(dropdownList.size)
            dropdownList.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
            dest.writeString(value)
            dest.writeString(title)
            dest.writeString(placeholder)
            if (this.isRequired == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (this.isRequired) 1 else 0)
            }
            dest.writeInt(minLength)
            dest.writeInt(maxLength)
            dest.writeInt(weight)
        }

        fun copyWithCustomFields(jsonObject: JSONObject): DropdownElementSpec {
            // Replaces only dropdownList and keeps every other field through copy. Any
            // dropdown_list_type other than "list" or "key_value" throws an
            // IllegalArgumentException.
            return when (JsonArrays.getString(jsonObject, "dropdown_list_type", "")) {
                "list" -> {
                    // Each list element is turned into text and maps to itself. toMap keeps the
                    // last of any duplicates, so ["a","b","a"] becomes {a=a, b=b}.
                    copy(
                        dropdownList = JsonArrays.parseArray<String, Any>(jsonObject, "dropdown_list", Any::toString)
                            .map { it to it }.toMap()
                    )
                }
                "key_value" -> {
                    // Each JSON object contributes one entry, keyed by its JSON value.
                    // {"k1":"First"} becomes the entry "First" to "k1".
                    copy(
                        dropdownList = JsonArrays.parseArray<Pair<String, String>, JSONObject>(jsonObject, "dropdown_list") {
                            parseSeparateKeys(it)
                        }.map {
                            it.first to it.second
                        }.toMap()
                    )
                }
                else -> throw IllegalArgumentException("invalid dropdown_list_type $jsonObject")
            }
        }

        // Turns the object's first entry into a (value, key) pair
        private fun parseSeparateKeys(jsonObject: JSONObject): Pair<String, String> {
            // Only the first key the iterator yields is used, and any other entries are dropped.
            // An object with no keys throws an IllegalArgumentException.
            return jsonObject.keys().asSequence().firstOrNull()?.let { key ->
                jsonObject.getString(key) to key
            } ?:  throw IllegalArgumentException("invalid dropdown_list format")
        }

        class Creator : Parcelable.Creator<DropdownElementSpec> {

            override fun createFromParcel(parcel: Parcel): DropdownElementSpec {

                val key = parcel.readString()!!
                val dropdownListSize = parcel.readInt()
                // mutableMapOf keeps insertion order, so the options come back in the order they
                // were written.
                val dropdownList = mutableMapOf<String, String>()
                for (i in 0 until dropdownListSize) {
                    // Both strings are read with !!, so a null key or label in the parcel throws a
                    // NullPointerException.
                    dropdownList[parcel.readString()!!] = parcel.readString()!!
                }
                val value = parcel.readString()
                val title = parcel.readString()
                val placeholder = parcel.readString()
                // Uses the same presence-tag scheme as writeToParcel: tag 0 means null, and
                // otherwise a second int holds the flag.
                val isRequired = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                }
                val minLength = parcel.readInt()
                val maxLength = parcel.readInt()
                val weight = parcel.readInt()

                return DropdownElementSpec(
                    key = key,
                    dropdownList = dropdownList,
                    value = value,
                    title = title,
                    placeholder = placeholder,
                    isRequired = isRequired,
                    minLength = minLength,
                    maxLength = maxLength,
                    weight = weight
                )
            }

            override fun newArray(size: Int): Array<DropdownElementSpec?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }

    /**
     * Returns the pass/fail verdict that each subclass derives from its isRequired flag and length
     * bounds.
     */
    abstract fun isValid(): Boolean

    /**
     * Names the failing rule. The split spec computes it itself, and the other specs delegate to
     * InvalidReason.checkInvalidReason.
     */
    abstract fun invalidReason(): InvalidReason
}
