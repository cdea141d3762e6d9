/*
 * Holds an outcome as either Success with data or Failure with an exception. Both factory methods
 * return the sealed interface type.
 */
package app.result2

sealed interface Result2<T> {
    class Success<T>(val data: T) : Result2<T>
    class Failure<T>(val exception: Exception) : Result2<T>

    companion object ResultFactory {
        fun <T> success(data: T): Result2<T> {
            return Success(data)
        }


        fun <T> failure(exception: Exception): Result2<T> {
            return Failure(exception)
        }
    }
}
