/*
 * Drives login and logout through Robolectric activities plus real HTTP requests to the test
 * server's authorization endpoints, then checks the stored session, the prefs and which views are
 * shown. installBrowser runs before each test and gives AppAuth a package that can open http and
 * https links. logIn starts from the start page, asks the authority to log in, builds the login
 * screen from the intent that was launched, and hands the login screen's request to browse, which
 * does the browser's part. browse loads the authorization page without following redirects and
 * feeds its Location header through AppAuth's redirect receiver back into the management activity.
 * The login screen then receives that activity's result.
 */
package se.synenia.media.reader

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.Uri
import android.os.Looper
import android.view.View
import com.velrotor.areader.openidappauth.OpenIdAppAuthPrefs
import com.velrotor.areader.openidappauth.OpenIdAppAuthProvider
import com.velrotor.reader.openidappauth.R as LoginR
import com.velrotor.reader.ui.LoginBuyActivity
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import se.synenia.media.reader.activity.StartPageActivity
import se.synenia.media.reader.net.authorization.AuthorityFactory
import se.synenia.media.reader.usermanager.UserManager
import stubs.content.ContentServer

/** Login and logout over the config's `oauth2-authorization-code` module and the identity stand-in. */
class LoginTest : AppTestBase() {

    @Before
    fun installBrowser() {
        // The browser is the host: a package that views http(s) links, which AppAuth opens.
        val app = RuntimeEnvironment.getApplication()
        // AppAuth looks in the package manager for a browsable handler of http(s) views. This
        // package, its activity and its filter are that handler, so the authorization flow has
        // something to open.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        with(shadowOf(app.packageManager)) {
            installPackage(PackageInfo().apply { packageName = browser.packageName; signatures = arrayOf(Signature("00")) })
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
            })
        }
        // Runs any AsyncTask work inline on the calling thread. AppAuth's token request then
        // finishes before the test reads its outcome, with no background executor to wait for.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run)
    }

    /**
     * Does what the browser does with AppAuth's [start] intent: loads the page it opens from the
     * stand-in and sends the stand-in's redirect (changed by [alter]) back to the app. Returns the
     * page's URL and AppAuth's activity, done.
     */
    private fun browse(start: Intent, alter: (String) -> String = { it }): Pair<String, AuthorizationManagementActivity> {
        // setup() creates, starts and resumes the management activity, which then launches the
        // browser intent. That intent's data string is the authorization or end-session URL.
        val auth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, start).setup()
        val url = shadowOf(auth.get()).nextStartedActivity.dataString!!
        val page = URL(url).openConnection() as HttpURLConnection
        // With redirects off, the response's Location header, which holds the redirect URI with
        // its query, can be read as is. The connection is not left trying to load the app's
        // redirect URI itself.
        page.instanceFollowRedirects = false
        // alter lets a test tamper with the redirect. For example, aRejectedCodeShowsTheError
        // swaps the code value for "forged".
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(alter(page.getHeaderField("Location"))))
        // The receiver forwards the URI by starting the management activity, so create() is enough
        // to get that started intent.
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, redirect).create().get()
        // The management activity is paused and then given the response as a new intent before
        // resuming, as happens when the browser hands control back. Resuming is when it completes
        // and sets its result.
        auth.pause().newIntent(shadowOf(receiver).nextStartedActivity).resume()
        // The page URL is returned so logout can inspect the end-session query.
        return url to auth.get()
    }

    /** Settings' login from the start page, through the login screen and the browser. */
    private fun logIn(alter: (String) -> String = { it }): LoginBuyActivity {
        val start = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()
        // The launch of the login screen is recorded on the start page's shadow, so the start page
        // has to exist before login() is called.
        AuthorityFactory.getAuthority().login()
        val login = Robolectric.buildActivity(LoginBuyActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
        // The request is sent back unchanged in receiveResult so the shadow can match it to its
        // request code.
        val request = shadowOf(login).nextStartedActivityForResult.intent
        val auth = browse(request, alter).second
        shadowOf(login).receiveResult(request, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)
        // Lets work that the result posts to the main thread, such as view changes and dialogs,
        // run before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        return login
    }

    /**
     * A view absent from the layout counts as not shown, because the safe call turns it into
     * false.
     */
    private fun LoginBuyActivity.shown(id: Int) = findViewById<View>(id)?.visibility == View.VISIBLE

    @Test
    fun loginStoresTheSessionAndShowsLoggedIn() {
        val login = logIn()

        assertTrue(UserManager.isLoggedIn())
        assertEquals("reader@example.com", UserManager.getEmail())
        assertEquals("reader-1001", OpenIdAppAuthPrefs.create().ssoId)
        assertTrue(login.shown(LoginR.id.logged_in_text))
        assertFalse(login.shown(LoginR.id.login_redirect_text))
    }

    @Test
    fun aRejectedCodeShowsTheError() {
        // The forged code makes the server refuse the token exchange, so no session is stored and
        // the error dialog appears.
        val login = logIn { it.replace(Regex("code=[^&]+"), "code=forged") }

        assertFalse(UserManager.isLoggedIn())
        assertEquals("Could not log in. Please try again.",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertFalse(login.shown(LoginR.id.logged_in_text))
    }

    @Test
    fun logoutEndsTheSessionAtTheIdentityServer() {
        // Seeds a session directly, without the browser flow, so only logout runs. The id token is
        // what the end-session URL must carry as id_token_hint.
        UserManager.logIn("access", "reader@example.com")
        OpenIdAppAuthPrefs.create().apply { ssoId = "reader-1001"; idToken = "id.token.sig" }
        val start = Robolectric.buildActivity(StartPageActivity::class.java).setup().get()

        // The local session and ssoId are cleared at once. The end-session page is opened through
        // the intent the start page then records.
        AuthorityFactory.getAuthority().logout()

        assertFalse(UserManager.isLoggedIn())
        assertTrue(OpenIdAppAuthPrefs.create().ssoId.isNullOrBlank())
        val (page, _) = browse(shadowOf(start).nextStartedActivity)
        assertTrue(page.startsWith(server.baseUrl() + "oauth/end-session?"))
        assertEquals("id.token.sig", Uri.parse(page).getQueryParameter("id_token_hint"))
        // The browser's return opens the start page.
        assertEquals(StartPageActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }

    @Test
    fun appUrlsCarryTheSsoIdWhenLoggedIn() {
        val provider = OpenIdAppAuthProvider()
        // With no ssoId stored, the URL comes back unchanged.
        assertEquals("https://example.org/a?b=1", provider.appendUrlParameters("https://example.org/a?b=1"))

        OpenIdAppAuthPrefs.create().ssoId = "reader-1001"

        // ssoid is joined with & after an existing query, and with ? when the URL has none.
        assertEquals("https://example.org/a?b=1&ssoid=reader-1001", provider.appendUrlParameters("https://example.org/a?b=1"))
        assertEquals("https://example.org/a?ssoid=reader-1001", provider.appendUrlParameters("https://example.org/a"))
    }

    @Test
    fun aConfigWithoutTheModuleHasNoLogin() {
        // Port 0 lets the restarted server pick any free port, so the app is pointed at the new
        // base URL before the authority is read from this config.
        val dir = Files.createTempDirectory("content")
        Files.writeString(dir.resolve("config.json"), """{"tab_pages":[]}""")
        server.stop()
        server = ContentServer.start(0, dir)
        pointAppAt(server.baseUrl())

        // The config has only an empty tab_pages list, so the authority reports no login.
        assertFalse(AuthorityFactory.getAuthority().hasLogin())
    }
}
