package se.synenia.media.reader.utils

import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/** The date in the device locale's medium style, such as "May 13, 2024". */
fun LocalDate.formatDate(): String = toString(DateTimeFormat.mediumDate())
