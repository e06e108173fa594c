package com.velrotor.reader.login

import com.velrotor.areader.openidappauth.OpenIdAppAuthProvider
import com.velrotor.reader.base.ContextHolder
import com.velrotor.reader.base.authenticate.AuthenticateManager
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/** The login of the app config's `oauth2-authorization-code` auth module. */
val loginModule = module {
    // Created at start, so that the activity in front is known from the first one on.
    single(createdAtStart = true) { ContextHolder.instance.apply { register(androidApplication()) } }
    single<StandardAuthenticationProvider> { OpenIdAppAuthProvider() }
    single { AuthenticateManager(get()) }
}
