/*
 * Carries category details that buildCategoryInfoString turns into a comma-joined key:value log
 * string.
 */
package app.categories

data class CategoriesExtraInfo(
    val hierarchy: Int? = 0,
    val categoryName: String? = null,
    val shouldShowUpdatedFilterPill: Boolean? = false,
    val feedTitle: String? = null,
    val hasAgeVerificationSpec : Boolean = false
)
