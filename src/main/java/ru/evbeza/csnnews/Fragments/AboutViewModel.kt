/*
 * An empty view model with no state, which AboutFragment requests through ViewModelProvider.
 */
package ru.evbeza.csnnews.Fragments

import androidx.lifecycle.ViewModel

class AboutViewModel : ViewModel()
