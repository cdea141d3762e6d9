/*
 * Shows a confirmation panel after a promo code is applied, with a title, a subtitle and two
 * buttons whose click actions the caller supplies.
 */
package app.promocode.state

import app.binding.TwoButtonBinding
import app.text2.getFormattedString
import app.text2.getStringRes
import app.text2.layoutInflater
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout

class PromoAppliedView(context: Context, message: String?, subtitle: String?) : LinearLayout(
  context
) {
  private val binding = TwoButtonBinding.inflate(this.layoutInflater, this, true)

  init {
    // A null or empty message falls back to the generic success string.
    if (!TextUtils.isEmpty(message)) {
      binding.tvTitle.text = message
    } else {
      binding.tvTitle.text =
        this.getStringRes(R.string.promo_code_success_text)
    }
    // Without a subtitle, the app name is formatted into the applied-cash text.
    if (!TextUtils.isEmpty(subtitle)) {
      binding.tvSubtitle.text = subtitle
    } else {
      binding.tvSubtitle.text =
        getFormattedString(R.string.wish_cash_applied_text, WishApplication.getAppName())
    }
  }

  /**
   * Each call replaces the listener set by any earlier call on the same button.
   */
  fun setOnShopNowButtonClick(onClick: () -> Unit) {
    binding.btnPrimary.setOnClickListener {
      onClick()
    }
  }

  fun setOnViewBalanceButtonClick(onClick: () -> Unit) {
    binding.btnSecondary.setOnClickListener {
      onClick()
    }
  }
}
