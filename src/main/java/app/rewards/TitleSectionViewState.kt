/*
 * Section variant holding one title text, empty TextViewState by default.
 */
package app.rewards

import app.shared.ui.TextViewState

data class TitleSectionViewState(
    val title: TextViewState = TextViewState(),
) : SectionViewState()
