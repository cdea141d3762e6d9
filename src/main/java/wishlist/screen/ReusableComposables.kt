/*
 * Shared Jetpack Compose building blocks for the wishlist screens: themed text, buttons, an
 * outlined input field, a spinner, an options menu, dialogs, full-screen fallback and error
 * layouts, and a toolbar factory. The larger pieces are built from the smaller ones:
 * FallbackScreen, WarningDialog and WishlistErrorScreen draw their labels with CommonText and
 * their actions with PrimaryButton, and GeneralErrorDialog fills WarningDialog from string
 * resources. Several functions take resource ids and resolve them with stringResource or
 * painterResource during composition, so callers must pass ids of the right resource type.
 * Optional slots are nullable lambdas set to null when their input is null, so the Material
 * component leaves that slot out.
 */
package wishlist.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.dorrenia.wish.R
import theme.AccentColor
import theme.BoldTextStyle
import theme.BorderColor
import theme.HintTextColor
import theme.InputTextColor
import theme.RegularTextStyle
import theme.SubtitleTextColor
import theme.TitleTextColor

/**
 * Passes every argument unchanged to Material Text. The only difference is that style defaults to
 * RegularTextStyle instead of the ambient LocalTextStyle. As with Text, explicitly set color,
 * fontSize or fontWeight values win over the matching fields of style, so callers can adjust one
 * attribute and keep the rest of the theme style.
 */
@Composable
fun CommonText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = RegularTextStyle,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style,
    )
}

@Composable
fun LoadingProgressbar(modifier: Modifier = Modifier, color: Color = AccentColor) {
    // Size is applied before padding, so the spinner occupies a 50dp box but is drawn in the inner
    // 50 - 2×10 = 30dp square. A size the caller puts on modifier comes earlier in the chain and
    // takes precedence over the 50dp.
    CircularProgressIndicator(
        modifier = modifier.size(50.dp).padding(10.dp),
        color = color,
        strokeWidth = 3.dp,
    )
}

@Composable
fun OptionsDropdownMenu(
    optionsMenu: Array<Pair<String, Int>>,
    expanded: Boolean,
    offset: DpOffset = DpOffset(0.dp, 0.dp),
    onDismissRequest: () -> Unit = {},
    onMenuItemClick: (WishlistItemMenuOption) -> Unit = {},
) {
    // The context is read here during composition because the onClick lambda below is not
    // composable and cannot read LocalContext itself.
    val context = LocalContext.current
    // Visibility is controlled entirely by the caller through expanded. An outside tap or back
    // press only calls onDismissRequest, so the caller must set its state to false there or the
    // menu stays open.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = { onDismissRequest() },
        offset = offset,
    ) {
        // Each row shows the pair's label. On click, the enum constant returned is the first one,
        // in declaration order, whose resolved string equals that label. If no constant matches,
        // EDIT is used, and if two constants share a label the earlier one wins. onDismissRequest
        // runs after the selection callback, so every pick also closes the menu.
        optionsMenu.forEach { option ->
            DropdownMenuItem(
                onClick = {
                    // The clicked entry is matched back to its option through the displayed label
                    val selected = WishlistItemMenuOption.values()
                        .firstOrNull { context.getString(it.menuId) == option.first }
                        ?: WishlistItemMenuOption.EDIT
                    onMenuItemClick(selected)
                    onDismissRequest()
                },
            ) {
                CommonText(text = option.first)
            }
        }
    }
}

/**
 * Vertically and horizontally centered placeholder for empty or failed states. The title is always
 * shown, while the image, subtitle and button appear only when their resource id is non-null.
 * Without buttonTextRes, onActionClick can never be called.
 */
