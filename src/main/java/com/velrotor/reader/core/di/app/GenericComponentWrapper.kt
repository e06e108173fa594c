package com.velrotor.reader.core.di.app

import android.app.Application
import com.velrotor.reader.base.authenticate.AuthenticateManager
import org.koin.android.ext.android.get

/** What the login screens take from the app's Koin modules. */
class GenericComponentWrapper private constructor(private val application: Application) {

    fun authenticateManager(): AuthenticateManager = application.get()

    companion object {
        fun getComponent(application: Application) = GenericComponentWrapper(application)
    }
}
