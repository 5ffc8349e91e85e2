/*
 * Holds a fixed placeholder string, exposed read-only as the LiveData text backed by a private
 * MutableLiveData.
 */
package com.cy.hengyou.ui.gift

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class GiftViewModel : ViewModel() {

    private val message = MutableLiveData<String>().apply {
        value = "This is home fragment"
    }
    val text: LiveData<String> = message
}