@Composable
fun FallbackScreen(
    modifier: Modifier = Modifier,
    titleRes: Int,
    subtitleRes: Int? = null,
    buttonTextRes: Int? = null,
    imageRes: Int? = null,
    onActionClick: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (imageRes != null) {
            Image(painter = painterResource(imageRes), contentDescription = null)
        }
        // The 16dp top padding separates the title from the image, and it is applied even when no
        // image is shown. With maxLines = 2 and the default Clip overflow, a longer title is cut
        // off without an ellipsis.
        CommonText(
            text = stringResource(titleRes),
            modifier = Modifier.padding(top = 16.dp),
            color = TitleTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 2,
            style = BoldTextStyle,
        )
        if (subtitleRes != null) {
            CommonText(
                text = stringResource(subtitleRes),
                color = SubtitleTextColor,
                fontSize = 14.sp,
                maxLines = 2,
            )
        }
        if (buttonTextRes != null) {
            PrimaryButton(
                modifier = Modifier.padding(top = 10.dp),
                text = stringResource(buttonTextRes),
                onClick = { onActionClick() },
            )
        }
    }
}

/**
 * A null errorMessage falls back to the general_error_message resource, and any non-null string
 * replaces it. Confirming only calls onClickConfirm and does not hide the dialog, so the caller
 * must stop composing it in that callback, as well as in onDialogDismiss.
 */
@Composable
fun GeneralErrorDialog(
    errorMessage: String? = null,
    onClickConfirm: () -> Unit,
    onDialogDismiss: () -> Unit,
) {
    WarningDialog(
        modifier = Modifier.wrapContentSize(),
        dialogTitle = stringResource(R.string.general_error_title),
        dialogSubTitle = errorMessage ?: stringResource(R.string.general_error_message),
        confirmButtonText = stringResource(R.string.general_error_confirm),
        onClickConfirm = onClickConfirm,
        onDialogDismiss = onDialogDismiss,
    )
}

/**
 * Full-width button with a percentage corner radius. The default of 50 percent rounds the short
 * sides into a pill shape.
 */
@Composable
fun RoundedOutlinedButton(
    modifier: Modifier = Modifier,
    buttonText: String,
    fontSize: TextUnit = 14.sp,
    cornerPercent: Int = 50,
    backgroundColor: Color = Color.Black,
    textColor: Color = Color.White,
    onClick: () -> Unit,
) {
    val border = BorderStroke(0.dp, Color.Black)
    val shape = RoundedCornerShape(cornerPercent)
    // contentColor is set to the background color, but the label is unaffected because CommonText
    // receives textColor explicitly.
    val colors = ButtonDefaults.outlinedButtonColors(
        backgroundColor = backgroundColor,
        contentColor = backgroundColor,
    )
    OutlinedButton(
        onClick = { onClick() },
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        border = border,
        colors = colors,
    ) {
        CommonText(
            text = buttonText,
            color = textColor,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp,
            textAlign = TextAlign.Center,
            style = BoldTextStyle,
        )
    }
}

/**
 * A controlled text field: the displayed text is always value, shown as an empty string when value
 * is null. The caller must store the new text from onValueChange and pass it back in value. With
 * the default no-op callback, typing leaves the field unchanged.
 */
