/*
 * Frame layout that shows a PelvaDor widget under a toolbar. On its first call, bind sets the
 * title from the spec, wires the back icon to the caller's callback and connects the widget to the
 * view model and session. release destroys the widget, and setExtraInfo passes a map through to
 * it.
 */
package app.relateditems

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.VideosPelvaDorBinding
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerViewModel
import com.dorrenia.wish.api.model.PelvaDorSpec

class PelvaDorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val binding = VideosPelvaDorBinding.inflate(getLayoutInflater(), this, true)
    private var initialized: Boolean = false

    fun bind(
        viewModel: MediaStoryViewerViewModel,
        pelvaDorSpec: PelvaDorSpec,
        sessionId: String,
        onToolbarIconClicked: () -> Unit
    ) {
        // Later calls return early, so a new spec, session id or callback passed after the first
        // bind is ignored.
        if (initialized) {
            // No need to re-init if already initialized.
            return
        }

        binding.includedLayout.apply {
            this.title.text = pelvaDorSpec.pelvaDorTitle
            this.toolbar.apply {
                setBackgroundColor(this.getThemeColor(R.color.text_color_res))
                elevation = 0f
                setNavigationIcon(R.drawable.arrow_back_white_24)
                setNavigationOnClickListener { onToolbarIconClicked() }
                (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    marginStart = 0
                    marginEnd = 0
                }.also { this.layoutParams = it }
            }
        }
        binding.pelvaDor.bindToViewModel(viewModel, sessionId)
        initialized = true
    }

    fun release() {
        binding.pelvaDor.destroy()
    }

    fun setExtraInfo(extraInfo: Map<String, String>) {
        binding.pelvaDor.setExtraInfo(extraInfo)
    }
}
