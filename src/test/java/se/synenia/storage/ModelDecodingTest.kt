/*
 * Unit tests decoding server JSON into storage and domain models with kotlinx.serialization, with
 * no Android runtime. The shared Json ignores unknown keys, so fields the models lack do not fail
 * decoding. tab wraps a raw JSON icon value in a minimal start tab and returns the decoded icon.
 * Tests pin the tab icon fallback rules, the auth module chosen by its discriminator, and the
 * start page part types read from the content server's stub data file.
 */
package se.synenia.storage

import java.io.File
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import se.synenia.prenly.domain.model.StartPageData
import se.synenia.prenly.domain.model.startpage.StartPagePartBanner
import se.synenia.prenly.domain.model.startpage.StartPagePartCarouselSmall
import se.synenia.prenly.domain.model.startpage.StartPagePartLatestIssueHeader
import se.synenia.prenly.domain.model.startpage.StartPagePartSingleIssue
import se.synenia.storage.model.appconfig.Auth
import se.synenia.storage.model.appconfig.OAuth2AuthorizationCode
import se.synenia.storage.model.appconfig.TabPage
import se.synenia.storage.model.appconfig.TabPage.Icon

/** The models decode the server's JSON through their own serializers. */
class ModelDecodingTest {
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * icon is spliced in as raw JSON, so callers pass it with its quotes.
     */
    private fun tab(icon: String) = json.decodeFromString<TabPage>("""{"type":"start","icon":$icon}""").icon

    @Test
    fun tabPageIconFallsBackAsItsRulesSay() {
        // A known name decodes to its predefined icon.
        assertEquals(Icon.Predefined.BELL, tab("\"bell\""))
        // A custom name whose rest is known keeps that icon as its fallback.
        assertEquals(Icon.Custom("custom-bell", Icon.Predefined.BELL), tab("\"custom-bell\""))
        // A custom name with an unknown rest falls back to UNKNOWN.
        assertEquals(Icon.Custom("custom-foo", Icon.Predefined.UNKNOWN), tab("\"custom-foo\""))
        // An unknown plain name decodes to UNKNOWN instead of failing.
        assertEquals(Icon.Predefined.UNKNOWN, tab("\"no-such-icon\""))
        // A missing icon is an error, not a fallback.
        assertThrows(SerializationException::class.java) {
            json.decodeFromString<TabPage>("""{"type":"start"}""")
        }
    }

    @Test
    fun authModuleDiscriminatorPicksTheModule() {
        // The "module" value picks the subclass to decode into.
        val oauth = json.decodeFromString<Auth>(
            """{"module":"oauth2-authorization-code","enabled":true,"show_login":true,
               "config":{"external_logout_url":null,"oauth2":{"authorization_endpoint":"a","client_id":"c","scope":null}}}"""
        )
        assertTrue(oauth is OAuth2AuthorizationCode)
        assertEquals(Auth.AuthModule.OAUTH2_AUTHORIZATION_CODE.id, oauth.module)
        assertEquals("c", (oauth as OAuth2AuthorizationCode).config?.oauth2?.clientId)
        // An unknown module throws rather than falling back.
        assertThrows(SerializationException::class.java) {
            json.decodeFromString<Auth>("""{"module":"no-such-module","enabled":true,"show_login":true}""")
        }
    }

    @Test
    fun startPagePartsDecodeToTheirTypes() {
        // The relative path resolves against the test's working directory.
        val data = json.decodeFromString<StartPageData>(File("stubs/content-server/data/startpage.json").readText())
        val parts = data.layout!!.parts

        assertTrue(parts[0] is StartPagePartBanner)
        assertTrue(parts[1] is StartPagePartLatestIssueHeader)
        // The third part keeps its title ids in order.
        assertEquals(listOf(1, 2, 3), (parts[2] as StartPagePartCarouselSmall).titleIds)
        assertTrue(parts[3] is StartPagePartSingleIssue)
        // Compared as a set, so order and duplicates in the layout's title ids do not matter.
        assertEquals(setOf(1, 2, 3), data.layout!!.titleIds.toSet())
    }
}
