/*
 * Shows the provider's login fragment as the screen's whole content.
 */
package com.velrotor.reader.ui

import android.os.Bundle
import com.velrotor.reader.base.BaseKtActivity
import com.velrotor.reader.login.StandardAuthenticationProvider
import org.koin.android.ext.android.get

/** Hosts the login screen of the auth module's provider. */
class LoginBuyActivity : BaseKtActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = get<StandardAuthenticationProvider>().loginFragment
        // Only on first creation, since after a restore the fragment manager brings back the
        // fragment it held; a provider with no fragment leaves the screen empty.
        if (savedInstanceState == null && fragment != null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }
}
