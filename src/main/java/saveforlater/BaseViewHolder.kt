/*
 * Base for the save-for-later list rows. bind draws a row from a SaveForLaterState, and
 * bindIntents sends the row's user actions into the shared event LiveData. Because the class is
 * sealed, the set of row holders is fixed.
 */
package saveforlater

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cart.state.SaveForLaterState
import app.livedata2.SingleEventLiveData
import com.dorrenia.wish.activity.cart.newcart.features.saveforlater.SaveForLaterViewEvent

sealed class BaseViewHolder(
    private val rootView: View,
) : RecyclerView.ViewHolder(rootView) {
    abstract fun bind(viewState: SaveForLaterState)
    abstract fun bindIntents(intents: SingleEventLiveData<SaveForLaterViewEvent>)
}
