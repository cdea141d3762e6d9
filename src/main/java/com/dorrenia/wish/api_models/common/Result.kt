package com.dorrenia.wish.api_models.common

/**
 * The outcome of a request: its status, the data on success and the error message on failure.
 */
data class Result<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
) {
    enum class Status {
        SUCCESS,
        ERROR,
        LOADING,
    }

    /** Read both as a property and as a call by the callers. */
    @get:JvmName("getSuccess")
    val isSuccess: Boolean get() = status == Status.SUCCESS

    fun isSuccess(): Boolean = status == Status.SUCCESS

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Result<T> = Result(Status.SUCCESS, data, null)

        @JvmStatic
        fun <T> error(message: String?, data: T? = null): Result<T> = Result(Status.ERROR, data, message)

        @JvmStatic
        fun <T> loading(data: T? = null): Result<T> = Result(Status.LOADING, data, null)
    }
}
