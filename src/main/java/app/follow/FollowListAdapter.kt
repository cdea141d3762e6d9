/*
 * Shows a fixed two-row list: row 0 is a store view bound to a merchant view model, and row 1 is a
 * user view bound to a user view model. setViewModels must run before the RecyclerView creates
 * holders, because both fields are lateinit and reading them earlier throws. Binding happens once,
 * when the holder is created, so onBindViewHolder has nothing to do.
 */
package app.follow

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.address.ValuedEnum
import com.dorrenia.wish.activity.profile.follow.MerchantFollowView
import com.dorrenia.wish.activity.profile.follow.FollowListView
import com.dorrenia.wish.activity.profile.follow.MerchantListViewModel
import com.dorrenia.wish.activity.profile.follow.UserListViewModel

class FollowListAdapter : RecyclerView.Adapter<FollowViewHolder>() {
    private lateinit var userViewModel: UserListViewModel
    private lateinit var merchantViewModel: MerchantListViewModel

    override fun getItemCount(): Int {
        // The count follows the number of ViewType entries, so adding an entry adds a row.
        return ViewType.values().size
    }

    override fun getItemViewType(position: Int): Int {
        // Any position other than 0 maps to USERS.
        return when (position == 0) {
            true -> ViewType.STORES.value
            else -> ViewType.USERS.value
        }
    }

    fun setViewModels(userModel: UserListViewModel, merchantModel: MerchantListViewModel) {
        this.userViewModel = userModel
        this.merchantViewModel = merchantModel
    }

    override fun onBindViewHolder(holder: FollowViewHolder, position: Int) {
        // Views are bound to their view models in onCreateViewHolder
    }

    /**
     * Any view type other than STORES falls to the user branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FollowViewHolder {
        val context = parent.context
        return when (viewType) {
            ViewType.STORES.value -> {
                val view = MerchantFollowView(context)
                view.bindViewModel(merchantViewModel)
                FollowViewHolder.StoreViewHolder(view)
            }
            else -> {
                val view = FollowListView(context)
                view.bind(userViewModel)
                FollowViewHolder.UserViewHolder(view)
            }
        }
    }

    companion object {
        enum class ViewType(override val value: Int) : ValuedEnum.ValueEnum {
            STORES(0),
            USERS(1)
        }
    }
}
