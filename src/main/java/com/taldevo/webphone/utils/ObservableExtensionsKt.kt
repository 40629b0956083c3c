/*
 * Lets a caller react to an ObservableBoolean with a plain lambda instead of a property-changed
 * callback object.
 */
package com.taldevo.webphone.utils

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean

fun ObservableBoolean.observeBoolean(callback: (value: Boolean) -> Unit) {
    val observableBoolean = this@observeBoolean
    this@observeBoolean.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // The value is read from the observable when the change fires, so the lambda gets the
            // value current at that moment.
            callback.invoke(observableBoolean.get())
        }
    })
}
