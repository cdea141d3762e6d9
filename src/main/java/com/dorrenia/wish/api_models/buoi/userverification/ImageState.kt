package com.dorrenia.wish.api_models.buoi.userverification

/** Which icon a verification page shows: before any answer, after a success, or after an error. */
enum class ImageState {
    EMPTY,
    SUCCESS,
    ERROR,
}
