package se.synenia.media.reader.event

import se.synenia.media.reader.model.ReaderSettingsValues

/** Posted when the reader's text settings change. */
class ReaderTextSettingsChangedEvent(val values: ReaderSettingsValues)
