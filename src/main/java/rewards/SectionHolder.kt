/*
 * Base holder for every rewards section. Because it is sealed, only code in this module and
 * package can subclass it, and each subclass supplies bindIntents and bind.
 */
package rewards

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import app.livedata2.SingleEventLiveData
import app.rewards.RewardEvent
import app.rewards.SectionViewState

public sealed class SectionHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    public abstract fun bindIntents(intents: SingleEventLiveData<RewardEvent>)

    public abstract fun bind(viewState: SectionViewState)
}
