/*
 * Shows a dialog listing titles from the configuration repository, filling its rows asynchronously
 * once the titles arrive on the main thread. Tapping a row saves that title's id to the default
 * shared preferences, then tells the listener set beforehand the row's position and name. The
 * subscription is kept in a disposable set that is cleared when the fragment is destroyed.
 */
package se.synenia.media.reader.screens.usertitlepicker

import android.app.Dialog
import android.os.Bundle
import android.preference.PreferenceManager
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import se.synenia.media.reader.R
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.prenly.domain.model.Title
import timber.log.Timber

/**
 * Lists the app config's titles. The one picked is stored as the user's preferred title (its id,
 * under [PREFERRED_TITLE_KEY] in the default preferences) and handed to the listener.
 */
class UserTitlePickerDialog : DialogFragment() {

    /**
     * Held only in memory, so a fragment the system recreates has no listener until one is set
     * again.
     */
    private var onTitleSelectedListener: OnTitleSelectedListener? = null
    private val disposables = CompositeDisposable()

    fun setOnTitleSelectedListener(listener: OnTitleSelectedListener?) {
        onTitleSelectedListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val names = ArrayAdapter<String>(requireContext(), android.R.layout.select_dialog_item)
        // Shared by the subscription and the click handler: empty until the titles load, then
        // replaced, so row positions index it directly.
        var titles = emptyList<Title>()
        disposables.add(
            ConfigurationRepositoryFactory.getRepo().titles
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    titles = it
                    names.clear()
                    names.addAll(it.map(Title::name))
                }, { Timber.w(it, "No titles to pick from") })
        )
        // The adapter may still be empty when the dialog is built; its rows appear when the
        // subscription fills it.
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.user_title_picker_title)
            .setAdapter(names) { _, position -> select(position, titles[position]) }
            .create()
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk later, so the listener
     * can run before the write is stored.
     */
    private fun select(position: Int, title: Title) {
        PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
            .putInt(PREFERRED_TITLE_KEY, title.id).apply()
        onTitleSelectedListener?.onTitleSelected(position, title.name)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    fun interface OnTitleSelectedListener {
        fun onTitleSelected(position: Int, title: String?)
    }

    companion object {
        const val PREFERRED_TITLE_KEY = "user_preferred_title"
    }
}
