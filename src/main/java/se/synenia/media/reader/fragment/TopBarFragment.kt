package se.synenia.media.reader.fragment

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import java.io.Serializable
import se.synenia.media.reader.R

/** A tab's screen under a top bar whose label and colours the tab gives. */
abstract class TopBarFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {

    /** Disposes subscriptions at the lifecycle event that ends the one they began in. */
    protected val lifecycleScopeProvider: AndroidLifecycleScopeProvider = AndroidLifecycleScopeProvider.from(this)

    private val topBarParams: TopBarParameters
        get() = arguments?.getSerializable(ARG_TOP_BAR_PARAMS) as? TopBarParameters ?: TopBarParameters()

    protected val topBarBackgroundColor: TopBarColor
        get() = topBarParams.backgroundColor

    protected val topBarTextColor: TopBarColor
        get() = topBarParams.textColor

    /** Kept in the arguments, so a fragment the system recreates keeps them. */
    fun setTopBarParams(topBarParams: TopBarParameters) {
        arguments = (arguments ?: bundleOf()).apply { putSerializable(ARG_TOP_BAR_PARAMS, topBarParams) }
    }

    /** The tab's label, else [defaultLabel]. */
    protected fun getFragmentLabel(@StringRes defaultLabel: Int): String = topBarParams.label ?: getString(defaultLabel)

    data class TopBarParameters(
        val label: String? = null,
        val backgroundColor: TopBarColor = TopBarColor(R.color.top_bar),
        val textColor: TopBarColor = TopBarColor(R.color.top_bar_text),
    ) : Serializable

    data class TopBarColor(@ColorRes val colorRes: Int) : Serializable {
        fun resolveColor(context: Context): Int = ContextCompat.getColor(context, colorRes)
    }

    private companion object {
        const val ARG_TOP_BAR_PARAMS = "top_bar_params"
    }
}
