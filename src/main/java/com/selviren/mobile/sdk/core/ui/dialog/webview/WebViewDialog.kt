package com.selviren.mobile.sdk.core.ui.dialog.webview

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.selviren.mobile.sdk.core.ui.dialog.common.BaseDialogFragment2

/**
 * A full-screen dialog over the host activity whose content its create listener sets. Its
 * background color comes from the arguments, so it is kept when the dialog is made again.
 */
internal class WebViewDialog : BaseDialogFragment2() {

    override fun createDialog(savedInstanceState: Bundle?, context: Context, arguments: Bundle?): Dialog {
        val dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar)
        val backgroundColor = arguments?.getInt(BACKGROUND_STYLE, Color.TRANSPARENT) ?: Color.TRANSPARENT
        dialog.window?.setBackgroundDrawable(ColorDrawable(backgroundColor))
        onCreateDialogListener?.onDialogCreated(dialog, savedInstanceState)
        return dialog
    }

    /** True when the activity already holds a dialog under this tag. */
    fun isAttachedTo(activity: Activity, tag: String): Boolean =
        (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(tag) != null

    companion object {
        const val BACKGROUND_STYLE = "backgroundStyle"
    }
}
