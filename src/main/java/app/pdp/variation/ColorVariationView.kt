package app.pdp.variation

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Observer
import app.livedata.ObserverAttachListener
import app.text2.getStringRes
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.productdetails2.addtocart.SelectVariationViewModel
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute

class ColorVariationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AttributeSelectorView<VariationAttribute.Color>(context, attrs, defStyleAttr) {

    override val title: String
        get() = getStringRes(R.string.pdp_select_color)

    /**
     * The view model only holds non-null states. observeForever is not tied to any lifecycle
     * owner, which is why the attach listener below is needed.
     */
    override fun bindViewModel(viewModel: SelectVariationViewModel) {
        val liveData = viewModel.viewState
        val observer = Observer<SelectedVariationState> { state -> onSelectionChanged(state) }
        liveData.observeForever(observer)
        // Ties the observer's lifetime to this view's attachment
        addOnAttachStateChangeListener(ObserverAttachListener(liveData, observer))
    }

    /**
     * Only pickerColors is read from the state. Every other field is ignored by this view.
     */
    private fun onSelectionChanged(state: SelectedVariationState?) {
        state?.let {
            setAttributes(it.pickerColors)
        }
    }
}
