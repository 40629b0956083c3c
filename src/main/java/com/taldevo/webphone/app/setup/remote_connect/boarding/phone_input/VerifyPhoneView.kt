/*
 * Renders the phone-verification input screen and relays user actions to a PhoneInputPresenter.
 * createView inflates the layout, seeds the country spinner with one loading row and wires the
 * continue and back buttons to the presenter's submit and finish. The presenter then drives the
 * view: setCountries replaces the loading row and starts listening for selections,
 * setSelectedCountry and setCode fill fields, and getPhoneNumber reads what the user typed.
 * createView must run before any other view method because view and spinnerAdapter are lateinit,
 * and setController must run before any click or selection reaches the controller.
 */
package com.taldevo.webphone.app.setup.remote_connect.boarding.phone_input

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds.ViewIds
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController

class VerifyPhoneView(layoutInflater: LayoutInflater) : PhoneInputView {
    /**
     * Assigned only in createView; any accessor called earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: View
    private lateinit var spinnerAdapter: ArrayAdapter<String>
    /**
     * Set only through setController, which stores the controller as a PhoneInputPresenter.
     */
    private lateinit var controller: PhoneInputPresenter
    private var inflater: LayoutInflater = layoutInflater

    override fun getLayoutInflater(): LayoutInflater = inflater

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        inflater = layoutInflater
    }

    override fun setSelectedCountry(index: Int) {
        view.findViewById<Spinner>(ViewIds.countrySpinner).setSelection(index)
    }

    override fun createView(parent: ViewGroup): View {
        // inflate the verify layout and set up the countries drop down
        view = layoutInflater.inflate(R.layout.boarding_l_verify_phone, parent, false)

        // init the spinner to display the countries,
        // with a single entry showing the loading text until they arrive
        spinnerAdapter = ArrayAdapter(
            view.context,
            R.layout.row_spinner_country,
            ArrayList(listOf(view.context.getString(R.string.london_verification_loading_countries)))
        )
        val spinner = view.findViewById<Spinner>(ViewIds.countrySpinner)
        spinner.adapter = spinnerAdapter

        view.findViewById<Button>(ViewIds.continueButton).setOnClickListener { onContinueClicked(it) }
        view.findViewById<ImageView>(ViewIds.backButton).setOnClickListener { onBackClicked(it) }
        return view
    }

    override fun getPhoneNumber(): String {
        return view.findViewById<EditText>(ViewIds.phoneNumberInput).text.toString()
    }

    /**
     * Clearing first drops the loading row, so the adapter holds exactly the given countries; an
     * empty list leaves the spinner with no rows.
     */
    override fun setCountries(countries: List<String>) {
        spinnerAdapter.clear()
        spinnerAdapter.addAll(countries)
        // The selection listener is attached only here, so selections made while just the loading
        // row is shown never reach the controller; each call replaces any earlier listener.
        view.findViewById<Spinner>(ViewIds.countrySpinner).onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    l: Long
                ) {
                    // The index is the position within the list last passed to setCountries,
                    // forwarded unchanged.
                    controller.selectItem(i)
                    // The controller is told first, so a null row view still counts as a
                    // selection; only the recolouring of the spinner's shown item, child 0, is
                    // then skipped.
                    val context = view?.context ?: return
                    (adapterView?.getChildAt(0) as TextView?)?.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.remote_connect_title_color
                        )
                    )
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    // DO NOTHING
                }
            }
    }

    override fun setCode(code: String) {
        view.findViewById<EditText>(ViewIds.codeInput).setText(code)
    }

    override fun setController(controller: RemoteConnectController) {
        // A controller of any other type makes this cast throw ClassCastException.
        this.controller = controller as PhoneInputPresenter
    }

    override fun showInvalidPhoneError() {
        Toast.makeText(view.context, R.string.london_verification_invalid_phone, Toast.LENGTH_LONG)
            .show()
    }

    /**
     * The clicked view is ignored; the click only triggers the presenter's submit.
     */
    private fun onContinueClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        controller.submit()
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        controller.finish()
    }
}
