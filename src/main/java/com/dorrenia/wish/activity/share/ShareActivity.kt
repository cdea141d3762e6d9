package com.dorrenia.wish.activity.share

import android.content.Intent
import android.os.Bundle
import com.dorrenia.wish.ui.activities.common.BaseActivity

/** Shares the text it is started with (Intent.EXTRA_TEXT) through the system share sheet; needs a signed-in user. */
class ShareActivity : BaseActivity() {
    override fun initialize(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return
        val text = intent.getStringExtra(Intent.EXTRA_TEXT)
        if (text != null) {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            startActivity(Intent.createChooser(send, null))
        }
        finish()
    }
}
