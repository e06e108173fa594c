/*
 * Shows the read-aloud speed as text, such as "1.25x", and steps through SPEEDS on each tap.
 */
package se.synenia.media.reader.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The read-aloud speed: each tap steps to the next speed of [SPEEDS] and tells the listener. */
class TtsSpeedSelector @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun interface OnTtsSpeedSelectedListener {
        fun onTtsSpeedSelected(speed: Float)
    }

    var listener: OnTtsSpeedSelectedListener? = null

    /**
     * Starts at 1.0, the first entry of SPEEDS, and only taps change it.
     */
    var speed = 1f
        private set

    init {
        showSpeed()
        setOnClickListener {
            // indexOf finds the current speed, and the modulo wraps after the last entry: from
            // 0.75 (index 4) it goes to index 0, which is 1.0.
            speed = SPEEDS[(SPEEDS.indexOf(speed) + 1) % SPEEDS.size]
            showSpeed()
            // The listener hears only taps, not the initial 1.0.
            listener?.onTtsSpeedSelected(speed)
        }
    }

    private fun showSpeed() {
        text = "${speed}x"
    }

    companion object {
        val SPEEDS = listOf(1f, 1.25f, 1.5f, 2f, 0.75f)
    }
}
