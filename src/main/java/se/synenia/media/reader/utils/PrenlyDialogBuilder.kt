/*
 * Shows a confirm dialog whose buttons keep it open until a listener acts. Call
 * setOkButtonContentDescription before show, because show reads the description only once.
 */
package se.synenia.media.reader.utils

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import se.synenia.media.reader.R

/**
 * A dialog that asks to confirm: a title, a message, and OK and cancel buttons whose listeners get
 * the dialog (they dismiss it themselves).
 */
class PrenlyDialogBuilder(
    private val context: Context,
    private val title: String,
    private val message: String,
    private val onOk: ButtonListener,
    private val onCancel: ButtonListener,
    private val onDismiss: DialogInterface.OnDismissListener?,
) {
    private var okContentDescription: String? = null

    fun setOkButtonContentDescription(description: String): PrenlyDialogBuilder = apply { okContentDescription = description }

    fun show(): Dialog {
        // The buttons are added with null listeners and replaced after show(), because getButton
        // only returns them once the dialog is shown. Setting the view's click listener directly
        // keeps a tap from dismissing the dialog on its own.
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_ok, null)
            .setNegativeButton(R.string.dialog_cancel, null)
            .setOnDismissListener(onDismiss)
            .show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).apply {
            // Stays null when setOkButtonContentDescription was not called, so the button then has
            // no description.
            contentDescription = okContentDescription
            setOnClickListener { onOk.onClick(dialog) }
        }
        // The dismiss listener runs only when a button listener, or the user, dismisses the
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener { onCancel.onClick(dialog) }
        return dialog
    }

    fun interface ButtonListener {
        fun onClick(dialog: Dialog)
    }
}
