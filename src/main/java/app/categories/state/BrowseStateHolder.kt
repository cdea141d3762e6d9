package app.categories.state

import app.categories.CategoriesExtraInfo
import app.categories.model.CategoriesRowSpec
import com.dorrenia.wish.api.model.TelteToSpec
import com.dorrenia.wish.api.model.WishCategory
import com.dorrenia.wish.api.model.WishFilterGroup

/**
 * What a category feed shows: its loading and error flags, and the content of its last loaded page.
 */
data class BrowseStateHolder(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorMessage: String? = null,
    val isLoaded: Boolean = false,
    val categories: List<WishCategory>? = null,
    val categoriesRowSpec: CategoriesRowSpec? = null,
    val telteToSpec: TelteToSpec? = null,
    val filterGroups: List<WishFilterGroup>? = null,
    val extraInfo: CategoriesExtraInfo? = null,
    val shouldIgnore: Boolean = false,
)
