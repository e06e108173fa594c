package se.synenia.prenly.domain.model

/**
 * Login settings shared by every auth module; subclasses add their module's own config.
 */
open class Auth(
    val enabled: Boolean,
    val showLogin: Boolean,
    val required: Boolean
) {
    /**
     * Equal only to an instance of the same class with the same three flags.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        other as Auth
        return enabled == other.enabled && showLogin == other.showLogin && required == other.required
    }

    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + showLogin.hashCode()
        result = 31 * result + required.hashCode()
        return result
    }
}
