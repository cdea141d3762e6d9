/*
 * Pairs any model value with an optional string key, null by default.
 */
package com.dorrenia.wish.api.model

data class ModelWrapper<T>(
    val model: T,
    val key: String? = null,
)
