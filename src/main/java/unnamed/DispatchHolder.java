/*
 * Bundles many unrelated callback and helper roles into one class: each constructor fixes kind and
 * fills first and second, and most instance methods cast those two fields to the types their own
 * role expects, so calling a method on an instance built for another role generally fails with a
 * ClassCastException. The roles include preference storage on a work database, routing a message
 * intent to a started or bound service, per-key counted locks returned to a small pool, writing
 * extension fields in field-number order, action mode and view pager adapters, a per-class
 * serializer cache, network callback forwarding and stream observers. Across instances, the static
 * sharedConnection is created once under lock, and instance is the object getInstance builds on
 * its first call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import kotlinx.serialization.KSerializer;

public final class DispatchHolder implements ActionModeCallback, IndicatorPager, SuccessHandler, ResponseAdapter,
        ElementPruner, StackTraceTrimmer, HttpCallback, StreamObserver, DataLoadCallback, SerializerCache,
        InstanceProvider {
    /**
     * Created lazily by bindService under lock and then reused for every later bind from any
     * instance.
     */
    public static ServiceBinder sharedConnection;
    /**
     * Filled by getInstance on its first call; later calls return this object and ignore their
     * activity argument.
     */
    public static DispatchHolder instance;
    /**
     * Monitor that guards the check-and-create of sharedConnection in bindService.
     */
    public static final Object lock = new Object();
    // Selects which of the roles this instance plays; first and second hold that role's state.
    public final int kind;
    public Object first;
    public Object second;

    /**
     * Stores both state objects exactly as passed; no checks are made, so a wrong type only shows
     * up when a method casts it.
     */
    public DispatchHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Looks up the resources of another installed package by name. When that package is missing, a
     * warning is logged and the caller's own resources and package name are used instead, so a
     * lookup failure still yields a usable PackageResources.
     */
    public static PackageResources getPackageResources(Context context, String packageName) {
        try {
            Resources resourcesForApplication = context.getPackageManager().getResourcesForApplication(packageName);
            return new PackageResources(resourcesForApplication, packageName);
        } catch (PackageManager.NameNotFoundException unused) {
            Log.w("OssLicenses", "Unable to get resources for " + packageName + ", using local resources.");
            return new PackageResources(context.getResources(), context.getPackageName());
        }
    }

    /**
     * Builds the shared instance on first call with kind 28, then creates the client from the
     * application context the constructor stored in second; second must be read before first is
     * assigned, so this order matters.
     */
    public static DispatchHolder getInstance(AppCompatActivity appCompatActivity) {
        if (instance == null) {
            DispatchHolder holder = new DispatchHolder(appCompatActivity);
            instance = holder;
            Object clientKey = PlayServicesClient.CLIENT_KEY;
            ClientSettings settings = ClientSettings.DEFAULT_SETTINGS;
            Context context = (Context) holder.second;
            ClientApi api = PlayServicesClient.API;
            holder.first = new PlayServicesClient(context, api, null, settings);
        }
        return instance;
    }

    /**
     * Hands the intent to the shared service connection. When wakeful, it returns a task that
     * already holds -1 instead of waiting for delivery; otherwise the send's own task is continued
     * with ResultContinuation on a DirectExecutor.
     */
    public static PendingTask bindService(Context context, Intent intent, boolean wakeful) {
        ServiceBinder connection;
        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Binding to service");
        }
        synchronized (lock) {
            if (sharedConnection == null) {
                sharedConnection = new ServiceBinder(context);
            }
            connection = sharedConnection;
        }
        if (wakeful) {
            if (ServiceStarter.getInstance().hasWakeLockPermission(context)) {
                synchronized (WakeLockRegistry.LOCK) {
                    WakeLockRegistry.init(context);
                    // The boolean extra marks an intent that already holds a wake lock, so the
                    // wake lock is acquired only the first time the same intent comes through; the
                    // extra is set to true before sending.
                    boolean alreadyWakeful = intent.getBooleanExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", false);
                    intent.putExtra("com.google.firebase.iid.WakeLockHolder.wakefulintent", true);
                    if (!alreadyWakeful) {
                        WakeLockRegistry.wakeLock.acquire(WakeLockRegistry.TIMEOUT_MS);
                    }
                    connection.send(intent).addCompletionListener(new IntentListener(intent, 15));
                }
            } else {
                // Without the wake lock permission the intent is still sent, but no wake lock is
                // taken and no completion listener is attached.
                connection.send(intent);
            }
            return TaskHelper.forResult(-1);
        }
        return connection.send(intent).continueWith(new DirectExecutor(2), new ResultContinuation(11));
    }

    /**
     * Decodes through ImageDecoder with a listener given the target size and options. A source
     * that decodes to anything other than an AnimatedImageDrawable, such as a still bitmap, raises
     * IOException carrying the drawable in its message.
     */
    public static AnimatedImageResource decodeAnimatedImage(ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new TargetSizeListener(width, height, options));
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new AnimatedImageResource((AnimatedImageDrawable) decodeDrawable, 0);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: " + decodeDrawable);
    }

    /**
     * Kind 0 instances only. The insert runs between the calls c and o on the database; k sits in
     * finally, so it runs whether or not the insert throws, while o is skipped when the insert
     * throws.
     */
    public void insertPreference(Preference preference) {
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.first;
        workDatabase_Impl.b();
        workDatabase_Impl.c();
        try {
            ((PreferenceInsertAdapter) this.second).insert(preference);
            workDatabase_Impl.o();
        } finally {
            workDatabase_Impl.k();
        }
    }

    /**
     * Prepares a message intent and routes it either to a started service or to the bound
     * connection.
     */
    public PendingTask handleIntent(Intent intent) {
        String stringExtra = intent.getStringExtra("gcm.rawData64");
        // A base64 payload under gcm.rawData64 is replaced by its decoded bytes under rawData, so
        // later steps see only the byte form.
        if (stringExtra != null) {
            intent.putExtra("rawData", Base64.decode(stringExtra, Base64.DEFAULT));
            intent.removeExtra("gcm.rawData64");
        }
        boolean atLeastO = PlatformVersion.isAtLeastO();
        Context context = (Context) this.first;
        // The start-service path is taken when the platform is older than O, the app targets below
        // O, or the intent carries FLAG_RECEIVER_FOREGROUND; for example, an app targeting O on an
        // O device with no foreground flag skips it and binds instead.
        if (!atLeastO || context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.O || (intent.getFlags() & Intent.FLAG_RECEIVER_FOREGROUND) != 0) {
            DirectExecutor executor = (DirectExecutor) this.second;
            // Both the start call and its continuation run on the DirectExecutor stored in second;
            // the continuation is told whether the foreground flag was set.
            return TaskHelper.call(executor, new StartServiceCallable(0, context, intent)).continueWithTask(executor, new StartServiceContinuation(context, intent, (intent.getFlags() & Intent.FLAG_RECEIVER_FOREGROUND) != 0));
        }
        // Reached only with the foreground flag clear, so the wakeful argument here is always
        // false and bindService takes its non-wakeful path.
        return bindService(context, intent, (intent.getFlags() & Intent.FLAG_RECEIVER_FOREGROUND) != 0);
    }

    /**
     * Releases one holder's interest in the per-key lock. The count drops by one; at zero the
     * entry is taken out of the map and offered back to the pool. For example, a count of 2
     * becomes 1 and the lock stays mapped, while a count of 1 becomes 0 and the lock is removed.
     */
    public void releaseLock(String key) {
        CountedLock countedLock;
        synchronized (this) {
            CountedLock current = (CountedLock) ((HashMap) this.first).get(key);
            // A key with no map entry is rejected by this check before any count is touched.
            Preconditions.checkNotNull(current, "Argument must not be null");
            int threads = current.interestedThreads;
            if (threads >= 1) {
                int remaining = threads - 1;
                current.interestedThreads = remaining;
                if (remaining == 0) {
                    CountedLock removed = (CountedLock) ((HashMap) this.first).remove(key);
                    // The removed object must be the same lock that was counted down; anything
                    // else throws IllegalStateException naming both locks and the key.
                    if (removed.equals(current)) {
                        LockPool pool = (LockPool) this.second;
                        synchronized (pool.queue) {
                            // The pool keeps at most 10 spare locks; a lock released while 10 are
                            // already queued is dropped.
                            if (pool.queue.size() < 10) {
                                pool.queue.offer(removed);
                            }
                        }
                    } else {
                        throw new IllegalStateException("Removed the wrong lock, expected to remove: " + current + ", but actually removed: " + removed + ", safeKey: " + key);
                    }
                }
                countedLock = current;
            } else {
                // A count below 1 means the lock is not held, so releasing it is an error.
                throw new IllegalStateException("Cannot release a lock that is not held, safeKey: " + key + ", interestedThreads: " + current.interestedThreads);
            }
        }
        // Unlocking happens after the holder's monitor is released, so the map and pool
        // bookkeeping is finished before another thread can take this lock.
        countedLock.lock.unlock();
    }

    // Writes the pending extension entries whose field number is below the given one.
    public void writeFields(int endNumber, CodedOutput output) {
        // Invariant: second is the next unwritten entry, or null once the iterator is used up. The
        // entries come from a sorted set, so the loop stops at the first entry whose number is at
        // or above endNumber and leaves it pending for a later call.
        while (true) {
            Map.Entry entry = (Map.Entry) this.second;
            // For example, with pending entries numbered 5 and 12 and endNumber 10, entry 5 is
            // written and the loop returns with 12 still in second.
            if (entry != null && ((ExtensionDescriptor) entry.getKey()).number < endNumber) {
                ExtensionDescriptor key = (ExtensionDescriptor) ((Map.Entry) this.second).getKey();
                Object value = ((Map.Entry) this.second).getValue();
                FieldSet defaults = FieldSet.DEFAULT_INSTANCE;
                FieldType fieldType = key.type;
                boolean repeated = key.repeated;
                int number = key.number;
                // Repeated values are written with one tag per element rather than packed into a
                // single length-delimited field.
                if (repeated) {
                    List<Object> list = (List) value;
                    if (fieldType == FieldType.GROUP) {
                        for (Object element : list) {
                            // A group element is framed by a start-group tag (wire type 3) and an
                            // end-group tag (wire type 4) with the same field number around the
                            // message body.
                            output.writeTag(number, 3);
                            ((AbstractMessage) element).writeTo(output);
                            output.writeTag(number, 4);
                        }
                    } else {
                        for (Object element : list) {
                            output.writeTag(number, fieldType.getWireType());
                            FieldSet.writeElement(output, fieldType, element);
                        }
                    }
                } else if (fieldType == FieldType.GROUP) {
                    AbstractMessage message = (AbstractMessage) value;
                    output.writeTag(number, 3);
                    message.writeTo(output);
                    output.writeTag(number, 4);
                } else {
                    output.writeTag(number, fieldType.getWireType());
                    FieldSet.writeElement(output, fieldType, value);
                }
                // When the iterator runs out, second becomes null, which ends this call and makes
                // any later call return immediately.
                Iterator iterator = (Iterator) this.first;
                if (iterator.hasNext()) {
                    this.second = (Map.Entry) iterator.next();
                } else {
                    this.second = null;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public final boolean onActionItemClicked(ActionModeHandle mode, MenuItem menuItem) {
        // Forwards unchanged to the wrapped callback in first; the other action mode methods add
        // window work around the same delegation.
        return ((ActionModeCallback) this.first).onActionItemClicked(mode, menuItem);
    }

    @Override
    public final void onLoadFailed(Exception exc) {
        SourceGenerator generator = (SourceGenerator) this.second;
        LoadData loadData = (LoadData) this.first;
        LoadData current = generator.loadData;
        if (current == null || current != loadData) {
            return;
        }
        SourceGenerator sourceGenerator = (SourceGenerator) this.second;
        LoadData data = (LoadData) this.first;
        FetcherReadyCallback callback = sourceGenerator.callback;
        DataCacheKey originalKey = sourceGenerator.originalKey;
        ResourceFetcher fetcher = data.fetcher;
        callback.onDataFetcherFailed(originalKey, exc, fetcher, fetcher.getDataSource());
    }

    @Override
    public final void prune(PrunableCollection collection) {
        ObjectIntMap counts = (ObjectIntMap) this.second;
        counts.clear();
        for (Object element : collection) {
            Object key = ((KeySelector) this.first).keyOf(element);
            int index = counts.findKeyIndex(key);
            int count = 0;
            if (index >= 0) {
                count = counts.values[index];
            }
            // A count of 7 means seven elements with this key were already kept.
            if (count == 7) {
                collection.remove(element);
            } else {
                counts.set(count + 1, key);
            }
        }
    }

    @Override
    public final KSerializer serializerFor(KClassHandle classHandle) {
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) this.second;
        Class type = JvmClassMapping.javaClass(classHandle);
        Object entry = concurrentHashMap.get(type);
        if (entry == null) {
            entry = new CacheEntry((KSerializer) ((UnaryFunction) this.first).invoke(classHandle));
            Object existing = concurrentHashMap.putIfAbsent(type, entry);
            if (existing != null) {
                entry = existing;
            }
        }
        return ((CacheEntry) entry).serializer;
    }

    @Override
    public final void onDestroyActionMode(ActionModeHandle mode) {
        ((ActionModeCallback) this.first).onDestroyActionMode(mode);
        CompatDelegate delegate = (CompatDelegate) this.second;
        if (delegate.actionModePopup != null) {
            delegate.window.getDecorView().removeCallbacks(delegate.showActionModePopup);
        }
        if (delegate.actionModeView != null) {
            ViewAnimation fadeAnimation = delegate.fadeAnimation;
            if (fadeAnimation != null) {
                // A running fade is cancelled before the new one starts, so only the new fade
                // drives the view's alpha.
                fadeAnimation.cancel();
            }
            ViewAnimation animation = ViewHelpers.animate(delegate.actionModeView);
            animation.alpha(0.0f);
            delegate.fadeAnimation = animation;
            animation.setListener(new ActionModeFadeListener(this, 2));
        }
        ((ActionModeHost) delegate.appCompatCallback).onSupportActionModeFinished(delegate.actionMode);
        // Cleared only after the host callback, which is handed the finishing action mode.
        delegate.actionMode = null;
        ViewGroup viewGroup = delegate.subDecor;
        WeakHashMap weakHashMap = ViewHelpers.viewAnimators;
        InsetsHelper.requestApplyInsets(viewGroup);
        delegate.refreshDecor();
    }

    @Override
    public final Type responseType() {
        return (Type) this.first;
    }

    @Override
    public Object adapt(ApiCall call) {
        Executor executor = (Executor) this.second;
        return executor == null ? call : new ExecutorBoundCall(executor, call);
    }

    @Override
    public int getCount() {
        RecyclerView.Adapter adapter = ((ViewPager2) this.second).getAdapter();
        if (adapter != null) {
            return adapter.getItemCount();
        }
        return 0;
    }

    @Override
    public final boolean onCreateActionMode(ActionModeHandle mode, MenuModel menu) {
        return ((ActionModeCallback) this.first).onCreateActionMode(mode, menu);
    }

    @Override
    public final boolean isEqualKey(Object obj, Object obj2) {
        KeySelector selector = (KeySelector) this.first;
        return KotlinIntrinsics.areEqual(selector.keyOf(obj), selector.keyOf(obj2));
    }

    @Override
    public final boolean isEmpty() {
        ViewPager2 viewPager2 = (ViewPager2) this.second;
        if (viewPager2 != null) {
            RecyclerView.Adapter adapter = viewPager2.getAdapter();
            if (adapter != null && adapter.getItemCount() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onPrepareActionMode(ActionModeHandle mode, MenuModel menu) {
        ViewGroup viewGroup = ((CompatDelegate) this.second).subDecor;
        WeakHashMap weakHashMap = ViewHelpers.viewAnimators;
        InsetsHelper.requestApplyInsets(viewGroup);
        return ((ActionModeCallback) this.first).onPrepareActionMode(mode, menu);
    }

    @Override
    public final void onDataReady(Object obj) {
        SourceGenerator generator = (SourceGenerator) this.second;
        LoadData loadData = (LoadData) this.first;
        LoadData current = generator.loadData;
        if (current == null || current != loadData) {
            return;
        }
        SourceGenerator sourceGenerator = (SourceGenerator) this.second;
        LoadData data = (LoadData) this.first;
        DiskCachePolicy policy = sourceGenerator.helper.cachePolicy;
        if (obj != null && policy.isDataCacheable(data.fetcher.getDataSource())) {
            sourceGenerator.dataToCache = obj;
            sourceGenerator.callback.reschedule(RunReason.SWITCH_TO_SOURCE_SERVICE);
        } else {
            FetcherReadyCallback callback = sourceGenerator.callback;
            ResourceKey sourceKey = data.sourceKey;
            ResourceFetcher fetcher = data.fetcher;
            callback.onDataFetcherReady(sourceKey, obj, fetcher, fetcher.getDataSource(), sourceGenerator.originalKey);
        }
    }

    @Override
    public void onResponse(RawCall rawCall, RawResponse rawResponse) {
        ApiCallback callback = (ApiCallback) this.first;
        ApiCall call = (ApiCall) this.second;
        ApiResponse response;
        try {
            response = call.parseResponse(rawResponse);
        } catch (Throwable th) {
            EncodingField.throwIfFatal(th);
            try {
                callback.onFailure(call, th);
                return;
            } catch (Throwable th2) {
                EncodingField.throwIfFatal(th2);
                th2.printStackTrace();
                return;
            }
        }
        try {
            callback.onResponse(call, response);
        } catch (Throwable th) {
            EncodingField.throwIfFatal(th);
            th.printStackTrace();
        }
    }

    @Override
    public final int getCurrentItem() {
        return ((ViewPager2) this.second).getCurrentItem();
    }

    @Override
    public final Object get() {
        Context context = ((ContextHolder) ((ContextModule) this.first).holder).context;
        Object config = ((InstanceProvider) this.second).get();
        return new ServiceComponent(context, (ServiceConfig) config);
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= 1024) {
            return stackTrace;
        }
        StackTraceTrimmer[] trimmers = (StackTraceTrimmer[]) this.first;
        StackTraceElement[] trimmed = stackTrace;
        for (int i = 0; i < 1; i++) {
            StackTraceTrimmer trimmer = trimmers[i];
            if (trimmed.length <= 1024) {
                break;
            }
            trimmed = trimmer.trim(stackTrace);
        }
        return trimmed.length > 1024 ? ((MiddleOutTrimmer) this.second).trim(trimmed) : trimmed;
    }

    @Override
    public void onComplete() {
        switch (this.kind) {
            case 19:
                ((StreamObserver) this.first).onComplete();
                return;
            default:
                ((BlockingSink) this.first).finish(null);
                return;
        }
    }

    @Override
    public void onError(Throwable th) {
        switch (this.kind) {
            case 19:
                ((StreamObserver) this.first).onError(th);
                return;
            default:
                ((BlockingSink) this.first).finish(th);
                return;
        }
    }

    @Override
    public void onNext(Object value) {
        switch (this.kind) {
            case 19:
                ((StreamObserver) this.first).onNext(value);
                return;
            default:
                try {
                    // Declares the InterruptedException that put may raise so it can be caught here.
                    if (false) {
                        throw (InterruptedException) null;
                    }
                    SinkUtils.put((ValueSink) this.first, value);
                } catch (InterruptedException e) {
                }
                return;
        }
    }

    @Override
    public void onSubscribe(DisposableHandle disposable) {
        switch (this.kind) {
            case 19:
                ((StreamObserver) this.first).onSubscribe(disposable);
                Object latest = ((BehaviorValue) this.second).latest;
                if (latest != null && !disposable.isDisposed()) {
                    ((StreamObserver) this.first).onNext(latest);
                }
                return;
            default:
                AtomicReference reference;
                do {
                    reference = (AtomicReference) this.second;
                    if (reference.compareAndSet(null, disposable)) {
                        return;
                    }
                } while (reference.get() == null);
                disposable.dispose();
                return;
        }
    }

    @Override
    public final void setCurrentItem(int item) {
        ((ViewPager2) this.second).setCurrentItem(item, true);
    }

    @Override
    public final void addOnPageChangeListener(PageChangeListenerHelper helper) {
        KotlinIntrinsics.checkNotNullParameter(helper, "onPageChangeListenerHelper");
        PageChangeCallback callback = new PageChangeCallback(helper, 2);
        this.first = callback;
        ((ArrayList) ((ViewPager2) this.second).m.b).add(callback);
    }

    @Override
    public final void removeOnPageChangeListener() {
        PageChangeCallback callback = (PageChangeCallback) this.first;
        if (callback != null) {
            ((ArrayList) ((ViewPager2) this.second).m.b).remove(callback);
        }
    }

    @Override
    public final PendingTask then(Object obj) {
        AppSettings settings = (AppSettings) obj;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return TaskHelper.forResult(null);
        }
        ReportUploader uploader = (ReportUploader) ((SettingsTask) this.second).owner;
        CrashlyticsController.ensureInitialized((CrashlyticsController) uploader.controller);
        ((CrashlyticsController) uploader.controller).reportingCoordinator.sendReports(null, (ExecutorService) this.first);
        ((CrashlyticsController) uploader.controller).unsentReportsHandled.setResult(null);
        return TaskHelper.forResult(null);
    }

    /**
     * Runs block against a fresh builder first, so it must set the parameters and return type read
     * afterwards. The key is className, a dot and a descriptor of the form name(parameters)return;
     * a return type longer than one character goes through Strings.surround with ';' and L, while
     * a one-character type such as V stays as is.
     */
    public void registerFunction(UnaryFunction block, String name) {
        Map signatures = ((SignatureCollector) this.second).signatures;
        FunctionSignatureBuilder builder = new FunctionSignatureBuilder(this, name);
        block.invoke(builder);
        ArrayList parameters = builder.parameters;
        ArrayList parameterTypes = new ArrayList<>(CollectionUtils.sizeOrDefault(parameters, 10));
        for (ValuePair pair : (ArrayList<ValuePair>) parameters) {
            // The first halves of the pairs are type strings joined into the descriptor; the
            // second halves are qualifiers kept in the same parameter order.
            parameterTypes.add((String) pair.first);
        }
        String returnType = (String) builder.returnType.first;
        String functionName = builder.name;
        String descriptor = new StringBuilder().append(functionName).append('(')
                .append(Iterables.joinToString(parameterTypes, "", null, null, DescriptorMappers.ELEMENT_MAPPER, 30))
                .append(')').append(returnType.length() > 1 ? Strings.surround(';', "L", returnType) : returnType)
                .toString();
        String className = (String) this.first;
        String key = className + "." + descriptor;
        TypeQualifiers returnQualifiers = (TypeQualifiers) builder.returnType.second;
        ArrayList parameterQualifiers = new ArrayList<>(CollectionUtils.sizeOrDefault(parameters, 10));
        for (ValuePair pair : (ArrayList<ValuePair>) parameters) {
            parameterQualifiers.add((TypeQualifiers) pair.second);
        }
        // A second registration with the same key replaces the earlier signature.
        signatures.put(key, new PredefinedSignature(returnQualifiers, parameterQualifiers));
    }

    /**
     * Returns null both when no row matches the key and when the stored long_value is SQL NULL.
     * The cursor and query are released in finally, even when reading throws.
     */
    public Long getLongValue(String key) {
        RoomQuery query = RoomQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        query.bindString(1, key);
        WorkDatabase database = (WorkDatabase_Impl) this.first;
        database.b();
        Cursor cursor = database.m(query);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final boolean isNotEmpty() {
        ViewPager2 viewPager2 = (ViewPager2) this.second;
        KotlinIntrinsics.checkNotNullParameter(viewPager2, "<this>");
        RecyclerView.Adapter adapter = viewPager2.getAdapter();
        return (adapter != null ? adapter.getItemCount() : 0) > 0;
    }

    @Override
    public final void onFailure(RawCall rawCall, IOException e) {
        try {
            ((ApiCallback) this.first).onFailure((ApiCall) this.second, e);
        } catch (Throwable th) {
            EncodingField.throwIfFatal(th);
            th.printStackTrace();
        }
    }

    public String getString(String name) {
        String packageName = (String) this.second;
        Resources resources = (Resources) this.first;
        // getIdentifier returns 0 when no string resource has that name, which becomes a null
        // result.
        int identifier = resources.getIdentifier(name, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    /**
     * Note the order: second comes before first, the reverse of the three-argument
     * constructor.
     */
    public DispatchHolder(int kind, Object second, Object first, boolean z) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * first is left null here.
     */
    public DispatchHolder(Object second, int kind) {
        this.kind = kind;
        this.second = second;
    }

    /**
     * Kind 13 backs prune and isEqualKey; the count map in second is reused and cleared on each
     * prune.
     */
    public DispatchHolder(KeySelector selector) {
        this.kind = 13;
        this.first = selector;
        ObjectIntMap empty = EmptyMaps.EMPTY;
        this.second = new ObjectIntMap();
    }

    /**
     * Kind 0 backs insertPreference and getLongValue; the insert adapter is built on the same
     * database object.
     */
    public DispatchHolder(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 0;
        this.first = workDatabase_Impl;
        this.second = new PreferenceInsertAdapter(workDatabase_Impl, 1);
    }

    /**
     * Kind 28 stores the application context; first is filled in afterwards by getInstance.
     */
    public DispatchHolder(AppCompatActivity appCompatActivity) {
        this.kind = 28;
        this.second = appCompatActivity.getApplicationContext();
    }

    /**
     * Kind 14 backs trim: the given trimmers are tried first, and the middle-out trimmer built
     * with 25 handles traces still over 1024 frames.
     */
    public DispatchHolder(StackTraceTrimmer[] trimmers) {
        this.kind = 14;
        this.first = trimmers;
        this.second = new MiddleOutTrimmer(25);
    }

    /**
     * Kind 26 holds the lower and upper inset bounds that toString prints.
     */
    public DispatchHolder(WindowInsetsAnimation.Bounds bounds) {
        this.kind = 26;
        this.first = InsetValues.from(bounds.getLowerBound());
        this.second = InsetValues.from(bounds.getUpperBound());
    }

    /**
     * Kind 5 requires lower.offset to be at most upper.offset; equal offsets are accepted, and a
     * reversed pair throws IllegalArgumentException before either field is set.
     */
    public DispatchHolder(Position lower, Position upper) {
        this.kind = 5;
        if (lower.offset <= upper.offset) {
            this.first = lower;
            this.second = upper;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Kind 23 keeps resources and the package that owns a known string resource, the state
     * getString reads; any other kind keeps the context and a DirectExecutor, the state
     * handleIntent reads.
     */
    public DispatchHolder(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 23:
                Assertions.checkNotNull(context);
                Resources resources = context.getResources();
                this.first = resources;
                this.second = resources.getResourcePackageName(CommonStrings.common_google_play_services_unknown_issue);
                return;
            default:
                this.first = context;
                this.second = new DirectExecutor(2);
                return;
        }
    }

    /**
     * Kind 11 primes second with the first entry so writeFields can test it without advancing; an
     * empty extension set leaves second null, and writeFields then writes nothing.
     */
    public DispatchHolder(ExtendableMessage message) {
        this.kind = 11;
        FieldSet extensions = message.extensions;
        Iterator it = ((SortedEntrySet) extensions.fields.entrySet()).iterator();
        this.first = it;
        if (it.hasNext()) {
            this.second = (Map.Entry) it.next();
        }
    }

    /**
     * options is accepted but not kept.
     */
    public DispatchHolder(EventTarget target, SwitchedFunction switchedFunction, EventOptions options) {
        this.kind = 17;
        this.first = target;
        this.second = switchedFunction;
    }

    /**
     * Kind 6 backs serializerFor; the factory is applied only on cache misses.
     */
    public DispatchHolder(UnaryFunction factory) {
        this.kind = 6;
        this.first = factory;
        this.second = new ConcurrentHashMap();
    }

    /**
     * Kind 21 backs registerFunction: second collects signatures and first is the class name put
     * in front of each key.
     */
    public DispatchHolder(SignatureCollector collector, String className) {
        this.kind = 21;
        this.second = collector;
        this.first = className;
    }

    /**
     * Kinds 24 and 27 get their own fresh state; any other kind gets an empty lock map and a
     * LockPool, the state releaseLock uses.
     */
    public DispatchHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 24:
                this.first = new EventParams();
                this.second = new KeyedArray(16);
                return;
            case 27:
                AvailabilityChecker checker = AvailabilityChecker.INSTANCE;
                this.first = new SparseIntArray();
                this.second = checker;
                return;
            default:
                this.first = new HashMap();
                this.second = new LockPool(1);
                return;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 18:
                Matrix3x3 matrix = (Matrix3x3) this.first;
                String str = "[ ";
                if (matrix != null) {
                    for (int i = 0; i < 9; i++) {
                        str = SingleInstanceDsl.startWith(str).append(((Matrix3x3) this.first).values[i]).append(" ").toString();
                    }
                }
                return SingleInstanceDsl.concatOf(str, "] ").append((Matrix3x3) this.first).toString();
            case 26:
                return "Bounds{lower=" + ((InsetValues) this.first) + " upper=" + ((InsetValues) this.second) + "}";
            default:
                return super.toString();
        }
    }
}
