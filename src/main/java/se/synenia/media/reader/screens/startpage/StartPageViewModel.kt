package se.synenia.media.reader.screens.startpage

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import se.synenia.media.reader.database.IssueInfoCache
import se.synenia.media.reader.utils.IssueUtil
import se.synenia.media.reader.net.ConfigurationRepository
import se.synenia.prenly.domain.model.IssueIdentifier
import timber.log.Timber

/** The start page's state that its activity shares: title picker, refreshes, issue removal. */
class StartPageViewModel(
    private val configuration: ConfigurationRepository,
    private val refreshes: StartPageRefreshes,
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val reloadThumbnails = PublishSubject.create<Unit>()

    /** Emits when covers that did not load, and the downloaded marks, should be loaded again. */
    @JvmField
    val reloadThumbnailsIfNeededFlow: Observable<Unit> = reloadThumbnails.observeOn(AndroidSchedulers.mainThread())

    /** Whether there are titles to pick from: more than one in the app config. */
    fun showTitlePicker(): Observable<Boolean> = configuration.titles
        .map { it.size > 1 }
        .onErrorReturnItem(false)
        .toObservable()
        .observeOn(AndroidSchedulers.mainThread())

    /** Fetches the app config (again when [force]), then the start page. */
    fun fetchAppConfig(force: Boolean) {
        val config = if (force) configuration.refresh() else configuration.appConfig
        disposables.add(
            config.ignoreElement()
                .doOnError { Timber.w(it, "No app config") }
                .onErrorComplete()
                .subscribe {
                    refreshes.request()
                    reloadThumbnails.onNext(Unit)
                }
        )
    }

    /** Deletes the downloaded issue, then has the start page update its marks. */
    fun deleteIssue(identifier: IssueIdentifier) {
        disposables.add(
            Completable.fromAction { IssueInfoCache.getIssueInfo(identifier)?.let(IssueUtil::removeDownload) }
                .subscribeOn(Schedulers.io())
                .subscribe({ reloadThumbnails.onNext(Unit) }, { Timber.e(it, "Issue %s not deleted", identifier) })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
