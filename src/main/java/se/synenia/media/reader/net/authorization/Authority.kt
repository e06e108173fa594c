package se.synenia.media.reader.net.authorization

/** The login of the app config's auth module. */
interface Authority {
    fun hasLogin(): Boolean

    /** Starts the login screen from the activity in front. */
    fun login()

    fun logout()
}
