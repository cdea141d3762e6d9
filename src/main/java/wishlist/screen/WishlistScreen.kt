package wishlist.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.dorrenia.wish.R
import com.dorrenia.wish.api.wishlist.model.wishlist_landing.WishlistModel
import com.dorrenia.wish.ui.wishlist.viewmodel.WishlistLandingViewModel
import wishlist.resources.WishlistDimens

/**
 * The wishlist landing page: a title bar with share and create, then the user's wishlists, each
 * with its own share and a menu of rename and privacy.
 */
@Composable
fun WishlistScreen(
    model: WishlistLandingViewModel = hiltViewModel(),
    onClickCreateList: () -> Unit,
    onClickShare: () -> Unit,
    onClickShareList: (WishlistModel) -> Unit,
    onClickMenuAction: (WishlistModel, WishlistItemMenuOption) -> Unit,
) {
    val wishlists = model.pages.collectAsLazyPagingItems()
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CommonText(
                text = stringResource(WishlistDimens.title),
                modifier = Modifier.weight(1f),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
            CommonText(
                text = stringResource(R.string.share),
                modifier = Modifier.clickable { onClickShare() }.padding(8.dp),
            )
            PrimaryButton(text = stringResource(R.string.create_wishlist_button), onClick = onClickCreateList)
        }
        when {
            model.getCurrentState().showLoading ||
                (wishlists.loadState.refresh is LoadState.Loading && wishlists.itemCount == 0) ->
                LoadingProgressbar(modifier = Modifier.fillMaxWidth().padding(24.dp))
            wishlists.loadState.refresh is LoadState.Error && wishlists.itemCount == 0 ->
                WishlistErrorScreen(
                    titleRes = R.string.general_error_message,
                    buttonTextRes = R.string.general_error_confirm,
                    onRetry = { wishlists.retry() },
                )
            else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                items(wishlists.itemCount) { index ->
                    wishlists[index]?.let { WishlistRow(it, onClickShareList, onClickMenuAction) }
                }
            }
        }
    }
}

@Composable
private fun WishlistRow(
    wishlist: WishlistModel,
    onClickShareList: (WishlistModel) -> Unit,
    onClickMenuAction: (WishlistModel, WishlistItemMenuOption) -> Unit,
) {
    var menuExpanded by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            CommonText(text = wishlist.itemName ?: "", fontSize = 16.sp)
            wishlist.listSize?.let { CommonText(text = it.toString(), fontSize = 12.sp) }
        }
        CommonText(
            text = stringResource(R.string.share),
            modifier = Modifier.clickable { onClickShareList(wishlist) }.padding(8.dp),
        )
        Column {
            CommonText(text = "⋮", modifier = Modifier.clickable { menuExpanded = true }.padding(8.dp))
            @Suppress("UNCHECKED_CAST")
            OptionsDropdownMenu(
                optionsMenu = WishlistItemMenuOption.getWishlistLandingMenuPair(wishlist.isPrivate == true)
                    as Array<Pair<String, Int>>,
                expanded = menuExpanded,
                onDismissRequest = { menuExpanded = false },
                onMenuItemClick = { onClickMenuAction(wishlist, it) },
            )
        }
    }
}
