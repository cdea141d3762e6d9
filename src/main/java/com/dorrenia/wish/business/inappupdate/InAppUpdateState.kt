/*
 * Persisted throttle record: the recommended version and when it was last prompted.
 */
package com.dorrenia.wish.business.inappupdate

import kotlinx.serialization.Serializable

@Serializable
data class InAppUpdateState(val versionCode: Int, val lastPromptTimeMillis: Long = 0)
