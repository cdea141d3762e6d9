/*
 * Section view state holding only the description text, empty by default.
 */
package app.rewards

import app.shared.ui.TextViewState

data class DescriptionSectionViewState(
    val descriptionTextState: TextViewState = TextViewState()
) : SectionViewState()
