/*
 * Replaces any accessibility delegate already on the view with one that keeps the default node
 * info and swaps in Button's class name.
 */
package se.synenia.media.reader.talkbackmanager

import android.view.View
import android.widget.Button
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** Makes screen readers announce the view as a button. */
fun View.applyButtonRole() {
    // Setting a delegate overwrites an earlier one, so this and applyTabRole cannot both apply to
    // one view.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            // Calling super first keeps the text, state and actions already filled in.
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.className = Button::class.java.name
        }
    })
}
