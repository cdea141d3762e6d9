package app.ui.extensions

import app.actionspec.ActionItemSpec
import app.actionspec.ActionListSpec
import app.categories.model.CategoriesRowSpec
import app.device.JsonArrays
import com.dorrenia.wish.api.model.CategoriesV2Response
import com.dorrenia.wish.api_models.common.parser.toMap
import app.pelvador.RelatedItemFeedExtraInfo
import engagement.reward.EarnProductViewedRewardServiceResponse
import org.json.JSONObject
import savedcollection.AddToSavedCollectionsService
import zenvevio.related.RelatedItemResponse

/** One page of the related-items feed: paging state, the feed items and the root impression id to send back. */
fun parseRelatedItemResponse(data: JSONObject): RelatedItemResponse =
    RelatedItemResponse(
        nextOffset = data.optInt("next_offset"),
        noMoreItems = data.optBoolean("no_more_items"),
        extraInfo = RelatedItemFeedExtraInfo(JsonArrays.optString(data, "root_impression_id")),
    ).fromJson(data)

/** The saved collection's title that the confirmation shows. */
fun ApiResponseParser.parseAddCollectionResponse(data: JSONObject): AddToSavedCollectionsService.AddToSavedCollectionsServiceResponse =
    AddToSavedCollectionsService.AddToSavedCollectionsServiceResponse(data.optString("title", ""))

/** The product-viewed reward: the dialog to show, the amount earned and whether another timer can run. */
fun ApiResponseParser.parseEarnProductViewedRewardResponse(data: JSONObject): EarnProductViewedRewardServiceResponse =
    EarnProductViewedRewardServiceResponse(
        dialogSpec = data.optJSONObject("dialog_spec")?.let { parseBraleLioDialogSpec(it) },
        displayAmountEarned = JsonArrays.optString(data, "display_amount_earned"),
        aerProductViewStatus = data.optJSONObject("product_view_status")?.let { parseBraleLioProductViewStatus(it) },
    )

/** A bottom sheet's list of actions: each row's banner, the action id reported on a tap and its log info. */
fun ApiResponseParser.parseActionListSpec(json: JSONObject): ActionListSpec = ActionListSpec(
    actionItemSpecs = JsonArrays.parseArray<ActionItemSpec, JSONObject>(json, "action_item_specs") { item ->
        ActionItemSpec(
            itemBannerSpec = parseIconedBannerSpec(item.getJSONObject("item_banner_spec")),
            actionId = if (JsonArrays.hasValue(item, "action_id")) item.getInt("action_id") else null,
            logInfo = item.optJSONObject("log_info")?.toMap(),
        )
    },
)

/** The all-categories page: its rows of categories and collections, in order. */
fun ApiResponseParser.parseCategories(data: JSONObject): CategoriesV2Response = CategoriesV2Response(
    JsonArrays.parseArray<CategoriesRowSpec, JSONObject>(data, "categories") { parseCategoriesRowSpec(it) },
)
