package unnamed

import kotlinx.serialization.KSerializer

/**
 * The storage models' name for [AnySerializer]; values are read and written the same way.
 */
object AnyValueSerializer : KSerializer<Any?> by AnySerializer
