/*
 * Acts as a view model initializer function: each call builds a SavedStateHandle from the creation
 * extras and asks the injected factory for a RoktViewModel with it.
 */
package com.raltetia.roktsdk.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import viewmodel.ViewModelFactory

internal class RoktViewModelInitializer(private val factory: ViewModelFactory) :
    (CreationExtras) -> ViewModel {
    override fun invoke(extras: CreationExtras): ViewModel {
        val savedStateHandle = extras.createSavedStateHandle()
        return factory.create(RoktViewModel::class.java, savedStateHandle)
    }
}
