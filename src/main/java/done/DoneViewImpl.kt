/*
 * Builds the done screen: it inflates the layout, connects the done button to the presenter's
 * onDoneClicked, and fills the subtitle from a format string. The controller is lateinit and read
 * only inside the click listener, so setController must be called before the first tap, or the tap
 * throws UninitializedPropertyAccessException.
 */
package done

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds
import com.taldevo.webphone.app.remote_connect.ui.RemoteConnectController

class DoneViewImpl(private var inflater: LayoutInflater) : DoneView {
    override fun getLayoutInflater(): LayoutInflater = inflater

    override fun setLayoutInflater(layoutInflater: LayoutInflater) {
        inflater = layoutInflater
    }

    private lateinit var view: View
    private lateinit var controller: DonePresenter

    override fun setController(controller: RemoteConnectController) {
        // A controller that is not a DonePresenter makes this cast throw ClassCastException.
        this.controller = controller as DonePresenter
    }

    override fun createView(parent: ViewGroup): View {
        // Passing false means the parent only supplies layout params, and the caller attaches the
        // returned view.
        view = layoutInflater.inflate(
            R.layout.boarding_l_remote_done, parent, false
        )

        view.findViewById<Button>(WebphoneIds.ViewIds.doneButton).setOnClickListener {
            controller.onDoneClicked()
        }

        // The subtitle resource takes two arguments, the PC name and the app name, both read
        // through the TextView's own context.
        view.findViewById<TextView>(WebphoneIds.ViewIds.subtitle).let { titleTextView ->
            with (titleTextView.context) {
                titleTextView.text = getString(
                        R.string.london_remote_done_subtitle,
                        getString(R.string.app_pc_name),
                        getString(R.string.app_name)
                )
            }
        }

        return view
    }
}
