package com.velrotor.reader.utilities

import android.content.Intent
import android.os.Bundle

object ActivityUtility {

    /** The saved state's value for [key], else the intent's extra. */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> getExtra(intent: Intent?, savedInstanceState: Bundle?, key: String): T =
        (savedInstanceState?.get(key) ?: intent?.extras?.get(key)) as T
}
