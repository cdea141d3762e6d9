/*
 * Carries one survey question, with its optional images, text specs, answers and conditions, and
 * moves it through an Android Parcel. writeToParcel and CREATOR.createFromParcel must stay in
 * lockstep. Each nullable field written by hand is preceded by an int flag (0 for null, 1 for
 * present), and each list writes its count before its elements. The reader consumes the same ints
 * in the same order, so adding, removing or reordering a field means changing both methods
 * together.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The defaults apply only when this is built in code. The parcel path passes every argument
 * explicitly, so a null required or keepOrder comes back null after a round trip instead of
 * reverting to true.
 */
data class SurveyQuestion(
    val bgImage: WishImageSpec? = null,
    val image: WishImageSpec? = null,
    val question: String?,
    val questionSpec: WishTextViewSpec?,
    val text: String?,
    val textSpec: WishTextViewSpec?,
    val questionId: Int,
    val screenId: Int? = null,
    val type: String,
    val required: Boolean? = true,
    val keepOrder: Boolean? = true,
    val answers: List<SurveyAnswer>? = emptyList(),
    val conditions: List<SurveyCondition>? = emptyList(),
    val placeholder: String? = "",
    val charLimit: Int = 100,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 0 marks an absent image. Flag 1 is followed by the image's own fields written
        // inline rather than through writeParcelable, so the reader must call
        // WishImageSpec.CREATOR directly.
        if (bgImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bgImage.writeToParcel(dest, flags)
        }
        if (image == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            image.writeToParcel(dest, flags)
        }
        dest.writeString(question)
        // writeParcelable writes the class name before the data and handles null by itself, so no
        // presence flag is needed here, unlike the images.
        dest.writeParcelable(questionSpec, flags)
        dest.writeString(text)
        dest.writeParcelable(textSpec, flags)
        dest.writeInt(questionId)
        if (screenId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(screenId)
        }
        dest.writeString(type)

        // A present Boolean takes two ints, the flag 1 and then 1 for true or 0 for false. For
        // example, required = false writes 1, 0 and reads back as false.
        if (required == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (required) 1 else 0)
        }

        if (keepOrder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (keepOrder) 1 else 0)
        }

        if (answers == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes before the elements so the reader knows how many SurveyAnswer
            // records to consume. The elements themselves carry no per-element null flag.
            dest.writeInt(answers.count())
            for (answer in answers) {
                answer.writeToParcel(dest, flags)
            }
        }

        if (conditions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(conditions.count())
            for (condition in conditions) {
                condition.writeToParcel(dest, flags)
            }
        }
        // These two fields are written last, so the reader must take them after conditions.
        dest.writeString(placeholder)
        dest.writeInt(charLimit)

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SurveyQuestion> {

            override fun createFromParcel(parcel: Parcel): SurveyQuestion {

                // Reads mirror writeToParcel field by field. Reading one int out of order shifts
                // every later value.
                val bgImage = if (parcel.readInt() == 0) {
                    null
                } else {
                    WishImageSpec.CREATOR.createFromParcel(parcel)
                }
                val image = if (parcel.readInt() == 0) {
                    null
                } else {
                    WishImageSpec.CREATOR.createFromParcel(parcel)
                }
                val question = parcel.readString()
                val questionSpec = parcel.readParcelable<WishTextViewSpec>(SurveyQuestion::class.java.classLoader)
                val text = parcel.readString()
                val textSpec = parcel.readParcelable<WishTextViewSpec>(SurveyQuestion::class.java.classLoader)
                val questionId = parcel.readInt()
                val screenId = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                // type is non-null in the constructor, so a null string here throws
                // NullPointerException.
                val type = parcel.readString()!!
                val required = if (parcel.readInt() == 0) {
                    null
                } else {
                    // Any nonzero stored int decodes as true.
                    parcel.readInt() != 0
                }
                val keepOrder = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                }

                val answers = if (parcel.readInt() == 0) {
                    null
                } else {
                    // For example, flag 1 then count 2 makes the loop pull exactly two
                    // SurveyAnswer records from the parcel in order.
                    val answersSize = parcel.readInt()
                    ArrayList<SurveyAnswer>(answersSize).apply {
                        for (i in 0 until answersSize) {
                            add(SurveyAnswer.CREATOR.createFromParcel(parcel))
                        }
                    }
                }

                val conditions = if (parcel.readInt() == 0) {
                    null
                } else {
                    val conditionsSize = parcel.readInt()
                    ArrayList<SurveyCondition>(conditionsSize).apply {
                        for (i in 0 until conditionsSize) {
                            add(SurveyCondition.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                val placeholder = parcel.readString()
                val charLimit = parcel.readInt()

                return SurveyQuestion(
                    bgImage, image, question, questionSpec, text, textSpec, questionId, screenId, type, required,
                    keepOrder,
                    answers, conditions, placeholder, charLimit

                )
            }

            override fun newArray(size: Int): Array<SurveyQuestion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
