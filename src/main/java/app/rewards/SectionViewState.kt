/*
 * Sealed base for list sections. SectionsState.Success holds these, and TitleSectionViewState
 * extends it.
 */
package app.rewards

sealed class SectionViewState
