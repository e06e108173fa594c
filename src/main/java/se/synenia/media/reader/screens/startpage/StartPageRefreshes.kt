package se.synenia.media.reader.screens.startpage

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/** Requests to load the start page again, from the start page's activity to its content. */
class StartPageRefreshes {
    private val subject = PublishSubject.create<Unit>()

    val requests: Observable<Unit> = subject

    fun request() = subject.onNext(Unit)
}
