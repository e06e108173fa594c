/*
 * Shows the connection error view inside a dialog layout that is already bound. It picks the
 * message for the cause, tints both buttons with the given colour, wires the two click listeners
 * and then makes the root visible. Nothing here hides the view again.
 */
package se.synenia.media.reader.screens

import android.view.View
import androidx.annotation.ColorInt
import se.synenia.media.reader.R
import se.synenia.media.reader.databinding.DialogConnectionErrorBinding
import se.synenia.media.reader.event.net.NoInternetCause

/** The connection error view: why nothing loaded, a retry button and a way to My Content. */
object ConnectionErrorViewUtil {
    fun displayConnectionErrorView(
        cause: NoInternetCause,
        binding: DialogConnectionErrorBinding,
        onMyContent: View.OnClickListener,
        onRetry: View.OnClickListener,
        @ColorInt tintColor: Int,
    ) {
        // The when covers every NoInternetCause, so a new cause won't compile until it gets a
        // message here.
        binding.connectionErrorMessage.setText(
            when (cause) {
                NoInternetCause.NO_INTERNET -> R.string.connection_error_no_internet
                NoInternetCause.UNREACHABLE_SERVER -> R.string.connection_error_unreachable_server
            }
        )
        binding.retryButton.setTextColor(tintColor)
        binding.myContentButton.setTextColor(tintColor)
        binding.retryButton.setOnClickListener(onRetry)
        binding.myContentButton.setOnClickListener(onMyContent)
        binding.root.visibility = View.VISIBLE
    }
}
