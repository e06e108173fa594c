package se.synenia.media.reader.fragment

import android.content.Context
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import java.io.Serializable
import se.synenia.media.reader.R
import se.synenia.media.reader.thread.EventBus
import unnamed.ColorParser

/**
 * Base of the tab screens: a fragment with a top bar whose label and colours the tab gives
 * ([TopBarParameters], kept in the arguments so they outlive a recreation). While started, its
 * `onEventMainThread` methods get the events posted on [EventBus].
 */
abstract class TopBarFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    /** Ends a subscription at the lifecycle event that matches the one it was made in. */
    @JvmField
    protected val lifecycleScopeProvider: AndroidLifecycleScopeProvider = AndroidLifecycleScopeProvider.from(this)

    private val topBarParams: TopBarParameters?
        get() = arguments?.getSerializable(ARG_TOP_BAR_PARAMS) as TopBarParameters?

    val topBarBackgroundColor: TopBarColor
        get() = TopBarColor(topBarParams?.backgroundColor, R.color.top_bar)

    val topBarTextColor: TopBarColor
        get() = TopBarColor(topBarParams?.textColor, R.color.top_bar_text)

    fun setTopBarParams(topBarParams: TopBarParameters) {
        arguments = (arguments ?: Bundle()).apply { putSerializable(ARG_TOP_BAR_PARAMS, topBarParams) }
    }

    /** The tab's own label, else [defaultLabel]. */
    fun getFragmentLabel(@StringRes defaultLabel: Int): String = topBarParams?.label ?: getString(defaultLabel)

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** The tab's label and top bar colours ("#rrggbb"); null ones take the app's defaults. */
    data class TopBarParameters(
        val label: String? = null,
        val backgroundColor: String? = null,
        val textColor: String? = null,
    ) : Serializable

    /** A colour of the top bar: the tab's, else the app's colour resource. */
    class TopBarColor(private val color: String?, @ColorRes private val defaultColor: Int) {
        fun resolveColor(context: Context): Int = ColorParser.parseColor(context.getColor(defaultColor), color)
    }

    private companion object {
        const val ARG_TOP_BAR_PARAMS = "top_bar_params"
    }
}
