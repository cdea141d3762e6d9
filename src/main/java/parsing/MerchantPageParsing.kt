package parsing

import app.device.JsonArrays
import com.dorrenia.wish.api.model.WishMerchant
import com.dorrenia.wish.api.service.standalone.MerchantPage
import org.json.JSONObject

// The followed-merchants service's parser.

fun JSONObject.toMerchantPage(): MerchantPage = MerchantPage(
    merchants = JsonArrays.parseArray<WishMerchant, JSONObject>(this, "merchants") { WishMerchant(it) },
    offset = if (JsonArrays.hasValue(this, "next_offset")) getInt("next_offset") else null,
    isNoMore = if (JsonArrays.hasValue(this, "no_more_items")) getBoolean("no_more_items") else null,
)
