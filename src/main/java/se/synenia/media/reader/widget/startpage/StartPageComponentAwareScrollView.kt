package se.synenia.media.reader.widget.startpage

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/** The start page's vertical scroller; the start page fragment follows its scroll. */
class StartPageComponentAwareScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ScrollView(context, attrs)
