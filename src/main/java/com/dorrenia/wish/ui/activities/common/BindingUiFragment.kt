package com.dorrenia.wish.ui.activities.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BindingUiFragment<A : BaseActivity, BINDING : ViewBinding> : UiFragment<A>() {

    private var binding: BINDING? = null

    /**
     * Does nothing until onCreateView has stored a binding; from then on it hands that binding to
     * onBindingReady.
     */
    override fun initialize() {
        binding?.let(::onBindingReady)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = createBinding() as BINDING?
        return binding?.root ?: createBinding().root
    }

    fun getBinding(): BINDING = binding ?: createBinding() as BINDING
    /**
     * Once cleared, getBinding() returns a new, unstored createBinding() result on each call.
     */
    protected fun clearBinding() {
        binding = null
    }

    protected abstract fun createBinding(): BINDING

    protected abstract fun onBindingReady(binding: BINDING)

    /** Runs when the fragment's view is destroyed. */
    protected open fun onBindingDestroyed() {}

    override fun onDestroyView() {
        super.onDestroyView()
        onBindingDestroyed()
    }
}
