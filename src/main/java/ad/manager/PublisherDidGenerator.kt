package ad.manager

import java.util.UUID

/**
 * Nothing is stored, so each call returns a different UUID.
 */
internal object PublisherDidGenerator {
    /** A new random publisher device id for the mediation SDK. */
    fun generate(): String = UUID.randomUUID().toString()
}
