package se.synenia.media.reader.model

import android.graphics.Typeface

/** The reader's text settings: size factor, line spacing, line width (a fraction), colours, font. */
data class ReaderSettingsValues(
    val textSizeFactor: Float,
    val lineSpacing: Float,
    val lineWidth: Float,
    val displayMode: AppDisplayMode,
    val isTtsEnabled: Boolean,
    val typeface: Typeface?,
)
