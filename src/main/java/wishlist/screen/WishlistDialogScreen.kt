/*
 * Builds the Compose dialog for naming a new wishlist or renaming an existing one. Two entry
 * points read the landing view model's current state: the suggested names, plus the selected
 * wishlist's name and id when renaming. They pass these through createWishlistDialog into
 * CreateWishlistLayout. The layout keeps the typed name and the highlighted suggestion index in
 * saveable state, so both survive recomposition and configuration changes. The chosen name flows
 * back out through onClickConfirm, and the rename path pairs it with the selected id.
 */
package wishlist.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import com.dorrenia.wish.ui.wishlist.viewmodel.WishlistLandingViewModel
import com.dorrenia.wish.R
import theme.AccentColor
import theme.DisabledColor
import theme.LabelTextStyle
import theme.SecondaryColor

/**
 * wishlistAction chooses the title, the button label and the button colour through matching when
 * blocks. Adding a WishlistAction value therefore needs a branch in all four.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CreateWishlistLayout(
    modifier: Modifier = Modifier,
    wishlistAction: WishlistAction,
    name: String? = null,
    suggestedWishlistNames: List<String>,
    onClickConfirm: (String) -> Unit,
    onClickClose: () -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
    ) {
        // Seeded from name only when first composed, since rememberSaveable has no keys here. A
        // different name passed on a later recomposition does not replace what the field holds.
        val nameState =
            rememberSaveable {
                mutableStateOf(name ?: "")
            }

        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TextWithPrefixAndSuffixIcon(
                text =
                    when (wishlistAction) {
                        WishlistAction.CREATE_WISHLIST -> stringResource(R.string.create_wishlist_title)
                        WishlistAction.RENAME_WISHLIST -> stringResource(R.string.rename_wishlist_title)
                    },
                suffixIconRes = R.drawable.ic_close,
                onSuffixIconClick = { onClickClose() },
            )

            OutlinedTextBox(
                modifier =
                    Modifier
                        .padding(top = 10.dp),
                value = nameState.value,
                onValueChange = {
                    nameState.value = it
                },
                placeholder = stringResource(R.string.wishlist_name_hint),
            )

            // Only the label is conditional. The FlowRow below is still composed, and it stays
            // empty when the list is empty.
            if (suggestedWishlistNames.isNotEmpty()) {
                CommonText(
                    text = stringResource(R.string.suggested_names_label),
                    modifier =
                        Modifier
                            .align(Alignment.Start)
                            .padding(top = 14.dp),
                    color = Color.Gray,
                    style = LabelTextStyle,
                )
            }

            // Holds -1 when no suggestion is highlighted, otherwise the position of the
            // highlighted chip in suggestedWishlistNames. Typing in the field does not change it.
            val indexState = rememberSaveable { mutableStateOf(-1) }

            FlowRow(
                modifier =
                    Modifier
                        .padding(top = 4.dp)
                        .align(Alignment.Start)
                        .fillMaxWidth(),
            ) {
                // The highlighted chip gets an AccentColor border and text. Every other chip gets
                // a LightGray border and DarkGray text.
                suggestedWishlistNames.forEachIndexed { index, it ->
                    CommonText(
                        text = it,
                        modifier =
                            Modifier
                                .padding(top = 8.dp, end = 8.dp)
                                .border(BorderStroke(1.dp, if (index == indexState.value) AccentColor else Color.LightGray))
                                .padding(horizontal = 8.dp, vertical = 8.dp)
                                .clickable(role = Role.Button) {
                                    // Tapping a chip toggles its highlight but always copies its
                                    // text into the field. For example, tapping chip 2 sets the
                                    // index to 2 and fills the field. Tapping it again sets the
                                    // index back to -1, and the field keeps the same text.
                                    indexState.value = if (index == indexState.value) -1 else index
                                    nameState.value = it
                                },
                        color = if (index == indexState.value) AccentColor else Color.DarkGray,
                    )
                }
            }

            // The click forwards only a non-blank name; with a blank field the button does
            // nothing.
            PrimaryButton(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                text =
                    when (wishlistAction) {
                        WishlistAction.CREATE_WISHLIST -> stringResource(R.string.create_wishlist_button)
                        WishlistAction.RENAME_WISHLIST -> stringResource(R.string.rename_wishlist_button)
                    },
                fontSize = 16.sp,
                backgroundColor =
                    when (wishlistAction) {
                        // For creating, the colour tracks whether the field is blank. Renaming
                        // always uses SecondaryColor, whatever the field holds.
                        WishlistAction.CREATE_WISHLIST -> if (nameState.value.isBlank()) DisabledColor else AccentColor
                        WishlistAction.RENAME_WISHLIST -> SecondaryColor
                    },
                onClick = { if (nameState.value.isNotBlank()) onClickConfirm(nameState.value) },
            )
        }
    }
}

/**
 * Reads the state once per composition. A null suggestedNameResponse becomes an empty list, which
 * leaves out the suggestions label and shows no chips.
 */
@Composable
fun ShowCreateWishlistDialog(
    model: WishlistLandingViewModel = hiltViewModel(),
    onClickConfirm: (String) -> Unit,
    onDismissRequest: () -> Unit,
) {
    createWishlistDialog(
        wishlistAction = WishlistAction.CREATE_WISHLIST,
        suggestedWishlistNames = model.getCurrentState().suggestedNameResponse ?: listOf(),
        onClickConfirm = { onClickConfirm(it) },
        onDismissRequest = { onDismissRequest() },
    )
}

/**
 * Prefills the field with the selected wishlist's name. The view model's current state supplies
 * both that name and the id.
 */
@Composable
fun ShowRenameDialog(
    model: WishlistLandingViewModel = hiltViewModel(),
    onClickConfirm: (String, String) -> Unit,
    onDismissRequest: () -> Unit,
) {
    createWishlistDialog(
        wishlistAction = WishlistAction.RENAME_WISHLIST,
        name = model.getCurrentState().renameDialogViewState.selectedWishlistName,
        suggestedWishlistNames = model.getCurrentState().suggestedNameResponse ?: listOf(),
        onClickConfirm = { newName ->
            onClickConfirm(model.getCurrentState().renameDialogViewState.selectedId ?: "", newName)
        },
        onDismissRequest = { onDismissRequest() },
    )
}

/**
 * The create or rename dialog: CreateWishlistLayout in a Dialog that closes on back presses and
 * outside taps (onDismissRequest); confirming leaves closing to the caller.
 */
@Composable
fun createWishlistDialog(
    wishlistAction: WishlistAction,
    name: String? = null,
    suggestedWishlistNames: List<String>,
    onClickConfirm: (String) -> Unit,
    onDismissRequest: () -> Unit,
) {
    Dialog(onDismissRequest = onDismissRequest) {
        // onDismissRequest is also wired to the close icon, so the icon, back presses and outside
        // taps all reach the same caller callback.
        CreateWishlistLayout(
            modifier = Modifier.wrapContentSize(),
            wishlistAction = wishlistAction,
            name = name,
            suggestedWishlistNames = suggestedWishlistNames,
            onClickConfirm = onClickConfirm,
            onClickClose = onDismissRequest,
        )
    }
}
