/*
 * Copies the four attribution ids from the API model UserAttributionInfo into the Parcelable
 * UserAttribution, field by field.
 */
package app.analytics4

import com.dorrenia.wish.api_models.core.product.UserAttributionInfo

fun UserAttributionInfo.toUserAttribution() = UserAttribution(
    relevancyModuleType = this.relevancyModuleType,
    rootImpressionId = this.rootImpressionId,
    parentImpressionId = this.parentImpressionId,
    actionImpressionId = this.actionImpressionId,
)
