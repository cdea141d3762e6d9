/*
 * Reports shoppable video statistics to mobile/shoppable-video-info in one of two shapes: watch
 * time only, or view counts plus watch time. Each map is sent as a JSON object string. The
 * caller's ResponseCallback goes to trackRequest unchanged, so all response handling belongs to
 * the caller.
 */
package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api.model.SolmeLiaSource
import app.cart.modal.FeedSource
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import org.json.JSONObject

class SolmeLiaInfoService : SingleRequestManager() {
    fun fetchWatchTimeInfo(
        watchTimeMap: Map<String, String?>,
        source: FeedSource,
        callback: ResponseCallback
    ) {
        val apiRequest = ApiRequest("mobile/shoppable-video-info")
        // Map keys become JSON field names, so {"v1": "120"} is sent as the string {"v1":"120"}.
        val mapAsJsonString = JSONObject(watchTimeMap).toString()
        apiRequest.addParam("watch_time_map", mapAsJsonString)
        apiRequest.addParam("source", source.toString())
        trackRequest(apiRequest, callback)
    }

    fun fetchViewAndWatchTimeInfo(
        viewMap: Map<String, Int>,
        watchTimeMap: Map<String, Long>,
        source: SolmeLiaSource,
        callback: ResponseCallback
    ) {
        val apiRequest = ApiRequest("mobile/shoppable-video-info")
        // Here the values stay numbers, so a view map {v1=3} is sent as {"v1":3}.
        val viewMapAsJsonString = JSONObject(viewMap).toString()
        val watchTimeMapAsJsonString = JSONObject(watchTimeMap).toString()
        apiRequest.addParam("view_map", viewMapAsJsonString)
        apiRequest.addParam("watch_time_map", watchTimeMapAsJsonString)
        apiRequest.addParam("source", source.toString())
        trackRequest(apiRequest, callback)
    }
}
