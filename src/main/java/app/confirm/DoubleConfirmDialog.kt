/*
 * Wraps an AlertDialog with a custom layout that shows a code and has confirm and cancel buttons.
 * The inflated view and the builder last as long as this object. Each show() builds a new
 * AlertDialog around the same view, and hide() dismisses the latest one. Setters return this so
 * calls can be chained before show().
 */
package app.confirm

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.taldevo.dell.mobileconnectng.R
import com.taldevo.webphone.WebphoneIds

class DoubleConfirmDialog(activity: Activity) : ConfirmDialog {
    /**
     * Inflated once with no parent, so every dialog this object creates reuses the same view.
     */
    private val view = activity.layoutInflater.inflate(R.layout.double_confirm_dialog, null, false)
    private val builder = AlertDialog.Builder(activity)
    /**
     * Null until the first show(), so hide() does nothing before then.
     */
    private var dialog: AlertDialog? = null

    init {
        builder.setView(view)
        // Default handler so confirm still closes the dialog; setOnConfirmClickListener replaces
        // it.
        view.findViewById<Button>(WebphoneIds.ViewIds.confirmButton).setOnClickListener {
            hide()
        }
    }

    override fun setCode(code: String): DoubleConfirmDialog {
        view.findViewById<TextView>(WebphoneIds.ViewIds.codeText).text = code
        return this
    }

    override fun setOnConfirmClickListener(onClickListener: View.OnClickListener): DoubleConfirmDialog {
        view.findViewById<Button>(WebphoneIds.ViewIds.confirmButton).setOnClickListener {
            hide()
            onClickListener.onClick(it)
        }
        return this
    }

    override fun hide() {
        dialog?.dismiss()
    }

    override fun setOnCancelClickListener(onClickListener: View.OnClickListener): DoubleConfirmDialog {
        view.findViewById<Button>(WebphoneIds.ViewIds.cancelButton).setOnClickListener {
            hide()
            onClickListener.onClick(it)
        }
        return this
    }

    override fun show() {
        (view.parent as? ViewGroup)?.removeView(view)
        dialog = builder.create()
        dialog?.show()
    }
}
