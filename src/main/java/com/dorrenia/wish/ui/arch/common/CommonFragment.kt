/*
 * Base fragment that holds a typed view model and sends onCreateView, with the same arguments, to
 * the abstract onCreateContentView, so each subclass builds its view in that one method.
 */
package com.dorrenia.wish.ui.arch.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.helpers2.PlainViewModel

abstract class CommonFragment<VIEW_MODEL : PlainViewModel> : Fragment() {
  protected abstract val viewModel: VIEW_MODEL

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
      onCreateContentView(inflater, container, savedInstanceState)

  abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
}
