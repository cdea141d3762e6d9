/*
 * Immutable dialog state whose fields all default to an empty TextViewState or zero. It can be
 * built without arguments and updated through copy.
 */
package app.rewards

import app.shared.ui.TextViewState

data class RewardOfferLockedDialogViewState(
    val titleTextState: TextViewState = TextViewState(),
    val descriptionTextState: TextViewState = TextViewState(),
    val rewardDescriptionTextState: TextViewState = TextViewState(),
    val pointsTextState: TextViewState = TextViewState(),
    val buttonTextState: TextViewState = TextViewState(),
    val pointsProgressPercentage: Int = 0,
)
