package app.confirm

import android.view.View

/**
 * A dialog that shows a code for the user to confirm or cancel.
 */
interface ConfirmDialog {
    fun setCode(code: String): ConfirmDialog

    fun setOnConfirmClickListener(onClickListener: View.OnClickListener): ConfirmDialog

    fun setOnCancelClickListener(onClickListener: View.OnClickListener): ConfirmDialog

    fun show()

    fun hide()
}