@Composable
fun OutlinedTextBox(
    modifier: Modifier = Modifier,
    value: String? = null,
    label: String? = null,
    placeholder: String? = null,
    leadingIconRes: Int? = null,
    trailingIconRes: Int? = null,
    textAlign: TextAlign = TextAlign.Start,
    fontSize: TextUnit = 16.sp,
    textColor: Color = InputTextColor,
    shape: Shape = MaterialTheme.shapes.small,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit = {},
    onLeadingIconClick: () -> Unit = {},
    onTrailingIconClick: () -> Unit = {},
) {
    // Starts from the ambient text style and overrides only color, size and alignment, so other
    // inherited attributes such as font family remain.
    val textStyle = LocalTextStyle.current.copy(
        color = textColor,
        fontSize = fontSize,
        textAlign = textAlign,
    )
    // The label and the placeholder use the same alignment as the input. The label takes
    // textColor, while the placeholder uses HintTextColor.
    val labelContent: (@Composable () -> Unit)? = if (label != null) {
        {
            CommonText(
                text = label,
                modifier = Modifier.fillMaxWidth(),
                color = textColor,
                style = RegularTextStyle.copy(textAlign = textAlign),
            )
        }
    } else {
        null
    }
    val placeholderContent: (@Composable () -> Unit)? = if (placeholder != null) {
        {
            CommonText(
                text = placeholder,
                modifier = Modifier.fillMaxWidth(),
                color = HintTextColor,
                style = RegularTextStyle.copy(textAlign = textAlign),
            )
        }
    } else {
        null
    }
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        disabledTextColor = Color.Gray,
        cursorColor = AccentColor,
        focusedBorderColor = AccentColor,
        unfocusedBorderColor = BorderColor,
    )
    // The icons are made clickable with Modifier.clickable rather than wrapped in IconButton, so
    // the tap area is only the icon's own bounds.
    val leadingIcon: (@Composable () -> Unit)? = if (leadingIconRes != null) {
        {
            Icon(
                painter = painterResource(leadingIconRes),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = { onLeadingIconClick() }),
            )
        }
    } else {
        null
    }
    val trailingIcon: (@Composable () -> Unit)? = if (trailingIconRes != null) {
        {
            Icon(
                painter = painterResource(trailingIconRes),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = { onTrailingIconClick() }),
            )
        }
    } else {
        null
    }
    // fillMaxWidth comes after the caller's modifier, so the field always requests the full
    // available width.
    OutlinedTextField(
        value = value ?: "",
        onValueChange = { onValueChange(it) },
        modifier = modifier.fillMaxWidth(),
        textStyle = textStyle,
        label = labelContent,
        placeholder = placeholderContent,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        shape = shape,
        colors = colors,
    )
}

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = AccentColor,
    textColor: Color = Color.White,
    fontSize: TextUnit = 14.sp,
    enabled: Boolean = true,
    fontWeight: FontWeight? = null,
    onClick: () -> Unit,
) {
    // A disabled button keeps its color at half opacity
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = if (enabled) backgroundColor else backgroundColor.copy(alpha = 0.5f),
        disabledBackgroundColor = backgroundColor.copy(alpha = 0.5f),
    )
    // Only the resting elevation is set to zero, which keeps the button flat. The pressed and
    // other state elevations keep the ButtonDefaults values.
    val elevation = ButtonDefaults.elevation(defaultElevation = 0.dp)
    Button(
        onClick = { onClick() },
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        colors = colors,
    ) {
        // BoldTextStyle is used only when fontWeight is exactly FontWeight.Bold. For example,
        // SemiBold uses RegularTextStyle with a SemiBold weight. maxLines = 1 uses the default
        // Clip overflow, so long labels are cut off without an ellipsis.
        CommonText(
            text = text,
            color = textColor,
            fontSize = fontSize,
            fontWeight = fontWeight,
            letterSpacing = 0.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = if (fontWeight == FontWeight.Bold) BoldTextStyle else RegularTextStyle,
        )
    }
}

/**
 * A single row with optional tappable icons on either side of one line of text. SpaceBetween
 * pushes the icons to the row's edges when the row is wider than its content.
 */
@Composable
fun TextWithPrefixAndSuffixIcon(
    modifier: Modifier = Modifier,
    text: String,
    prefixIconRes: Int? = null,
    suffixIconRes: Int? = null,
    textColor: Color = Color.DarkGray,
    iconTint: Color = Color.Black,
    onPrefixIconClick: () -> Unit = {},
    onSuffixIconClick: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (prefixIconRes != null) {
            IconButton(
                onClick = onPrefixIconClick,
                modifier = Modifier.size(20.dp).padding(start = 0.dp),
            ) {
                Icon(
                    painter = painterResource(prefixIconRes),
                    contentDescription = null,
                    tint = iconTint,
                )
            }
        }
        // The 4dp horizontal gap is added only when both icons are present. With one icon or none,
        // the text touches its neighbors. fontSize 16 overrides the size in BoldTextStyle, and
        // text longer than one line is ellipsized.
        CommonText(
            text = text,
            modifier = Modifier.padding(
                horizontal = if (prefixIconRes != null && suffixIconRes != null) 4.dp else 0.dp,
            ),
            color = textColor,
            fontSize = 16.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = BoldTextStyle,
        )
        if (suffixIconRes != null) {
            IconButton(
                onClick = onSuffixIconClick,
                modifier = Modifier.size(20.dp).padding(start = 0.dp),
            ) {
                Icon(
                    painter = painterResource(suffixIconRes),
                    contentDescription = null,
                    tint = iconTint,
                )
            }
        }
    }
}

