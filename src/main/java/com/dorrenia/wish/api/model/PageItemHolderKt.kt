/*
 * Copies an api_models PageItemHolder field by field into this package's Parcelable
 * PageItemHolder. JvmName fixes the Java class name that Java callers use to reach the extension.
 */
@file:JvmName("PageItemHolderKt")

package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.common.PageItemHolder as ModelPageItemHolder

fun ModelPageItemHolder.asLegacyPageItemHolder() = PageItemHolder(
    pageItemTitle = this.pageItemTitle,
    pageItemBody = this.pageItemBody,
    pageItemImg = this.pageItemImg,
    pageItemAction = this.pageItemAction,
    pageItemBodyLinkedText = this.pageItemBodyLinkedText,
    pageItemBodyLinkDest = this.pageItemBodyLinkDest,
    pageItemBodyIsDeeplink = this.pageItemBodyIsDeeplink
)
