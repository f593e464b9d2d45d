/*
 * Keeps a HomeApi repository inside a ViewModel and has no state or behavior yet.
 */
package app.home.viewmodel

import androidx.lifecycle.ViewModel

import app.repository.HomeApi

class HomeViewModel2(
    private val homesRepository: HomeApi
) : ViewModel() {
}
