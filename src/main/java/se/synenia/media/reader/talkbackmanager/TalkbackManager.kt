/*
 * Sets an accessibility delegate that keeps the default node info and adds a localized tab role
 * description from a string resource.
 */
package se.synenia.media.reader.talkbackmanager

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** Makes accessibility services announce the view as a tab. */
fun View.applyTabRole() {
    // Replaces any earlier delegate, including the one applyButtonRole sets.
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Looked up each time the node info is built, through the host view's own context.
            info.roleDescription = host.context.getString(se.synenia.media.reader.base.R.string.accessibility_role_tab)
        }
    })
}
