/*
 * Fragment base whose content view is a ComposeView created with the host activity as its context;
 * subclasses fill it in setComposeContent before it is returned.
 */
package com.dorrenia.wish.ui.arch.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui.helpers2.PlainViewModel

abstract class ComposeFragment<VIEW_MODEL : PlainViewModel> : CommonFragment<VIEW_MODEL>() {
  override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val composeView: ComposeView = ComposeView(requireActivity())
    setComposeContent(composeView)
    return composeView
  }

  abstract fun setComposeContent(composeView: ComposeView)
}
