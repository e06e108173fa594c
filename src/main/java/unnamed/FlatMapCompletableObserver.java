/*
 * Maps each upstream item to a CompletableSource, subscribes to all of them at once, and completes
 * downstream only when the upstream and every inner source have finished. The inherited
 * AtomicInteger counts active sources: upstream counts as one, and each inner adds one. The first
 * error tears everything down and is handed to downstream through errors.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class FlatMapCompletableObserver extends AtomicInteger implements Disposable, Observer {

    public final CompositeDisposable inners;

    public final Function mapper;

    public volatile boolean done;

    public final CompletableObserver downstream;

    public final AtomicThrowable errors;

    public Disposable upstream;

    public FlatMapCompletableObserver(CompletableObserver downstream, Function mapper)
    {
        this.downstream = downstream;
        this.mapper = mapper;
        errors = new AtomicThrowable(0);
        inners = new CompositeDisposable(0);
        // The initial 1 stands for the upstream itself, so the count cannot reach zero while
        // upstream is still running.
        lazySet(1);
    }

    public final void dispose()
    {
        done = true;
        upstream.dispose();
        inners.dispose();
        errors.tryTerminateAndReport();
    }

    public final boolean isDisposed()
    {
        return upstream.isDisposed();
    }

    public final void onComplete()
    {
        // Reached once per finished source. Only the call that brings the count to zero terminates
        // downstream.
        if(decrementAndGet() == 0)
            errors.tryTerminateConsumer(downstream);
    }

    public final void onError(Throwable throwable)
    {
        // Only the first error recorded passes this check and tears everything down. Later errors
        // are absorbed by errors.
        if(errors.addThrowable(throwable))
        {
            done = true;
            upstream.dispose();
            inners.dispose();
            errors.tryTerminateConsumer(downstream);
        }
    }

    public final void onNext(Object value)
    {
        InnerObserver inner;
        CompletableSource source;
        try
        {
            source = (CompletableSource)Objects.requireNonNull(mapper.apply(value), "The mapper returned a null CompletableSource");
        }
        catch (Throwable throwable)
        {
            // Fatal throwables are rethrown at once. Other mapper failures cancel upstream and
            // take the error path.
            CoroutineRunner.throwIfFatal(throwable);
            upstream.dispose();
            onError(throwable);
            return;
        }
        // Counts the inner before subscribing, so if the inner completes synchronously the count
        // cannot drop to zero early.
        getAndIncrement();
        inner = new InnerObserver(this);
        // Skips the subscription once disposed or errored, or when inners refuses the new
        // observer.
        if(!done && inners.add(inner))
            ((Completable)source).subscribe(inner);
    }

    public final void onSubscribe(Disposable disposable)
    {
        if(DisposableHelper.validate(upstream, disposable))
        {
            upstream = disposable;
            downstream.onSubscribe(this);
        }
    }
}
