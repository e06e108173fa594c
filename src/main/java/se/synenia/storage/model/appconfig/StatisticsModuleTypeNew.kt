/*
 * Maps each statistics module kind to its string id; internal, so visible only within this module.
 */
package se.synenia.storage.model.appconfig

internal enum class StatisticsModuleTypeNew(val id: String) {
    PULSE("pulse"),
    PRENLYTICS("prenlytics"),
    UNKNOWN("")
}
