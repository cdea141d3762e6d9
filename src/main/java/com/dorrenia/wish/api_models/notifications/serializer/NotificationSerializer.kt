/*
 * Decodes a notification JSON object in two passes over one element: first into
 * NotificationSurrogate for the plain fields, then a payload whose key and serializer are chosen
 * by two of those fields. mobileTargetParam names the key that holds the payload, and
 * mobileTargetType picks how the payload is decoded. Both results are merged into one
 * Notification. Encoding goes back through the surrogate alone, so the field copies in deserialize
 * and serialize must stay in step with NotificationSurrogate.
 */
package com.dorrenia.wish.api_models.notifications.serializer

import com.dorrenia.wish.api_models.core.brand.BrandFilter
import com.dorrenia.wish.api_models.core.product.Product
import com.dorrenia.wish.api_models.core.profile.User
import com.dorrenia.wish.api_models.infra.decodeFrom
import com.dorrenia.wish.api_models.notifications.Notification
import com.dorrenia.wish.api_models.notifications.NotificationSurrogate
import com.dorrenia.wish.api_models.notifications.Tag
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object NotificationSerializer : KSerializer<Notification> {
    /**
     * Borrowing the surrogate's descriptor makes the declared schema match what serialize writes
     * through that same serializer.
     */
    override val descriptor: SerialDescriptor =
        NotificationSurrogate.serializer().descriptor

    override fun deserialize(decoder: Decoder): Notification {
        // Only JSON formats are supported; any other decoder makes this cast throw
        // ClassCastException.
        val json = decoder as JsonDecoder
        // The element is read once so it can be decoded twice, because the payload key is known
        // only after mobileTargetParam has been read from it.
        val mJsonObject = json.decodeJsonElement()
        val jsonFormat = json.json

        // mTarget supplies every field of the result except mobileTarget. When mobileTargetParam
        // is set, the later jsonObject lookup throws IllegalArgumentException if this element is
        // not a JSON object.
        val mTarget = jsonFormat.decodeFrom(
            NotificationSurrogate.serializer(),
            mJsonObject
        )
        // The target payload is stored in the notification object under the key named by mobileTargetParam
        val mDataJsonObject: JsonElement? = mTarget.mobileTargetParam?.let { param ->
            mJsonObject.jsonObject[param]
        }
        // Decode the payload with a serializer chosen by the numeric target type
        val mData: Any? = mDataJsonObject?.let { jsonElement ->
            when (mTarget.mobileTargetType) {
                // A missing param, a missing key or an unlisted type leaves mobileTarget null
                // rather than failing; a key of the wrong shape still throws.
                1 -> {
                    // Type 1 yields a Product: with mobileTargetParam "product" and type 1, the
                    // object under the key "product" is decoded as a Product.
                    jsonFormat.decodeFrom(
                        Product.serializer(),
                        jsonElement
                    )
                }

                // Types 3 and 11, like 7 below, need the payload to be a JSON string.
                3, 11 -> {
                    jsonFormat.decodeFrom(
                        String.serializer(),
                        jsonElement
                    )
                }

                // Type 4 yields a User, so anyone reading mobileTarget must cast it according to
                // mobileTargetType.
                4 -> {
                    jsonFormat.decodeFrom(
                        User.serializer(),
                        jsonElement
                    )
                }

                // Type 5 yields a Tag, whose fields are both optional, so an empty object decodes.
                5 -> {
                    jsonFormat.decodeFrom(
                        Tag.serializer(),
                        jsonElement
                    )
                }

                // Type 7 decodes exactly as 3 and 11 do, in its own branch.
                7 -> {
                    jsonFormat.decodeFrom(
                        String.serializer(),
                        jsonElement
                    )
                }

                // Type 8 yields a BrandFilter; types 2, 6, 9, 10 and any value above 11 fall to
                // else and give null.
                8 -> {
                    jsonFormat.decodeFrom(
                        BrandFilter.serializer(),
                        jsonElement
                    )
                }

                else -> null
            }
        }

        // Each surrogate field is copied across by name. A field added to both models must also be
        // added here and in serialize to survive a round trip.
        return Notification(
            bucket = mTarget.bucket,
            category = mTarget.category,
            cozyUrl = mTarget.cozyUrl,
            dailyLoginMessage = mTarget.dailyLoginMessage,
            displayType = mTarget.displayType,
            extraImages = mTarget.extraImages,
            iconType = mTarget.iconType,
            isCommerce = mTarget.isCommerce,
            isotime = mTarget.isotime,
            message = mTarget.message,
            mobileImageUrl = mTarget.mobileImageUrl,
            mobileMessage = mTarget.mobileMessage,
            mobilePushFeedDeepLink = mTarget.mobilePushFeedDeepLink,
            mobileTargetParam = mTarget.mobileTargetParam,
            mobileTargetType = mTarget.mobileTargetType,
            mobileTarget = mData,
            num = mTarget.num,
            recommender = mTarget.recommender,
            tag = mTarget.tag,
            type = mTarget.type,
            viewed = mTarget.viewed,
            mobileActionButtonText = mTarget.mobileActionButtonText,
            mobileIsReward = mTarget.mobileIsReward
        )
    }

    /**
     * The surrogate has no payload field, so mobileTarget is never written; decoding this
     * output gives null data unless the payload key is present.
     */
    override fun serialize(encoder: Encoder, value: Notification) {
        // This mirrors the copy in deserialize, minus mobileTarget, which has no surrogate field.
        val target = NotificationSurrogate(
            bucket = value.bucket,
            category = value.category,
            cozyUrl = value.cozyUrl,
            dailyLoginMessage = value.dailyLoginMessage,
            displayType = value.displayType,

            extraImages = value.extraImages,
            iconType = value.iconType,
            isCommerce = value.isCommerce,
            isotime = value.isotime,
            message = value.message,

            mobileImageUrl = value.mobileImageUrl,
            mobileMessage = value.mobileMessage,
            mobilePushFeedDeepLink = value.mobilePushFeedDeepLink,
            mobileTargetParam = value.mobileTargetParam,
            mobileTargetType = value.mobileTargetType,

            num = value.num,
            recommender = value.recommender,
            tag = value.tag,
            type = value.type,
            viewed = value.viewed,

            mobileActionButtonText = value.mobileActionButtonText,
            mobileIsReward = value.mobileIsReward
        )
        // Writes through the surrogate serializer to match the declared descriptor; unlike
        // deserialize, it needs no JSON-specific encoder.
        encoder.encodeSerializableValue(NotificationSurrogate.serializer(), target)
    }
}
