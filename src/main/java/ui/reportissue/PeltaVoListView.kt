/*
 * A vertical list section that inflates its own binding into itself and shows a list of strings or
 * PeltaVo items in the binding's RecyclerView. Each setup call builds a new SimpleTextAdapter and
 * layout manager and replaces the ones set before. For PeltaVo items, each row shows
 * peltaVoString, and a tapped row's item is handed to the given listener.
 */
package ui.reportissue

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListingSectionBinding
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.ui.adapter.SimpleTextAdapter
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.ppcx.reportissue.PeltaVo

class PeltaVoListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with this view as parent, so the section's child views are added here during
     * construction.
     */
    val binding: ListingSectionBinding = ListingSectionBinding.inflate(getLayoutInflater(), this)

    interface PeltaVoListener {
        fun onIssueSelected(peltaVo: PeltaVo)
    }

    init {
        orientation = VERTICAL
        // Keeps the section at least the sidebar minimum height even when the list is empty.
        minimumHeight = getDimensionPixelSize(R.dimen.sidebar_minimum_height)
    }

    interface StringSelectionListener

    fun setup(
        listener: StringSelectionListener,
        issueList: List<String>,
    ) {
        SimpleTextAdapter(
            context,
            R.layout.item_simple_text,
            R.id.text_label,
            issueList,
        ) { it }
            .apply {
                binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
                binding.recyclerView.adapter = this
                setItemClickListener {
                    this@PeltaVoListView::class.java
                }
            }
    }

    fun setupWithPeltaVo(
        listener: PeltaVoListener,
        issueList: List<PeltaVo>,
    ) {
        SimpleTextAdapter(
            context,
            R.layout.item_simple_text,
            R.id.text_label,
            issueList,
        ) { peltaVo -> peltaVo.peltaVoString }
            .apply {
                binding.recyclerView.layoutManager = LinearLayoutManager(binding.recyclerView.context)
                binding.recyclerView.adapter = this
                setItemClickListener {
                    listener.onIssueSelected(it)
                }
            }
    }
}
