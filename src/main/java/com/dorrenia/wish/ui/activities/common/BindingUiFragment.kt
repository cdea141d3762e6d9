package com.dorrenia.wish.ui.activities.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BindingUiFragment<A : BaseActivity, BINDING : ViewBinding> : UiFragment<A>() {

    private var currentBinding: BINDING? = null

    /** The Kotlin subclasses' name for getBinding(). */
    val binding: BINDING
        @JvmName("binding") get() = getBinding()

    /** The binding last handed to onBindingReady. */
    private var readyBinding: BINDING? = null

    /**
     * Does nothing until onCreateView has stored a binding; from then on it hands each binding to
     * onBindingReady once (the first refresh and a subclass's onViewCreated both call this).
     */
    override fun initialize() {
        currentBinding?.takeIf { it !== readyBinding }?.let {
            readyBinding = it
            onBindingReady(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        currentBinding = createBinding() as BINDING?
        return currentBinding?.root ?: createBinding().root
    }

    fun getBinding(): BINDING = currentBinding ?: createBinding()
    /**
     * Once cleared, getBinding() returns a new, unstored createBinding() result on each call.
     */
    protected fun clearBinding() {
        currentBinding = null
    }

    protected abstract override fun createBinding(): BINDING

    protected abstract fun onBindingReady(binding: BINDING)

    /** Runs when the fragment's view is destroyed. */
    protected open fun onBindingDestroyed() {}

    override fun onDestroyView() {
        super.onDestroyView()
        onBindingDestroyed()
    }
}
