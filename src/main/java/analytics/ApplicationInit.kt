package analytics

import android.content.Context
import com.usebutton.merchant.ButtonMerchant

/**
 * Expression body, so it returns whatever ButtonMerchant.configure returns.
 */
fun initialize(context: Context, applicationId: String) = ButtonMerchant.configure(context, applicationId)
