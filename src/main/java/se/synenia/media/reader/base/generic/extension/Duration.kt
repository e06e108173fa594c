package se.synenia.media.reader.base.generic.extension

import android.content.Context
import kotlin.time.Duration
import se.synenia.media.reader.base.R

/** A running time as minutes and seconds, such as "19 min 5 s", or with hours when it has any. */
fun Duration.formatDuration(context: Context): String = toComponents { hours, minutes, seconds, _ ->
    if (hours > 0) context.getString(R.string.duration_hours_minutes, hours.toInt(), minutes)
    else context.getString(R.string.duration_minutes_seconds, minutes, seconds)
}
