package com.dorrenia.wish.api_models.core.product

import android.os.Parcelable
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.internal.GeneratedSerializer

/**
 * Variation is both Parcelable and serializable. Reading it from a serial format goes through the
 * nested VariationSerializer below.
 */
    /**
     * GeneratedSerializer is marked internal and decodeSequentially experimental in
     * kotlinx.serialization, so both opt-ins are required for this object to compile.
     */
    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    object VariationSerializer : GeneratedSerializer<Variation> {
        // Reads every element of a Variation, in order or by index, and records the elements present
        // in three bit masks: mask for elements 0..31, seen1 for 32..63, seen2 for 64..92.
        @Suppress("UNCHECKED_CAST")
        override fun deserialize(decoder: Decoder): Variation {
            // Every read below goes through this composite decoder against the same descriptor,
            // whose element indexes 0..92 fix which holder and bit each value uses.
            val composite = decoder.beginStructure(descriptor)
            var seen1 = 0; var seen2 = 0; var mask = 0
            // Nullable holders start at null. The non-null Int, Boolean and Double holders start
            // at 0, false and 0.0. When an element is missing in the indexed path, that
            // placeholder reaches the constructor with its bit clear, so the masks, not these
            // values, show the element was absent.
            var booleanAt0: Boolean? = null; var stringAt1: String? = null; var stringAt2: String? = null; var stringAt3: String? = null; var stringAt4: String? = null; var doubleAt5: Double? = null; var stringAt6: String? = null; var stringAt7: String? = null; var booleanAt8: Boolean? = null; var intAt9: Int? = null; var stringAt10: String? = null; var booleanAt11: Boolean? = null; var booleanAt12: Boolean? = null; var booleanAt13: Boolean? = null; var stringAt14: String? = null; var stringAt15: String? = null; var booleanAt16: Boolean? = null; var intAt17: Int = 0; var booleanAt18: Boolean? = null; var booleanAt19: Boolean = false; var booleanAt20: Boolean? = null; var booleanAt21: Boolean? = null; var booleanAt22: Boolean = false; var stringAt23: String? = null; var doubleAt24: Double? = null; var doubleAt25: Double? = null; var priceAt26: Price? = null; var priceAt27: Price? = null; var priceAt28: Price? = null; var intAt29: Int? = null; var intAt30: Int? = null; var stringAt31: String? = null; var stringAt32: String? = null; var stringAt33: String? = null; var booleanAt34: Boolean? = null; var stringAt35: String? = null; var doubleAt36: Double? = null; var doubleAt37: Double? = null; var stringAt38: String? = null; var intAt39: Int? = null; var doubleAt40: Double? = null; var doubleAt41: Double? = null; var stringAt42: String? = null; var intAt43: Int? = null; var intAt44: Int? = null; var intAt45: Int? = null; var intAt46: Int = 0; var intAt47: Int = 0; var doubleAt48: Double? = null; var doubleAt49: Double? = null; var doubleAt50: Double = 0.0; var booleanAt51: Boolean? = null; var stringAt52: String? = null; var booleanAt53: Boolean? = null; var stringAt54: String? = null; var stringAt55: String? = null; var stringAt56: String? = null; var listAt57: List<String>? = null; var booleanAt58: Boolean? = null; var doubleAt59: Double = 0.0; var stringAt60: String? = null; var stringAt61: String? = null; var stringAt62: String? = null; var intAt63: Int = 0; var intAt64: Int? = null; var doubleAt65: Double = 0.0; var doubleAt66: Double? = null; var doubleAt67: Double? = null; var stringAt68: String? = null; var listAt69: List<String>? = null; var stringAt70: String? = null; var stringAt71: String? = null; var stringAt72: String? = null; var stringAt73: String? = null; var stringAt74: String? = null; var stringAt75: String? = null; var stringAt76: String? = null; var stringAt77: String? = null; var stringAt78: String? = null; var stringAt79: String? = null; var booleanAt80: Boolean? = null; var booleanAt81: Boolean? = null; var stringAt82: String? = null; var listAt83: List<String>? = null; var socialProofSpecAt84: SocialProofSpec? = null; var intAt85: Int = 0; var intAt86: Int = 0; var stringAt87: String? = null; var stringAt88: String? = null; var doubleAt89: Double? = null; var priceAt90: Price? = null; var stringAt91: String? = null; var intAt92: Int = 0

            // decodeSequentially() is true only when the format promises every element once, in
            // index order. Then no decodeElementIndex calls are made and no element can be absent,
            // so every read below runs unconditionally.
            if (composite.decodeSequentially()) {
                // The reads in this branch must stay in descriptor index order 0..92. Reordering
                // or dropping a line makes the decoder hand a value to the wrong element.
                booleanAt0 = composite.decodeNullableSerializableElement(descriptor, 0, Boolean.serializer(), null)
                stringAt1 = composite.decodeNullableSerializableElement(descriptor, 1, String.serializer(), null)
                stringAt2 = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), null)
                stringAt3 = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), null)
                stringAt4 = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), null)
                doubleAt5 = composite.decodeNullableSerializableElement(descriptor, 5, Double.serializer(), null)
                stringAt6 = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), null)
                stringAt7 = composite.decodeNullableSerializableElement(descriptor, 7, String.serializer(), null)
                booleanAt8 = composite.decodeNullableSerializableElement(descriptor, 8, Boolean.serializer(), null)
                intAt9 = composite.decodeNullableSerializableElement(descriptor, 9, Int.serializer(), null)
                stringAt10 = composite.decodeNullableSerializableElement(descriptor, 10, String.serializer(), null)
                booleanAt11 = composite.decodeNullableSerializableElement(descriptor, 11, Boolean.serializer(), null)
                booleanAt12 = composite.decodeNullableSerializableElement(descriptor, 12, Boolean.serializer(), null)
                booleanAt13 = composite.decodeNullableSerializableElement(descriptor, 13, Boolean.serializer(), null)
                stringAt14 = composite.decodeNullableSerializableElement(descriptor, 14, String.serializer(), null)
                stringAt15 = composite.decodeNullableSerializableElement(descriptor, 15, String.serializer(), null)
                booleanAt16 = composite.decodeNullableSerializableElement(descriptor, 16, Boolean.serializer(), null)
                // Element 17 is read as a plain Int, not through a nullable serializer. The same
                // holds for the other non-null primitives: 19 and 22 (Boolean), 46, 47, 63, 85, 86
                // and 92 (Int), and 50, 59 and 65 (Double). These elements have no null form.
                intAt17 = composite.decodeIntElement(descriptor, 17)
                booleanAt18 = composite.decodeNullableSerializableElement(descriptor, 18, Boolean.serializer(), null)
                booleanAt19 = composite.decodeBooleanElement(descriptor, 19)
                booleanAt20 = composite.decodeNullableSerializableElement(descriptor, 20, Boolean.serializer(), null)
                booleanAt21 = composite.decodeNullableSerializableElement(descriptor, 21, Boolean.serializer(), null)
                booleanAt22 = composite.decodeBooleanElement(descriptor, 22)
                stringAt23 = composite.decodeNullableSerializableElement(descriptor, 23, String.serializer(), null)
                doubleAt24 = composite.decodeNullableSerializableElement(descriptor, 24, Double.serializer(), null)
                doubleAt25 = composite.decodeNullableSerializableElement(descriptor, 25, Double.serializer(), null)
                // Elements 26, 27, 28 and 90 are read with Price.Serializer. A null in the input
                // stays null rather than becoming a Price.
                priceAt26 = composite.decodeNullableSerializableElement(descriptor, 26, Price.Serializer, null)
                priceAt27 = composite.decodeNullableSerializableElement(descriptor, 27, Price.Serializer, null)
                priceAt28 = composite.decodeNullableSerializableElement(descriptor, 28, Price.Serializer, null)
                intAt29 = composite.decodeNullableSerializableElement(descriptor, 29, Int.serializer(), null)
                intAt30 = composite.decodeNullableSerializableElement(descriptor, 30, Int.serializer(), null)
                stringAt31 = composite.decodeNullableSerializableElement(descriptor, 31, String.serializer(), null)
                stringAt32 = composite.decodeNullableSerializableElement(descriptor, 32, String.serializer(), null)
                stringAt33 = composite.decodeNullableSerializableElement(descriptor, 33, String.serializer(), null)
                booleanAt34 = composite.decodeNullableSerializableElement(descriptor, 34, Boolean.serializer(), null)
                stringAt35 = composite.decodeNullableSerializableElement(descriptor, 35, String.serializer(), null)
                doubleAt36 = composite.decodeNullableSerializableElement(descriptor, 36, Double.serializer(), null)
                doubleAt37 = composite.decodeNullableSerializableElement(descriptor, 37, Double.serializer(), null)
                stringAt38 = composite.decodeNullableSerializableElement(descriptor, 38, String.serializer(), null)
                intAt39 = composite.decodeNullableSerializableElement(descriptor, 39, Int.serializer(), null)
                doubleAt40 = composite.decodeNullableSerializableElement(descriptor, 40, Double.serializer(), null)
                doubleAt41 = composite.decodeNullableSerializableElement(descriptor, 41, Double.serializer(), null)
                stringAt42 = composite.decodeNullableSerializableElement(descriptor, 42, String.serializer(), null)
                intAt43 = composite.decodeNullableSerializableElement(descriptor, 43, Int.serializer(), null)
                intAt44 = composite.decodeNullableSerializableElement(descriptor, 44, Int.serializer(), null)
                intAt45 = composite.decodeNullableSerializableElement(descriptor, 45, Int.serializer(), null)
                intAt46 = composite.decodeIntElement(descriptor, 46)
                intAt47 = composite.decodeIntElement(descriptor, 47)
                doubleAt48 = composite.decodeNullableSerializableElement(descriptor, 48, Double.serializer(), null)
                doubleAt49 = composite.decodeNullableSerializableElement(descriptor, 49, Double.serializer(), null)
                doubleAt50 = composite.decodeDoubleElement(descriptor, 50)
                booleanAt51 = composite.decodeNullableSerializableElement(descriptor, 51, Boolean.serializer(), null)
                stringAt52 = composite.decodeNullableSerializableElement(descriptor, 52, String.serializer(), null)
                booleanAt53 = composite.decodeNullableSerializableElement(descriptor, 53, Boolean.serializer(), null)
                stringAt54 = composite.decodeNullableSerializableElement(descriptor, 54, String.serializer(), null)
                stringAt55 = composite.decodeNullableSerializableElement(descriptor, 55, String.serializer(), null)
                stringAt56 = composite.decodeNullableSerializableElement(descriptor, 56, String.serializer(), null)
                // The list is decoded with the serializer stored at index 57 of
                // Variation.childSerializers. That serializer is typed only as a general
                // serializer, so the cast to List<String>? is unchecked and relies on that entry
                // producing strings.
                listAt57 = composite.decodeNullableSerializableElement(descriptor, 57, Variation.childSerializers[57], null) as List<String>?
                booleanAt58 = composite.decodeNullableSerializableElement(descriptor, 58, Boolean.serializer(), null)
                doubleAt59 = composite.decodeDoubleElement(descriptor, 59)
                stringAt60 = composite.decodeNullableSerializableElement(descriptor, 60, String.serializer(), null)
                stringAt61 = composite.decodeNullableSerializableElement(descriptor, 61, String.serializer(), null)
                stringAt62 = composite.decodeNullableSerializableElement(descriptor, 62, String.serializer(), null)
                intAt63 = composite.decodeIntElement(descriptor, 63)
                intAt64 = composite.decodeNullableSerializableElement(descriptor, 64, Int.serializer(), null)
                doubleAt65 = composite.decodeDoubleElement(descriptor, 65)
                doubleAt66 = composite.decodeNullableSerializableElement(descriptor, 66, Double.serializer(), null)
                doubleAt67 = composite.decodeNullableSerializableElement(descriptor, 67, Double.serializer(), null)
                stringAt68 = composite.decodeNullableSerializableElement(descriptor, 68, String.serializer(), null)
                // Element 69 uses the serializer at index 69 of childSerializers, with the same
                // unchecked cast as element 57.
                listAt69 = composite.decodeNullableSerializableElement(descriptor, 69, Variation.childSerializers[69], null) as List<String>?
                stringAt70 = composite.decodeNullableSerializableElement(descriptor, 70, String.serializer(), null)
                stringAt71 = composite.decodeNullableSerializableElement(descriptor, 71, String.serializer(), null)
                stringAt72 = composite.decodeNullableSerializableElement(descriptor, 72, String.serializer(), null)
                stringAt73 = composite.decodeNullableSerializableElement(descriptor, 73, String.serializer(), null)
                stringAt74 = composite.decodeNullableSerializableElement(descriptor, 74, String.serializer(), null)
                stringAt75 = composite.decodeNullableSerializableElement(descriptor, 75, String.serializer(), null)
                stringAt76 = composite.decodeNullableSerializableElement(descriptor, 76, String.serializer(), null)
                stringAt77 = composite.decodeNullableSerializableElement(descriptor, 77, String.serializer(), null)
                stringAt78 = composite.decodeNullableSerializableElement(descriptor, 78, String.serializer(), null)
                stringAt79 = composite.decodeNullableSerializableElement(descriptor, 79, String.serializer(), null)
                booleanAt80 = composite.decodeNullableSerializableElement(descriptor, 80, Boolean.serializer(), null)
                booleanAt81 = composite.decodeNullableSerializableElement(descriptor, 81, Boolean.serializer(), null)
                stringAt82 = composite.decodeNullableSerializableElement(descriptor, 82, String.serializer(), null)
                // Element 83 uses the serializer at index 83 of childSerializers, with the same
                // unchecked cast.
                listAt83 = composite.decodeNullableSerializableElement(descriptor, 83, Variation.childSerializers[83], null) as List<String>?
                socialProofSpecAt84 = composite.decodeNullableSerializableElement(descriptor, 84, SocialProofSpec.Serializer, null)
                intAt85 = composite.decodeIntElement(descriptor, 85)
                intAt86 = composite.decodeIntElement(descriptor, 86)
                stringAt87 = composite.decodeNullableSerializableElement(descriptor, 87, String.serializer(), null)
                stringAt88 = composite.decodeNullableSerializableElement(descriptor, 88, String.serializer(), null)
                doubleAt89 = composite.decodeNullableSerializableElement(descriptor, 89, Double.serializer(), null)
                priceAt90 = composite.decodeNullableSerializableElement(descriptor, 90, Price.Serializer, null)
                stringAt91 = composite.decodeNullableSerializableElement(descriptor, 91, String.serializer(), null)
                // This is the last sequential read. After it, all 93 elements have been consumed,
                // so the masks can be filled in wholesale instead of bit by bit.
                intAt92 = composite.decodeIntElement(descriptor, 92)
                // Every element was read: all bits set for elements 0..63, bits 0..28 for elements 64..92
                seen2 = 0x1FFFFFFF
                // -1 is 0xFFFFFFFF as an Int, so elements 0..31 are all marked present.
                mask = -1
                // Elements 32..63 are all marked present as well.
                seen1 = -1
            } else {
                // The loop runs until the format reports DECODE_DONE. An empty structure ends on
                // the first index, leaving all three masks at 0.
                var shouldContinue = true
                while (shouldContinue) {
                    // Each index the format reports selects one element; decoding ends only on
                    // DECODE_DONE. Elements not reported keep their initial values from above and
                    // leave their bits clear.
                    when (val idx = composite.decodeElementIndex(descriptor)) {
                        CompositeDecoder.DECODE_DONE -> shouldContinue = false
                        0 -> {
                            // The earlier value is passed as previousValue. If the same index
                            // comes twice, the decoder gets what was already read instead of null.
                            // The bit is simply set again, so a repeat never clears it.
                            booleanAt0 = composite.decodeNullableSerializableElement(descriptor, idx, Boolean.serializer(), booleanAt0)
                            // Elements 0..31 go into mask at bit (index), so element 0 is 0x1 and
                            // element 28 is 0x10000000.
                            mask = mask or 0x1
                        }
                        1 -> {
                            stringAt1 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt1)
                            mask = mask or 0x2
                        }
                        2 -> {
                            stringAt2 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt2)
                            mask = mask or 0x4
                        }
                        3 -> {
                            stringAt3 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt3)
                            mask = mask or 0x8
                        }
                        4 -> {
                            stringAt4 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt4)
                            mask = mask or 0x10
                        }
                        5 -> {
                            doubleAt5 = composite.decodeNullableSerializableElement(descriptor, idx, Double.serializer(), doubleAt5)
                            mask = mask or 0x20
                        }
                        6 -> {
                            stringAt6 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt6)
                            mask = mask or 0x40
                        }
                        7 -> {
                            stringAt7 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt7)
                            mask = mask or 0x80
                        }
                        8 -> {
                            booleanAt8 = composite.decodeNullableSerializableElement(descriptor, idx, Boolean.serializer(), booleanAt8)
                            mask = mask or 0x100
                        }
                        9 -> {
                            intAt9 = composite.decodeNullableSerializableElement(descriptor, idx, Int.serializer(), intAt9)
                            mask = mask or 0x200
                        }
                        10 -> {
                            stringAt10 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt10)
                            mask = mask or 0x400
                        }
                        11 -> {
                            booleanAt11 = composite.decodeNullableSerializableElement(descriptor, idx, Boolean.serializer(), booleanAt11)
                            mask = mask or 0x800
                        }
                        12 -> {
                            booleanAt12 = composite.decodeNullableSerializableElement(descriptor, idx, Boolean.serializer(), booleanAt12)
                            mask = mask or 0x1000
                        }
                        13 -> {
                            booleanAt13 = composite.decodeNullableSerializableElement(descriptor, idx, Boolean.serializer(), booleanAt13)
                            mask = mask or 0x2000
                        }
                        14 -> {
                            stringAt14 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt14)
                            mask = mask or 0x4000
                        }
                        15 -> {
                            stringAt15 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt15)
                            mask = mask or 0x8000
                        }
                        16 -> {
                            booleanAt16 = composite.decodeNullableSerializableElement(descriptor, idx, Boolean.serializer(), booleanAt16)
                            mask = mask or 0x10000
                        }
                        17 -> {
                            // Primitive reads take no previous value. On a repeated index the
                            // later value replaces the earlier one.
                            intAt17 = composite.decodeIntElement(descriptor, idx)
                            mask = mask or 0x20000
                        }
                        18 -> {
                            booleanAt18 = composite.decodeNullableSerializableElement(descriptor, idx, Boolean.serializer(), booleanAt18)
                            mask = mask or 0x40000
                        }
                        19 -> {
                            booleanAt19 = composite.decodeBooleanElement(descriptor, idx)
                            mask = mask or 0x80000
                        }
                        20 -> {
                            booleanAt20 = composite.decodeNullableSerializableElement(descriptor, idx, Boolean.serializer(), booleanAt20)
                            mask = mask or 0x100000
                        }
                        21 -> {
                            booleanAt21 = composite.decodeNullableSerializableElement(descriptor, idx, Boolean.serializer(), booleanAt21)
                            mask = mask or 0x200000
                        }
                        22 -> {
                            booleanAt22 = composite.decodeBooleanElement(descriptor, idx)
                            mask = mask or 0x400000
                        }
                        23 -> {
                            stringAt23 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt23)
                            mask = mask or 0x800000
                        }
                        24 -> {
                            doubleAt24 = composite.decodeNullableSerializableElement(descriptor, idx, Double.serializer(), doubleAt24)
                            mask = mask or 0x1000000
                        }
                        25 -> {
                            doubleAt25 = composite.decodeNullableSerializableElement(descriptor, idx, Double.serializer(), doubleAt25)
                            mask = mask or 0x2000000
                        }
                        26 -> {
                            priceAt26 = composite.decodeNullableSerializableElement(descriptor, idx, Price.Serializer, priceAt26)
                            mask = mask or 0x4000000
                        }
                        27 -> {
                            priceAt27 = composite.decodeNullableSerializableElement(descriptor, idx, Price.Serializer, priceAt27)
                            mask = mask or 0x8000000
                        }
                        28 -> {
                            priceAt28 = composite.decodeNullableSerializableElement(descriptor, idx, Price.Serializer, priceAt28)
                            mask = mask or 0x10000000
                        }
                        29 -> {
                            intAt29 = composite.decodeNullableSerializableElement(descriptor, idx, Int.serializer(), intAt29)
                            mask = mask or 0x20000000
                        }
                        30 -> {
                            intAt30 = composite.decodeNullableSerializableElement(descriptor, idx, Int.serializer(), intAt30)
                            mask = mask or 0x40000000
                        }
                        31 -> {
                            stringAt31 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt31)
                            // A bare 0x80000000 literal is a Long in Kotlin because it exceeds
                            // Int.MAX_VALUE, so toInt() is needed to get an Int. The result is
                            // Int.MIN_VALUE, with only the sign bit set, and that bit records
                            // element 31 in mask.
                            mask = mask or 0x80000000.toInt()
                        }
                        32 -> {
                            stringAt32 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt32)
                            // Elements 32..63 go into seen1 at bit (index - 32). For example,
                            // element 45 is bit 13, which is 0x2000. The bit must match the index
                            // exactly, or the constructor sees the wrong element as present.
                            seen1 = seen1 or 0x1
                        }
                        33 -> {
                            stringAt33 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt33)
                            seen1 = seen1 or 0x2
                        }
                        34 -> {
                            booleanAt34 = composite.decodeNullableSerializableElement(descriptor, idx, Boolean.serializer(), booleanAt34)
                            seen1 = seen1 or 0x4
                        }
                        35 -> {
                            stringAt35 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt35)
                            seen1 = seen1 or 0x8
                        }
                        36 -> {
                            doubleAt36 = composite.decodeNullableSerializableElement(descriptor, idx, Double.serializer(), doubleAt36)
                            seen1 = seen1 or 0x10
                        }
                        37 -> {
                            doubleAt37 = composite.decodeNullableSerializableElement(descriptor, idx, Double.serializer(), doubleAt37)
                            seen1 = seen1 or 0x20
                        }
                        38 -> {
                            stringAt38 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt38)
                            seen1 = seen1 or 0x40
                        }
                        39 -> {
                            intAt39 = composite.decodeNullableSerializableElement(descriptor, idx, Int.serializer(), intAt39)
                            seen1 = seen1 or 0x80
                        }
                        40 -> {
                            doubleAt40 = composite.decodeNullableSerializableElement(descriptor, idx, Double.serializer(), doubleAt40)
                            seen1 = seen1 or 0x100
                        }
                        41 -> {
                            doubleAt41 = composite.decodeNullableSerializableElement(descriptor, idx, Double.serializer(), doubleAt41)
                            seen1 = seen1 or 0x200
                        }
                        42 -> {
                            stringAt42 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt42)
                            seen1 = seen1 or 0x400
                        }
                        43 -> {
                            intAt43 = composite.decodeNullableSerializableElement(descriptor, idx, Int.serializer(), intAt43)
                            seen1 = seen1 or 0x800
                        }
                        44 -> {
                            intAt44 = composite.decodeNullableSerializableElement(descriptor, idx, Int.serializer(), intAt44)
                            seen1 = seen1 or 0x1000
                        }
                        45 -> {
                            intAt45 = composite.decodeNullableSerializableElement(descriptor, idx, Int.serializer(), intAt45)
                            seen1 = seen1 or 0x2000
                        }
                        46 -> {
                            intAt46 = composite.decodeIntElement(descriptor, idx)
                            seen1 = seen1 or 0x4000
                        }
                        47 -> {
                            intAt47 = composite.decodeIntElement(descriptor, idx)
                            seen1 = seen1 or 0x8000
                        }
                        48 -> {
                            doubleAt48 = composite.decodeNullableSerializableElement(descriptor, idx, Double.serializer(), doubleAt48)
                            seen1 = seen1 or 0x10000
                        }
                        49 -> {
                            doubleAt49 = composite.decodeNullableSerializableElement(descriptor, idx, Double.serializer(), doubleAt49)
                            seen1 = seen1 or 0x20000
                        }
                        50 -> {
                            doubleAt50 = composite.decodeDoubleElement(descriptor, idx)
                            seen1 = seen1 or 0x40000
                        }
                        51 -> {
                            booleanAt51 = composite.decodeNullableSerializableElement(descriptor, idx, Boolean.serializer(), booleanAt51)
                            seen1 = seen1 or 0x80000
                        }
                        52 -> {
                            stringAt52 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt52)
                            seen1 = seen1 or 0x100000
                        }
                        53 -> {
                            booleanAt53 = composite.decodeNullableSerializableElement(descriptor, idx, Boolean.serializer(), booleanAt53)
                            seen1 = seen1 or 0x200000
                        }
                        54 -> {
                            stringAt54 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt54)
                            seen1 = seen1 or 0x400000
                        }
                        55 -> {
                            stringAt55 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt55)
                            seen1 = seen1 or 0x800000
                        }
                        56 -> {
                            stringAt56 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt56)
                            seen1 = seen1 or 0x1000000
                        }
                        57 -> {
                            // In the indexed path the list serializer also gets the previously
                            // read list. With a repeated key, how the two lists combine is left to
                            // that serializer and the format.
                            listAt57 = composite.decodeNullableSerializableElement(descriptor, idx, Variation.childSerializers[57], listAt57) as List<String>?
                            seen1 = seen1 or 0x2000000
                        }
                        58 -> {
                            booleanAt58 = composite.decodeNullableSerializableElement(descriptor, idx, Boolean.serializer(), booleanAt58)
                            seen1 = seen1 or 0x4000000
                        }
                        59 -> {
                            doubleAt59 = composite.decodeDoubleElement(descriptor, idx)
                            seen1 = seen1 or 0x8000000
                        }
                        60 -> {
                            stringAt60 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt60)
                            seen1 = seen1 or 0x10000000
                        }
                        61 -> {
                            stringAt61 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt61)
                            seen1 = seen1 or 0x20000000
                        }
                        62 -> {
                            stringAt62 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt62)
                            seen1 = seen1 or 0x40000000
                        }
                        63 -> {
                            intAt63 = composite.decodeIntElement(descriptor, idx)
                            // Element 63 takes the sign bit of seen1 in the same way, since 63 -
                            // 32 = 31. Once both words are full, every element 0..63 is recorded,
                            // and the sequential path shortcuts this with -1.
                            seen1 = seen1 or 0x80000000.toInt()
                        }
                        64 -> {
                            intAt64 = composite.decodeNullableSerializableElement(descriptor, idx, Int.serializer(), intAt64)
                            // Elements 64..92 go into seen2 at bit (index - 64). For example,
                            // element 84 is bit 20, which is 0x100000.
                            seen2 = seen2 or 0x1
                        }
                        65 -> {
                            doubleAt65 = composite.decodeDoubleElement(descriptor, idx)
                            seen2 = seen2 or 0x2
                        }
                        66 -> {
                            doubleAt66 = composite.decodeNullableSerializableElement(descriptor, idx, Double.serializer(), doubleAt66)
                            seen2 = seen2 or 0x4
                        }
                        67 -> {
                            doubleAt67 = composite.decodeNullableSerializableElement(descriptor, idx, Double.serializer(), doubleAt67)
                            seen2 = seen2 or 0x8
                        }
                        68 -> {
                            stringAt68 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt68)
                            seen2 = seen2 or 0x10
                        }
                        69 -> {
                            listAt69 = composite.decodeNullableSerializableElement(descriptor, idx, Variation.childSerializers[69], listAt69) as List<String>?
                            seen2 = seen2 or 0x20
                        }
                        70 -> {
                            stringAt70 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt70)
                            seen2 = seen2 or 0x40
                        }
                        71 -> {
                            stringAt71 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt71)
                            seen2 = seen2 or 0x80
                        }
                        72 -> {
                            stringAt72 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt72)
                            seen2 = seen2 or 0x100
                        }
                        73 -> {
                            stringAt73 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt73)
                            seen2 = seen2 or 0x200
                        }
                        74 -> {
                            stringAt74 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt74)
                            seen2 = seen2 or 0x400
                        }
                        75 -> {
                            stringAt75 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt75)
                            seen2 = seen2 or 0x800
                        }
                        76 -> {
                            stringAt76 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt76)
                            seen2 = seen2 or 0x1000
                        }
                        77 -> {
                            stringAt77 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt77)
                            seen2 = seen2 or 0x2000
                        }
                        78 -> {
                            stringAt78 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt78)
                            seen2 = seen2 or 0x4000
                        }
                        79 -> {
                            stringAt79 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt79)
                            seen2 = seen2 or 0x8000
                        }
                        80 -> {
                            booleanAt80 = composite.decodeNullableSerializableElement(descriptor, idx, Boolean.serializer(), booleanAt80)
                            seen2 = seen2 or 0x10000
                        }
                        81 -> {
                            booleanAt81 = composite.decodeNullableSerializableElement(descriptor, idx, Boolean.serializer(), booleanAt81)
                            seen2 = seen2 or 0x20000
                        }
                        82 -> {
                            stringAt82 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt82)
                            seen2 = seen2 or 0x40000
                        }
                        83 -> {
                            listAt83 = composite.decodeNullableSerializableElement(descriptor, idx, Variation.childSerializers[83], listAt83) as List<String>?
                            seen2 = seen2 or 0x80000
                        }
                        84 -> {
                            socialProofSpecAt84 = composite.decodeNullableSerializableElement(descriptor, idx, SocialProofSpec.Serializer, socialProofSpecAt84)
                            seen2 = seen2 or 0x100000
                        }
                        85 -> {
                            intAt85 = composite.decodeIntElement(descriptor, idx)
                            seen2 = seen2 or 0x200000
                        }
                        86 -> {
                            intAt86 = composite.decodeIntElement(descriptor, idx)
                            seen2 = seen2 or 0x400000
                        }
                        87 -> {
                            stringAt87 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt87)
                            seen2 = seen2 or 0x800000
                        }
                        88 -> {
                            stringAt88 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt88)
                            seen2 = seen2 or 0x1000000
                        }
                        89 -> {
                            doubleAt89 = composite.decodeNullableSerializableElement(descriptor, idx, Double.serializer(), doubleAt89)
                            seen2 = seen2 or 0x2000000
                        }
                        90 -> {
                            priceAt90 = composite.decodeNullableSerializableElement(descriptor, idx, Price.Serializer, priceAt90)
                            seen2 = seen2 or 0x4000000
                        }
                        91 -> {
                            stringAt91 = composite.decodeNullableSerializableElement(descriptor, idx, String.serializer(), stringAt91)
                            seen2 = seen2 or 0x8000000
                        }
                        92 -> {
                            intAt92 = composite.decodeIntElement(descriptor, idx)
                            // Element 92 is bit 92 - 64 = 28, or 0x10000000, the highest bit seen2
                            // ever uses. This is why the sequential path sets seen2 to 0x1FFFFFFF
                            // (bits 0..28) rather than -1. Adding element 93 would need bit 29
                            // here and in that constant.
                            seen2 = seen2 or 0x10000000
                        }
                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            // endStructure must run after the last element and before the object is built, to pair
            // with beginStructure. If any read above throws, it is never reached, and the
            // exception propagates out of deserialize.
            composite.endStructure(descriptor)

            // The three masks come first, then all 93 values in index order. The argument order
            // must match the constructor's parameters exactly, because most neighbouring values
            // share a type and a swap would still compile.
            return Variation(
                mask, seen1, seen2,
                booleanAt0, stringAt1, stringAt2, stringAt3, stringAt4, doubleAt5, stringAt6, stringAt7, booleanAt8, intAt9, stringAt10, booleanAt11, booleanAt12, booleanAt13, stringAt14, stringAt15, booleanAt16, intAt17, booleanAt18, booleanAt19, booleanAt20, booleanAt21, booleanAt22, stringAt23, doubleAt24, doubleAt25, priceAt26, priceAt27, priceAt28, intAt29, intAt30, stringAt31, stringAt32, stringAt33, booleanAt34, stringAt35, doubleAt36, doubleAt37, stringAt38, intAt39, doubleAt40, doubleAt41, stringAt42, intAt43, intAt44, intAt45, intAt46, intAt47, doubleAt48, doubleAt49, doubleAt50, booleanAt51, stringAt52, booleanAt53, stringAt54, stringAt55, stringAt56, listAt57, booleanAt58, doubleAt59, stringAt60, stringAt61, stringAt62, intAt63, intAt64, doubleAt65, doubleAt66, doubleAt67, stringAt68, listAt69, stringAt70, stringAt71, stringAt72, stringAt73, stringAt74, stringAt75, stringAt76, stringAt77, stringAt78, stringAt79, booleanAt80, booleanAt81, stringAt82, listAt83, socialProofSpecAt84, intAt85, intAt86, stringAt87, stringAt88, doubleAt89, priceAt90, stringAt91, intAt92,
                null
            )
        }
    }
