/*
 * Models one tab of an app configuration for JSON with kotlinx.serialization, with a hand-written
 * serializer for the tab icon. A tab has a page type, an icon, and an optional name and optional
 * custom-tab properties. An icon is one of two kinds: a predefined enum value written in
 * kebab-case, or a Custom icon whose name starts with "custom-" and holds a predefined fallback.
 * IconSerializer reads the icon string and picks the kind, turning any read failure into UNKNOWN
 * instead of an error.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

/**
 * type and icon have no defaults, so their keys must be present in the JSON; name and
 * customTabProperties become null when absent.
 */
@Serializable
data class TabPage(
  val type: TabPageType,
  @Serializable(IconSerializer::class) val icon: Icon,
  val name: String? = null,
  @SerialName("custom_tab_properties") val customTabProperties: CustomTabProperties? = null
) {
  /**
   * Only url is required; the other three keys fall back to false, false and an empty list when
   * missing. The fields are var, so they can change after decoding.
   */
  @Serializable
  data class CustomTabProperties(
    var url: String,
    @SerialName("show_browser_navigator") var showBrowserNavigator: Boolean = false,
    @SerialName("enable_js_bridge") var enableJsBridge: Boolean = false,
    @SerialName("extra_http_headers") var extraHttpHeaders: List<String> = emptyList(),
  )

  /**
   * The primitive STRING descriptor makes the icon appear as a plain JSON string, not an object.
   */
  object IconSerializer: KSerializer<Icon> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
      Icon::class.java.name,
      PrimitiveKind.STRING
    )

    // Any icon that cannot be read falls back to UNKNOWN; custom icons carry the
    // predefined icon named after their prefix as fallback.
    override fun deserialize(decoder: Decoder): Icon {
      // Every exception in this block yields UNKNOWN: a non-string JSON value, or the cast below
      // failing for a decoder that is not JSON.
      return runCatching {
        val icon = decoder.decodeString()
        // The cast gives deserializePredefined access to decoder.json, which it needs to reuse the
        // enum's generated serializer.
        decoder as JsonDecoder
        // The stored name keeps its prefix, so the require check in Custom passes. For example,
        // "custom-bell" gives Custom("custom-bell", BELL), and "custom-foo" gives
        // Custom("custom-foo", UNKNOWN) because "foo" is no predefined name.
        if (icon.startsWith(Icon.Custom.PREFIX)) {
          Icon.Custom(
            icon,
            deserializePredefined(decoder, icon.removePrefix(Icon.Custom.PREFIX))
          )
        } else {
          // For example, "bell" gives BELL, and an unlisted name gives UNKNOWN through the inner
          // fallback.
          deserializePredefined(decoder, icon)
        }
      }.getOrDefault(Icon.Predefined.UNKNOWN)
    }

    private fun deserializePredefined(decoder: JsonDecoder, name: String): Icon.Predefined {
      return runCatching {
        decoder.json.decodeFromJsonElement(Icon.Predefined.serializer(), JsonPrimitive(name))
      }.getOrDefault(Icon.Predefined.UNKNOWN)
    }

    /**
     * A predefined icon is written as its serial name. A custom icon is written as its full
     * prefixed name, and fallbackIcon is not written. On reading, the fallback is derived again
     * from the suffix, so Custom("custom-x", BELL) reads back with UNKNOWN.
     */
    override fun serialize(encoder: Encoder, value: Icon) {
      when (value) {
        is Icon.Predefined -> Icon.Predefined.serializer().serialize(encoder, value)
        is Icon.Custom -> encoder.encodeString(value.name)
      }
    }
  }

  /**
   * Putting the serializer on the interface means every Icon property uses IconSerializer,
   * whatever its declared type.
   */
  @Serializable(IconSerializer::class)
  sealed interface Icon {
    @Serializable
    enum class Predefined: Icon {
      @SerialName("animal-footprint")
      ANIMAL_FOOTPRINT,

      @SerialName("badminton-ball")
      BADMINTON_BALL,

      @SerialName("bell")
      BELL,

      @SerialName("bookmark")
      BOOKMARK,

      @SerialName("bubble")
      BUBBLE,

      @SerialName("calendar")
      CALENDAR,

      @SerialName("calendar-empty")
      CALENDAR_EMPTY,

      @SerialName("calendar-with-text")
      CALENDAR_WITH_TEXT,

      @SerialName("carrot-apple")
      CARROT_APPLE,

      @SerialName("cart")
      CART,

      @SerialName("cat")
      CAT,

      @SerialName("chat-bubble")
      CHAT_BUBBLE,

      @SerialName("chess-horse")
      CHESS_HORSE,

      @SerialName("clock")
      CLOCK,

      @SerialName("clock-simple")
      CLOCK_SIMPLE,

      @SerialName("clock-with-arrow")
      CLOCK_WITH_ARROW,

      @SerialName("contact")
      CONTACT,

      @SerialName("credit-card")
      CREDIT_CARD,

      @SerialName("crossword-with-pen")
      CROSSWORD_WITH_PEN,

      @SerialName("crown")
      CROWN,

      @SerialName("cursor-click")
      CURSOR_CLICK,

      @SerialName("dog")
      DOG,

      @SerialName("download")
      DOWNLOAD,

      @SerialName("envelope")
      ENVELOPE,

      @SerialName("envelope-news")
      ENVELOPE_NEWS,

      @SerialName("envelope-open")
      ENVELOPE_OPEN,

      @SerialName("envelope-with-heart")
      ENVELOPE_WITH_HEART,

      @SerialName("facebook")
      FACEBOOK,

      @SerialName("facebook-circle")
      FACEBOOK_CIRCLE,

      @SerialName("first-news")
      FIRST_NEWS,

      @SerialName("fishing-hook")
      FISHING_HOOK,

      @SerialName("fishing-pole-with-fish")
      FISHING_POLE_WITH_FISH,

      @SerialName("flower")
      FLOWER,

      @SerialName("football")
      FOOTBALL,

      @SerialName("gallery")
      GALLERY,

      @SerialName("game-controller")
      GAME_CONTROLLER,

      @SerialName("gear")
      GEAR,

      @SerialName("globe")
      GLOBE,

      @SerialName("globe-with-users")
      GLOBE_WITH_USERS,

      @SerialName("grid")
      GRID,

      @SerialName("hand-shake")
      HAND_SHAKE,

      @SerialName("hand-with-sprout")
      HAND_WITH_SPROUT,

      @SerialName("happy-sad-mask")
      HAPPY_SAD_MASK,

      @SerialName("headphones")
      HEADPHONES,

      @SerialName("headset")
      HEADSET,

      @SerialName("heart")
      HEART,

      @SerialName("house")
      HOUSE,

      @SerialName("images-text")
      IMAGES_TEXT,

      @SerialName("info-circle")
      INFO_CIRCLE,

      @SerialName("instagram")
      INSTAGRAM,

      @SerialName("laptop")
      LAPTOP,

      @SerialName("light-bulb-with-glow")
      LIGHT_BULB_WITH_GLOW,

      @SerialName("link")
      LINK,

      @SerialName("linkedin-square")
      LINKEDIN_SQUARE,

      @SerialName("list")
      LIST,

      @SerialName("location-pin")
      LOCATION_PIN,

      @SerialName("location-pin-on-map")
      LOCATION_PIN_ON_MAP,

      @SerialName("magnifier")
      MAGNIFIER,

      @SerialName("map")
      MAP,

      @SerialName("megaphone")
      MEGAPHONE,

      @SerialName("microphone")
      MICROPHONE,

      @SerialName("navigation-arrow")
      NAVIGATION_ARROW,

      @SerialName("news")
      NEWS,

      @SerialName("newspaper")
      NEWSPAPER,

      @SerialName("newspaper-roll")
      NEWSPAPER_ROLL,

      @SerialName("note-with-pen")
      NOTE_WITH_PEN,

      @SerialName("notebook")
      NOTEBOOK,

      @SerialName("plate-with-utensils")
      PLATE_WITH_UTENSILS,

      @SerialName("podcaster")
      PODCASTER,

      @SerialName("search")
      SEARCH,

      @SerialName("shopping-bag")
      SHOPPING_BAG,

      @SerialName("shuttle")
      SHUTTLE,

      @SerialName("speech-bubbles")
      SPEECH_BUBBLES,

      @SerialName("sudoku")
      SUDOKU,

      @SerialName("sun")
      SUN,

      @SerialName("sun-cloud")
      SUN_CLOUD,

      @SerialName("tik-tok")
      TIK_TOK,

      @SerialName("tools")
      TOOLS,

      @SerialName("trophy")
      TROPHY,

      @SerialName("trophy-with-star")
      TROPHY_WITH_STAR,

      @SerialName("user")
      USER,

      @SerialName("user-with-gear")
      USER_WITH_GEAR,

      @SerialName("user-with-paper")
      USER_WITH_PAPER,

      @SerialName("users")
      USERS,

      @SerialName("video")
      VIDEO,

      @SerialName("web")
      WEB,

      @SerialName("x-square")
      X_SQUARE,

      @SerialName("youtube")
      YOUTUBE,

      /**
       * UNKNOWN is the value returned for every icon that could not be read or matched.
       */
      @SerialName("unknown")
      UNKNOWN,
    }

    /**
     * fallbackIcon defaults to UNKNOWN when the icon is built in code without one.
     */
    data class Custom(
      val name: String,
      val fallbackIcon: Predefined = Predefined.UNKNOWN
    ): Icon {
      init {
        // Building a Custom directly with a name that lacks the prefix throws
        // IllegalArgumentException.
        require(name.startsWith(PREFIX)) {
          "The custom icon name `$name` should start with `$PREFIX` prefix."
        }
      }

      companion object {
        const val PREFIX = "custom-"
      }
    }
  }

  /**
   * Unlike icons, this enum uses its generated serializer with no fallback in this code, so an
   * unlisted type string is not mapped to UNKNOWN here.
   */
  @Serializable
  enum class TabPageType {
    @SerialName("start")
    START,

    @SerialName("archive")
    ARCHIVE,

    @SerialName("my-content")
    MY_CONTENT,

    @SerialName("title-page")
    TITLE_PAGE,

    @SerialName("podcasts")
    PODCASTS,

    @SerialName("settings")
    SETTINGS,

    @SerialName("custom")
    CUSTOM,

    @SerialName("unknown")
    UNKNOWN
  }
}
