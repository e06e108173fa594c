/*
 * Calls HttpRepository against the test server and checks how its results come out: the mapped
 * config, titles and start page on success, an error result when the server is stopped, the last
 * fetched config when the server is down, and the HTTP status inside the error. repository is a
 * getter, so each use builds a new HttpRepository over the application. The fallback test shows
 * the fetched config outlives the instance that fetched it.
 */
package se.synenia.media.reader.net

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import se.synenia.media.reader.AppTestBase
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.prenly.domain.model.startpage.StartPagePartBanner
import se.synenia.storage.model.appconfig.OAuth2AuthorizationCode
import se.synenia.storage.model.appconfig.UsercentricsCmp

class RepositoryTest : AppTestBase() {

    private val repository get() = HttpRepository(RuntimeEnvironment.getApplication())

    @Test
    fun mapsTheConfigAndStartPageOfTheServer() {
        val config = repository.fetchAppConfig().data!!
        assertEquals(4, config.tabPages.size)
        assertTrue(config.auth is OAuth2AuthorizationCode)
        assertTrue(config.cmp is UsercentricsCmp)

        val titles = ConfigurationRepositoryFactory.getRepo().titles.blockingGet()
        // The title thumbnail's path is resolved against the server's base URL.
        assertEquals(server.baseUrl() + "files/title-1.png", titles.first().thumbnail)

        val startPage = repository.fetchStartPage().data!!
        assertTrue(startPage.layout!!.parts.first() is StartPagePartBanner)
    }

    @Test
    fun anUnreachableServerGivesTheErrorResult() {
        server.stop()

        val startPage = repository.fetchStartPage()
        assertFalse(startPage.indicatesSuccess())
        assertNotNull(startPage.error)
        // No config was fetched before, so there is none to fall back on.
        assertFalse(repository.fetchAppConfig().indicatesSuccess())
    }

    @Test
    fun theLastConfigServesWhenTheServerIsDown() {
        assertTrue(repository.fetchAppConfig().indicatesSuccess())
        server.stop()

        assertEquals(4, repository.fetchAppConfig().data!!.tabPages.size)
    }

    @Test
    fun aMissingResourceIsAnHttpError() {
        val result = repository.fetch("api/issues/99", se.synenia.prenly.domain.model.StartPageData.serializer())
        // The 404 comes back as an HttpException in the result's error instead of being thrown.
        assertEquals(404, (result.error as HttpRepository.HttpException).code)
    }
}
