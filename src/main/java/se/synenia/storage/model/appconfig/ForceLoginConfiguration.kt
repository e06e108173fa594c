/*
 * Carries nullable color strings for the background, heading, description, link and primary and
 * secondary button text, fill and border, serializable with kotlinx.serialization.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable

/**
 * With no default values, kotlinx.serialization by default requires every key in decoded input,
 * even though each value may be null.
 */
@Serializable
data class ForceLoginConfiguration(
    val backgroundColor: String?,
    val buttonBackgroundColor: String?,
    val buttonBorderColor: String?,
    val buttonTextColor: String?,
    val descriptionTextColor: String?,
    val headingTextColor: String?,
    val linkTextColor: String?,
    val secondaryButtonBackgroundColor: String?,
    val secondaryButtonBorderColor: String?,
    val secondaryButtonTextColor: String?
)
