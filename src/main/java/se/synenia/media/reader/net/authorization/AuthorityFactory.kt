package se.synenia.media.reader.net.authorization

import com.velrotor.reader.base.authenticate.AuthenticateManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.net.ConfigurationRepository
import se.synenia.storage.model.appconfig.AppConfig
import se.synenia.storage.model.appconfig.OAuth2AuthorizationCode

/** The authority for the auth module of the app config. */
object AuthorityFactory : KoinComponent {

    @JvmStatic
    fun getAuthority(): Authority {
        val config = runCatching { get<ConfigurationRepository>().appConfig.blockingGet() }.getOrNull()
        return authorityFor(config)
    }

    private fun authorityFor(config: AppConfig?): Authority = when {
        (config?.auth as? OAuth2AuthorizationCode)?.enabled == true -> get<AuthenticateManager>()
        else -> NoLoginAuthority
    }

    /** A config without a login module. */
    object NoLoginAuthority : Authority {
        override fun hasLogin() = false
        override fun login() = Unit
        override fun logout() = Unit
    }
}
