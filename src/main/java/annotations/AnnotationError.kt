/*
 * Sealed set of failures, one generic and one tied to comment text.
 */
package annotations

sealed class AnnotationError {
    data class GenericError(val errorMessage: String? = null) : AnnotationError()
    data class CommentError(val errorMessage: String) : AnnotationError()
}
