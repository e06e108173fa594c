package com.velrotor.reader

import androidx.appcompat.app.AppCompatActivity
import com.velrotor.reader.base.AppResources

/** The base of the app's activities: the app's resources. */
open class BaseActivity : AppCompatActivity() {
    fun appResources() = AppResources(this)
}
