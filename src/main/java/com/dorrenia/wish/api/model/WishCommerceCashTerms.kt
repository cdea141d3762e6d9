package com.dorrenia.wish.api.model

import org.json.JSONObject

/** The terms of commerce cash, one titled paragraph each (commerce-cash-terms/get). */
class WishCommerceCashTerms(json: JSONObject) {

    class Term(val title: String?, val text: String?)

    /** `terms`: [{title, text}]; never null. */
    val terms: ArrayList<Term> = ArrayList((0 until (json.optJSONArray("terms")?.length() ?: 0)).map { i ->
        val term = json.getJSONArray("terms").getJSONObject(i)
        Term(term.optString("title").ifEmpty { null }, term.optString("text").ifEmpty { null })
    })
}
