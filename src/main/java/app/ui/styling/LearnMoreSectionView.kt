/*
 * Provides a ConstraintLayout that inflates ImageRowBinding2 into itself and sets a background
 * drawable while it is built. One setup puts a plain title into subtitleText and a click listener
 * on titleText. The other hides subtitleText and photoImage, styles titleText from an optional
 * spec and adds one TextView per title spec to infoContainer.
 */
package app.ui.styling

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageRowBinding2
import app.text2.applyTextViewSpec
import app.text2.getLayoutInflater
import app.text2.setGoneAll
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec

class LearnMoreSectionView : ConstraintLayout {
    val binding: ImageRowBinding2

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The init block runs inside the three-argument constructor, which the other two delegate to,
     * so each construction inflates once.
     */
    init {
        binding = ImageRowBinding2.inflate(this.getLayoutInflater(), this)


        this.setBackgroundResource(R.drawable.learn_more_section_view_background_resource)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    fun setup(title: String, listener: View.OnClickListener) {
        with(binding) {
            subtitleText.text = title
            titleText.setOnClickListener(listener)
        }
    }

    fun setup(titles: List<WishTextViewSpec>, buttonTextSpec: WishTextViewSpec?) {
        with(binding) {
            setGoneAll(subtitleText, photoImage)
            buttonTextSpec?.let {
                titleText.applyTextViewSpec(it)
            }

            // Views are appended without clearing infoContainer, so calling this twice duplicates
            // the rows.
            titles.forEach() {
                val textView = TextView(context)
                textView.applyTextViewSpec(it)
                infoContainer.addView(textView)
            }
        }
    }
}
