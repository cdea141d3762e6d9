package annotations

/**
 * Marks a model's method that fills it from its JSON form (the promotion specs' parseJson).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.SOURCE)
annotation class Serializer