/**
 * The dialog is shown for as long as this composable stays in composition. A back press or outside
 * tap calls onDialogDismiss, and the button calls onClickConfirm. Neither callback hides the
 * dialog by itself.
 */
@Composable
fun WarningDialog(
    modifier: Modifier = Modifier,
    dialogTitle: String,
    dialogSubTitle: String,
    confirmButtonText: String,
    onClickConfirm: () -> Unit,
    onDialogDismiss: () -> Unit,
) {
    Dialog(onDismissRequest = { onDialogDismiss() }) {
        Surface(
            modifier = modifier,
            shape = MaterialTheme.shapes.large,
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CommonText(
                    text = dialogTitle,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    style = BoldTextStyle,
                )
                CommonText(
                    text = dialogSubTitle,
                    modifier = Modifier.padding(top = 8.dp),
                    fontSize = 14.sp,
                )
                PrimaryButton(
                    modifier = Modifier.padding(top = 16.dp),
                    text = confirmButtonText,
                    onClick = onClickConfirm,
                )
            }
        }
    }
}

/**
 * Unlike FallbackScreen, the content sits at the top of the screen, and the retry button is always
 * shown with a bold label. Both resource ids are required.
 */
@Composable
fun WishlistErrorScreen(
    modifier: Modifier = Modifier,
    titleRes: Int,
    buttonTextRes: Int,
    onRetry: () -> Unit = {},
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CommonText(
            text = stringResource(titleRes),
            modifier = Modifier.padding(top = 16.dp),
            color = HintTextColor,
            fontSize = 16.sp,
            maxLines = 2,
        )
        PrimaryButton(
            modifier = Modifier.padding(top = 10.dp),
            text = stringResource(buttonTextRes),
            fontWeight = FontWeight.Bold,
            onClick = { onRetry() },
        )
    }
}

/**
 * Builds the toolbar but does not emit it. The function returns a composable lambda that the
 * caller must invoke, for example in a scaffold's top bar slot. The lambda captures the arguments
 * of this call, so new values take effect only after this function runs again during
 * recomposition.
 */
@Composable
fun toolbarWithPrefixAndSuffixIcons(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    title: @Composable () -> Unit = {},
    navigationIconRes: Int? = null,
    firstActionIconRes: Int? = null,
    secondActionIconRes: Int? = null,
    onNavigationIconClick: () -> Unit = {},
    onFirstActionClick: () -> Unit = {},
    onSecondActionClick: () -> Unit = {},
    extraActions: @Composable () -> Unit = {},
): @Composable () -> Unit {
    return {
        // With no navigation resource, the slot is null, so TopAppBar reserves no space and the
        // title begins at the leading edge.
        val navigationIcon: (@Composable () -> Unit)? = if (navigationIconRes != null) {
            {
                IconButton(onClick = onNavigationIconClick) {
                    Icon(painter = painterResource(navigationIconRes), contentDescription = null)
                }
            }
        } else {
            null
        }
        // Actions appear in a fixed order: the first icon, then the second, then whatever
        // extraActions emits. Each icon is shown only when its resource id is non-null.
        TopAppBar(
            title = { title() },
            modifier = modifier,
            navigationIcon = navigationIcon,
            actions = {
                if (firstActionIconRes != null) {
                    IconButton(onClick = onFirstActionClick) {
                        Icon(painter = painterResource(firstActionIconRes), contentDescription = null)
                    }
                }
                if (secondActionIconRes != null) {
                    IconButton(onClick = onSecondActionClick) {
                        Icon(painter = painterResource(secondActionIconRes), contentDescription = null)
                    }
                }
                extraActions()
            },
            backgroundColor = backgroundColor,
            elevation = 2.dp,
        )
    }
}
