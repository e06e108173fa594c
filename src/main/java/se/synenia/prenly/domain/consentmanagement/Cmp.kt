package se.synenia.prenly.domain.consentmanagement

/**
 * A consent management platform of the app config, with the purposes each feature of the app
 * serves (from the config's features_by_purpose).
 */
interface Cmp {
    val purposesByFeature: Map<Feature, List<Purpose>>

    /** The app's features that the config maps to purposes; id is the config's name. */
    enum class Feature(val id: String) {
        LOGIN("login"),
        PUSH_NOTIFICATIONS("push_notifications"),
        STATISTICS("statistics");

        companion object {
            fun byId(id: String): Feature? = entries.firstOrNull { it.id == id }
        }
    }

    /** The purposes of features_by_purpose; id is the config's key. A mandatory one can't be refused. */
    enum class Purpose(val id: String, val mandatory: Boolean) {
        NECESSARY("necessary", true),
        FUNCTIONAL("functional", false),
        ANALYTICAL("analytical", false),
        MARKETING("marketing", false);

        companion object {
            fun byName(name: String): Purpose? = entries.firstOrNull { it.name == name }

            fun byId(id: String): Purpose? = entries.firstOrNull { it.id == id }
        }
    }
}
