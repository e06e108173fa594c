/*
 * Each trigger runs load on the IO scheduler through switchMapSingle: the first subscribe, a
 * refresh request or a change of the preferred-title preference. A newer trigger drops the older
 * load's result. load reads the titles and the preferred title, fetches the page and falls back to
 * the newest file kept on disk. publish then posts the model, or a "nothing new" event when the
 * model is unchanged.
 */
package se.synenia.media.reader.screens.startpage

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.security.MessageDigest
import se.synenia.media.reader.net.ConfigurationRepository
import se.synenia.media.reader.net.HttpRepository
import se.synenia.media.reader.screens.startpage.model.HomePageModel
import se.synenia.media.reader.screens.startpage.model.HomePageModel.StartPageContent
import se.synenia.media.reader.screens.usertitlepicker.UserTitlePickerDialog
import se.synenia.media.reader.utils.Event
import se.synenia.prenly.domain.model.HttpError
import se.synenia.prenly.domain.model.Repository
import se.synenia.prenly.domain.model.StartPageData
import se.synenia.prenly.domain.model.Title
import timber.log.Timber

/**
 * The start page's content: loaded when subscribed, again on each refresh request and when the
 * user picks another preferred title. Each page fetched is kept under its checksum; when the
 * server can't be reached the page kept is shown, and with none kept, the error.
 */
class HomePageViewModel(
    private val context: Context,
    private val repository: Repository,
    private val configuration: ConfigurationRepository,
    private val refreshes: StartPageRefreshes,
) : ViewModel() {

    private val uiData = MutableLiveData<HomePageModel>()
    private val uiEvents = MutableLiveData<Event<Boolean>>()
    private val disposables = CompositeDisposable()
    /**
     * Default preferences, which hold UserTitlePickerDialog's preferred-title key.
     */
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun uiData(): LiveData<HomePageModel> = uiData

    /** Emits when a load ended with nothing new to show. */
    fun uiEvents(): LiveData<Event<Boolean>> = uiEvents

    /**
     * The leading Unit starts the first load at once. An error ends the pipeline, and later
     * triggers load nothing until this method is called again.
     */
    fun subscribeForHomePageUiState() {
        // Clearing first keeps a second call from leaving two pipelines running side by side.
        disposables.clear()
        disposables.add(
            Observable.merge(refreshes.requests, preferredTitleChanges())
                .startWithItem(Unit)
                .switchMapSingle { Single.fromCallable(::load).subscribeOn(Schedulers.io()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::publish) { Timber.e(it, "Start page not loaded") }
        )
    }

    private fun publish(model: HomePageModel) {
        // Uses HomePageModel equality: an identical reload leaves uiData as it is and raises the
        // event instead.
        if (model == uiData.value) uiEvents.value = Event(true) else uiData.value = model
    }

    private fun load(): HomePageModel {
        // Titles are read blocking on the IO thread; a failure gives an empty list instead of
        // ending the load.
        val titles = runCatching { configuration.titles.blockingGet() }.getOrDefault(emptyList())
        val preferredId = preferences.getInt(UserTitlePickerDialog.PREFERRED_TITLE_KEY, NO_TITLE)
        // Null when no title was picked (NO_TITLE) or when the picked id is not among the titles.
        val preferred = titles.firstOrNull { it.id == preferredId }
        val kept = keptStartPages(context)
        val result = repository.fetchStartPage()
        result.data?.let { data ->
            val text = HttpRepository.json.encodeToString(StartPageData.serializer(), data)
            val checksum = checksum(text)
            kept.mkdirs()
            // The same content gives the same file name, so refetching an unchanged page
            // overwrites one file.
            File(kept, "$checksum.json").writeText(text)
            return content(data, text, checksum, titles, preferred)
        }
        // Reached only when the fetch had no data. The most recently modified file is shown, with
        // its name used as the checksum.
        kept.listFiles()?.maxByOrNull { it.lastModified() }?.let { file ->
            Timber.w(result.error, "Start page kept from before")
            val text = file.readText()
            val data = HttpRepository.json.decodeFromString(StartPageData.serializer(), text)
            return content(data, text, file.nameWithoutExtension, titles, preferred)
        }
        // With no page and no kept file, the model holds the error content and no checksums.
        return HomePageModel(StartPageContent.Error(cause(result.error)), null, null, preferred)
    }

    /**
     * The second checksum also covers the titles, through the list's string form, so a change in
     * the titles alters it even when the page is identical.
     */
    private fun content(data: StartPageData, text: String, checksum: String, titles: List<Title>, preferred: Title?) =
        HomePageModel(StartPageContent.Content(data), checksum, checksum(text + titles), preferred)

    /** While the device is online, a failed fetch means the server could not be reached. */
    private fun cause(error: Throwable?): Throwable? {
        val network = context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo
        // When connected, the error is wrapped as ServerUnreachableError. With no network or no
        // connection, it is returned as it is, possibly null.
        return if (network?.isConnected == true) HttpError.ServerUnreachableError(error) else error
    }

    private fun preferredTitleChanges(): Observable<Unit> = Observable.create { emitter ->
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == UserTitlePickerDialog.PREFERRED_TITLE_KEY) emitter.onNext(Unit)
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Disposing the subscription unregisters the listener.
        emitter.setCancellable { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        private const val NO_TITLE = -1

        /** Where the start pages fetched are kept, each as <checksum>.json. */
        @JvmStatic
        fun keptStartPages(context: Context) = File(context.filesDir, "startpages")

        /**
         * Hex MD5 of the UTF-8 bytes: 16 bytes, each written as two lowercase hex digits, 32
         * characters in all; e.g. a byte of 10 becomes "0a".
         */
        private fun checksum(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
