/*
 * A ConstraintLayout inflates ThumbnailRowBinding into itself and offers several setup methods
 * that rearrange the same shared views: centre title, price text, close button and left and right
 * icons. Each method changes backgrounds, visibility, margins or constraints without undoing what
 * other methods set, so on one instance the result depends on which methods ran and in what order.
 * Click callbacks receive the clicked view.
 */
package ui.titlebar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import app.binding.ThumbnailRowBinding
import app.shared.ui.TextViewState
import app.text2.applyTextViewSpec
import app.text2.bindTextView
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setGone
import app.text2.setMarginsNullable
import app.text2.setPaddingAll
import app.text2.setTintColor
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.image.AutoReleasableImageView

class TitleCloseLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * The binding's views are children of this layout and are shared by every method below, so a
     * change made by one method stays until another overwrites it.
     */
    private val binding = ThumbnailRowBinding.inflate(getLayoutInflater(), this)

    init {
        // Default background; the showroom setups and setupTitleAndClose replace it, and
        // setupIconTitle clears it to null.
        background = getThemeDrawable(R.drawable.background_white)
    }

    fun resetLayout() {
        binding.centerTitleText.setGone()
        // The first and last margin arguments are 0 and the middle two use the
        // avenirbook_title_font_size dimension.
        binding.closeButton.setMarginsNullable(0, getDimensionPixelSize(R.dimen.avenirbook_title_font_size), getDimensionPixelSize(R.dimen.avenirbook_title_font_size), 0)
    }

    /**
     * Returns closeButton so the caller can keep a reference to it. It does not make the centre
     * title visible, so after resetLayout the title stays hidden until showTopTitle is called.
     */
    fun setupTitleAndClose(title: CharSequence, onCloseCallback: (View) -> Unit): AutoReleasableImageView {
          background = getThemeDrawable(R.drawable.background_white_rounded_top)
          binding.centerTitleText.apply {
              text = title
              gravity = Gravity.START
              updateLayoutParams<MarginLayoutParams> { this.marginStart = getDimensionPixelSize(R.dimen.avenirbook_title_font_size) }
          }
          binding.closeButton.apply {
              updateLayoutParams<MarginLayoutParams> { this.marginEnd = getDimensionPixelSize(R.dimen.avenirbook_title_font_size) }
              setOnClickListener { onCloseCallback(it) }
          }
        return binding.closeButton
    }

    /** Shows the centre title, which resetLayout hides. */
    fun showTopTitle() {
        binding.centerTitleText.setVisible()
    }

    /**
     * Sets only the text and the listener. Background, visibility and margins stay as the
     * constructor or earlier calls left them.
     */
    fun setup(title: CharSequence, onCloseCallback: (View) -> Unit) {
        binding.centerTitleText.text = title
        binding.closeButton.setOnClickListener { onCloseCallback(it) }
    }

    /**
     * The title goes into the price view, not centerTitleText. The text and the close icon share
     * the blue_button colour.
     */
    fun setupForShowroomCategorySelector(title: String, onCloseCallback: (View) -> Unit) {
        background = getThemeDrawable(R.drawable.background_showroom_button)
        binding.centerTitleText.setGone()
        binding.price.setVisible()
        binding.price.text = title
        binding.price.setTextColor(getThemeColor(R.color.blue_button))
        binding.closeButton.apply {
            setTintColor(this@TitleCloseLayout.getThemeColor(R.color.blue_button))
        }
        binding.closeButton.setOnClickListener { onCloseCallback(it) }
    }

    /**
     * Hides the close button and moves the click handling to leftIcon. No text colour is set here,
     * so price keeps whatever colour it had before.
     */
    fun setupForShowroomImageGallery(title: String, onClickShowMore: (View) -> Unit) {
        background = getThemeDrawable(R.drawable.background_showroom_button)
        binding.centerTitleText.setGone()
        binding.price.setVisible()
        binding.price.text = title
        binding.closeButton.setGone()
        binding.leftIcon.setVisible()
        binding.leftIcon.setOnClickListener { onClickShowMore(it) }
    }

    fun setupIconTitle(titleSpec: TextViewState, iconID: Int?, onCloseCallback: (View) -> Unit) {
        background = null
        binding.centerTitleText.setGone()

        val constraintSet = ConstraintSet()
        // Cloning copies the current constraints, so only the four connections below change when
        // applyTo writes the set back.
        constraintSet.clone(this)
        // Top and bottom are both tied to the parent with the same one_and_half_padding margin.
        constraintSet.connect(binding.closeButton.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, getDimensionPixelSize(R.dimen.one_and_half_padding))
        constraintSet.connect(binding.closeButton.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, getDimensionPixelSize(R.dimen.one_and_half_padding))
        // Places price between rightIcon's end and closeButton's start.
        constraintSet.connect(binding.price.id, ConstraintSet.START, binding.rightIcon.id, ConstraintSet.END, getDimensionPixelSize(R.dimen.half_padding))
        constraintSet.connect(binding.price.id, ConstraintSet.END, binding.closeButton.id, ConstraintSet.START, getDimensionPixelSize(R.dimen.one_and_half_padding))
        constraintSet.applyTo(this)

        binding.price
            .apply { this.bindTextView(titleSpec) }
            .apply {
                // The generic LayoutParams is ConstraintLayout's own type, which has
                // horizontalBias. A bias of 0 puts price at the start of the space between
                // rightIcon and closeButton instead of centring it.
                updateLayoutParams<LayoutParams> {
                    horizontalBias = 0.0F
                }
            }
            .apply { setPaddingAll(0) }
            .apply { setVisible() }

        // A null iconID leaves rightIcon's image and visibility unchanged, while price stays
        // constrained to it either way.
        iconID?.let {
            binding.rightIcon.setImageResource(it)
            binding.rightIcon.setVisible()
        }

        binding.closeButton.apply {
            updateLayoutParams<MarginLayoutParams> {
                // Width, height and end margin all use the same dimension, so the close button is
                // square. The half_padding set below is applied inside that square.
                width = this@TitleCloseLayout.getDimensionPixelSize(R.dimen.avenirbook_title_font_size)
                height = this@TitleCloseLayout.getDimensionPixelSize(R.dimen.avenirbook_title_font_size)
                marginEnd = this@TitleCloseLayout.getDimensionPixelSize(R.dimen.avenirbook_title_font_size)
            }
            setPaddingAll(this@TitleCloseLayout.getDimensionPixelSize(R.dimen.half_padding))
            setOnClickListener { onCloseCallback(it) }
        }
    }

    /**
     * Applies the spec to centerTitleText without changing its visibility, so a title hidden by
     * resetLayout stays hidden.
     */
    fun setup(titleSpec: WishTextViewSpec, onCloseCallback: (View) -> Unit) {
        binding.centerTitleText.apply {
            applyTextViewSpec(titleSpec)
        }
        binding.closeButton.setOnClickListener { onCloseCallback(it) }
    }

}
