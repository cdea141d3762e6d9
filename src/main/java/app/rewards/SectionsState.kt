/*
 * Three-way screen state: loading, failure, or success holding sections, which are empty by
 * default.
 */
package app.rewards

sealed class SectionsState {
    object Loading : SectionsState()

    object Failure : SectionsState()

    data class Success(
        val sections: List<SectionViewState> = listOf(),
    ) : SectionsState()
}
