/*
 * Packs several unrelated roles into one class with four untyped slots: building and caching a
 * themed consent view, assembling a REST client and a rollout from builder values, timing snackbar
 * records on a main-looper handler, caching per-key state pairs, supplying an upload initializer
 * from providers, computing fling targets and velocities, and collecting annotation array
 * arguments. Each method casts the slots to the types its role expects, so calling it on an
 * instance prepared for another role can fail on a cast. The snackbar pause and resume methods
 * synchronize on the lock in first, and the snackbar methods keep the current record in third and
 * the queued one in fourth.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import com.usercentrics.sdk.ui.color.UsercentricsShadedColor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.inject.Provider;

// The four untyped slots mean different things depending on the constructor that created the instance.
public final class SharedStateHolder implements VectorDecaySpec, ArrayArgumentVisitor, ObjectFactory {
    /**
     * Process-wide snackbar holder, created by getInstance on first use.
     */
    public static SharedStateHolder instance;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    /**
     * Fills all four slots directly; buildRollout and get each read all four slots in this order.
     */
    public SharedStateHolder(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Returns the view cached in second, or builds it once from the config's settings and caches
     * it there. Later calls ignore their arguments and return that same view.
     */
    public static final ConsentView getOrCreateView(SharedStateHolder holder, Context context,
            ConsentViewListener listener, Integer variantId, boolean enabled, ConsentViewConfig config) {
        ConsentView existing = (ConsentView) holder.second;
        if (existing == null) {
            ConsentSettings settings = config.settings;
            ConsentLabels labels = (ConsentLabels) settings.data.ui.general.labels;
            CookieInfoConfig cookieInfo = config.cookieInfo;
            // When cookie information is configured, its client and service, the listener and the
            // labels are published to ConsentRegistry's static fields before the view is built.
            if (cookieInfo != null) {
                CookieInfoClient previousClient = ConsentRegistry.cookieInfoClient;
                CookieInfoSettings cookieSettings = cookieInfo.settings;
                CookieInfoClient client = new CookieInfoClient(cookieSettings);
                DelegateHolder listenerHolder = new DelegateHolder(listener);
                CookieInformationService service = cookieInfo.service;
                // The service is checked before any registry field is assigned, so a null service
                // leaves the registry untouched.
                KotlinIntrinsics.checkNotNullParameter(service, "cookieInformationService");
                ConsentRegistry.cookieInfoClient = client;
                ConsentRegistry.cookieInformationService = service;
                ConsentRegistry.listenerHolder = listenerHolder;
                ConsentRegistry.labels = labels;
            }
            StyleSpec customization = settings.data.ui.customization;
            ThemeFactory themeFactory = ConsentTheme.Companion;
            Object fallback = null;
            themeFactory.getClass();
            ThemeColors.Companion.getClass();
            ColorSettings colors = (ColorSettings) customization.colors;
            UsercentricsShadedColor textColors = colors.textColors;
            // The text shades and the other colors stay nullable Integers; of these, only the
            // accent is checked for null below.
            Integer firstShade = ColorParser.parseColor(textColors.a);
            Integer secondShade = ColorParser.parseColor(textColors.b);
            Integer thirdShade = ColorParser.parseColor(textColors.c);
            Integer fourthShade = ColorParser.parseColor(textColors.d);
            Integer backgroundColor = ColorParser.parseColor(colors.background);
            Integer secondaryBackgroundColor = ColorParser.parseColor(colors.secondaryBackground);
            Integer borderColor = ColorParser.parseColor(colors.border);
            Integer linkColor = ColorParser.parseColor(colors.link);
            String overlay = colors.overlay;
            KotlinIntrinsics.checkNotNullParameter(overlay, "<this>");
            String overlayHex;
            // A blank overlay skips the alpha prefix and passes an empty string to parseColor.
            if (MathUtils.isBlank(overlay)) {
                overlayHex = "";
            } else {
                // Prefix the color with its alpha as two hex digits.
                String alphaHex = Long.toHexString(Rounding.roundToLong(colors.overlayAlpha * 255));
                // Pads a single digit. Alpha 0.02 gives round(5.1) = 5, so "5" becomes "05"; alpha
                // 0.4 gives 102 = "66", and 1.0 gives 255 = "ff".
                if (alphaHex.length() == 1) {
                    alphaHex = "0".concat(alphaHex);
                }
                // isBlank above guarantees charAt(0) exists. A leading # is dropped so the alpha
                // lands before the digits, e.g. "#112233" with alpha "66" becomes "66112233";
                // without a #, the alpha is simply prepended.
                if (overlay.charAt(0) == '#') {
                    String withoutHash = overlay.substring(1);
                    KotlinIntrinsics.checkNotNullExpressionValue(withoutHash, "substring(...)");
                    overlayHex = alphaHex + withoutHash;
                } else {
                    overlayHex = StringUtil.concat(alphaHex, overlay);
                }
            }
            Integer overlayColor = ColorParser.parseColor(overlayHex);
            Integer accentColor = ColorParser.parseColor(colors.accent);
            // The accent must parse to a non-null value, which checkNotNull enforces before
            // ThemeColors is built.
            KotlinIntrinsics.checkNotNull(accentColor);
            int accentValue = accentColor;
            ThemeColors themeColors = new ThemeColors(firstShade, secondShade, thirdShade, fourthShade,
                    backgroundColor, secondaryBackgroundColor, borderColor, linkColor, overlayColor, accentValue);
            ThemeTypography.Companion.getClass();
            FontSettings fonts = (FontSettings) customization.fonts;
            KotlinIntrinsics.checkNotNullExpressionValue(Typeface.DEFAULT, "DEFAULT");
            KotlinIntrinsics.checkNotNullExpressionValue(Typeface.DEFAULT_BOLD, "DEFAULT_BOLD");
            TextSizesFactory sizesFactory = TextSizes.Companion;
            float baseSize = fonts.baseSize;
            sizesFactory.getClass();
            float step = 2;
            // The four sizes step down from the base by 2: base 14 gives 16, 14, 12 and 10.
            TextSizes sizes = new TextSizes(baseSize + step, baseSize, baseSize - step, baseSize - 4);
            ThemeTypography typography = new ThemeTypography(sizes);
            ToggleColors.Companion.getClass();
            AnnotationLoader toggles = colors.toggles;
            Object toggleResult;
            // Any throwable while building the toggle colors, including a failed null check, is
            // captured as a failure result instead of propagating.
            try {
                Integer activeBackground = ColorParser.parseColor((String) toggles.activeBackground);
                KotlinIntrinsics.checkNotNull(activeBackground);
                int activeBackgroundValue = activeBackground;
                Integer inactiveBackground = ColorParser.parseColor((String) toggles.inactiveBackground);
                KotlinIntrinsics.checkNotNull(inactiveBackground);
                int inactiveBackgroundValue = inactiveBackground;
                Integer disabledBackground = ColorParser.parseColor((String) toggles.disabledBackground);
                KotlinIntrinsics.checkNotNull(disabledBackground);
                int disabledBackgroundValue = disabledBackground;
                Integer activeIcon = ColorParser.parseColor((String) toggles.activeIcon);
                KotlinIntrinsics.checkNotNull(activeIcon);
                int activeIconValue = activeIcon;
                Integer inactiveIcon = ColorParser.parseColor((String) toggles.inactiveIcon);
                KotlinIntrinsics.checkNotNull(inactiveIcon);
                int inactiveIconValue = inactiveIcon;
                Integer disabledIcon = ColorParser.parseColor((String) toggles.disabledIcon);
                KotlinIntrinsics.checkNotNull(disabledIcon);
                int disabledIconValue = disabledIcon;
                toggleResult = new ToggleColors(activeBackgroundValue, inactiveBackgroundValue, disabledBackgroundValue,
                        activeIconValue, inactiveIconValue, disabledIconValue);
            } catch (Throwable e) {
                toggleResult = KotlinIntrinsics.createFailure(e);
            }
            // On failure the toggle colors become null, since fallback is never reassigned, so the
            // theme is built without them rather than failing.
            ToggleColors toggleColors = (ToggleColors) (!(toggleResult instanceof ResultFailure) ? toggleResult : fallback);
            ButtonStyles.Companion.getClass();
            ButtonStyleFactory buttonFactory = ButtonStyle.Companion;
            StyleSpec acceptButton = colors.acceptButton;
            buttonFactory.getClass();
            ButtonStyle acceptStyle = ButtonStyleFactory.from(acceptButton);
            ButtonStyle denyStyle = ButtonStyleFactory.from(colors.denyButton);
            ButtonStyle okStyle = ButtonStyleFactory.from(colors.okButton);
            ButtonStyle manageStyle = ButtonStyleFactory.from(colors.manageButton);
            ButtonStyle saveStyle = ButtonStyleFactory.from(colors.saveButton);
            ButtonStyles buttonStyles = new ButtonStyles(acceptStyle, denyStyle, okStyle, manageStyle, saveStyle);
            int cornerRadius = customization.cornerRadius;
            ConsentTheme theme = new ConsentTheme(themeColors, typography, toggleColors, buttonStyles, cornerRadius);
            DelegateHolder callback = new DelegateHolder(holder, 27);
            BannerHost host = (BannerHost) holder.first;
            ConsentView view = new ConsentView(context, theme, host, variantId, enabled, callback, settings);
            // Caching in second is what makes every later call return this view.
            holder.second = view;
            return view;
        }
        return existing;
    }

    /**
     * Creates the kind 9 instance on the first call, with a lock object in first and a main-looper
     * handler in second, and returns the same instance afterwards.
     */
    public static SharedStateHolder getInstance() {
        if (instance == null) {
            instance = new SharedStateHolder(9);
        }
        return instance;
    }

    /**
     * Wraps the value as a constant via the loader in second, for the argument name in third, and
     * appends it to the element list in first.
     */
    @Override
    public void push(Object value) {
        ((ArrayList) first).add(AnnotationLoader.createConstant((AnnotationLoader) second, (Identifier) third, value));
    }

    /**
     * Records an enum entry by its class and entry name in the same element list.
     */
    @Override
    public void visitEnum(ClassRef enumClass, Identifier entryName) {
        ((ArrayList) first).add(new EnumConstant(enumClass, entryName));
    }

    public void setBaseUrl(String url) {
        Objects.requireNonNull(url, "baseUrl == null");
        UrlBuilder builder = new UrlBuilder();
        builder.parse(null, url);
        ParsedUrl parsed = builder.build();
        ArrayList pathSegments = parsed.pathSegments;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + parsed);
        }
        second = parsed;
    }

    /**
     * Assembles the client from the builder slots: first is an optional HttpClient, second the
     * required parsed base URL, third the configured converter factories and fourth the configured
     * call adapter factories.
     */
    public RestClient build() {
        if (this.second == null) {
            throw new IllegalStateException("Base URL required.");
        }
        HttpClient configured = (HttpClient) this.first;
        // Without a configured client, a new default one is created for this build.
        HttpClient callFactory = configured == null ? new HttpClient(new HttpClientBuilder()) : configured;
        MainThreadExecutor callbackExecutor = PlatformDefaults.callbackExecutor;
        RuntimePlatform platform = PlatformDefaults.platform;
        ArrayList configuredAdapters = (ArrayList) this.fourth;
        // Configured adapters come first, followed by the platform defaults built with the
        // main-thread callback executor.
        ArrayList callAdapterFactories = new ArrayList<>(configuredAdapters);
        List defaultAdapters = platform.defaultCallAdapterFactories(callbackExecutor);
        callAdapterFactories.addAll(defaultAdapters);
        List defaultConverters = platform.defaultConverterFactories();
        int defaultConverterCount = defaultConverters.size();
        ArrayList configuredConverters = (ArrayList) this.third;
        // The capacity is exact, one built-in converter plus the configured and default ones: 2
        // configured and 1 default give 4.
        int capacity = configuredConverters.size() + 1 + defaultConverterCount;
        ArrayList converterFactories = new ArrayList<>(capacity);
        // The built-in converter goes ahead of the configured and default converters.
        converterFactories.add(new DefaultConverter(0));
        converterFactories.addAll(configuredConverters);
        converterFactories.addAll(defaultConverters);
        ParsedUrl baseUrl = (ParsedUrl) this.second;
        // Both lists are fresh copies wrapped unmodifiable, so later builder changes don't reach
        // the client and the client can't change its lists.
        List unmodifiableConverters = Collections.unmodifiableList(converterFactories);
        List unmodifiableAdapters = Collections.unmodifiableList(callAdapterFactories);
        defaultAdapters.size();
        RestClient client = new RestClient();
        // Each client gets its own concurrent cache for service methods.
        client.serviceMethodCache = new ConcurrentHashMap<>();
        client.callFactory = callFactory;
        client.baseUrl = baseUrl;
        client.converterFactories = unmodifiableConverters;
        client.callAdapterFactories = unmodifiableAdapters;
        return client;
    }

    /**
     * Checks all four slots and, if any is null, throws one exception naming every missing
     * property. For example, a missing key and version give "Missing required properties:
     * parameterKey templateVersion".
     */
    public Rollout buildRollout() {
        String missing;
        if (first == null) {
            missing = " rolloutVariant";
        } else {
            missing = "";
        }
        if (second == null) {
            missing = missing.concat(" parameterKey");
        }
        if (third == null) {
            missing = StringUtil.concat(missing, " parameterValue");
        }
        if (fourth == null) {
            missing = StringUtil.concat(missing, " templateVersion");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new Rollout((RolloutVariant) first, (String) second, (String) third, (Long) fourth);
    }

    /**
     * Returns false when the record's callback reference now yields null. Otherwise it clears any
     * pending timeout for the record on the handler in second and posts message 1, carrying the
     * event and the callback's bar, to the shared TransientBar handler.
     */
    public boolean sendMessageForTask(PendingSnackbar record, int event) {
        SnackbarCallbackHandle callback = (SnackbarCallbackHandle) record.callback.get();
        if (callback != null) {
            ((Handler) second).removeCallbacksAndMessages(record);
            Handler handler = TransientBar.handler;
            handler.sendMessage(handler.obtainMessage(1, event, 0, callback.bar));
            return true;
        }
        return false;
    }

    /**
     * Returns the pair for a key, creating it from the defaults in first and storing it in the map
     * in second when absent. Third and fourth cache the last key and its pair; the key is compared
     * by identity, so an equal but distinct key still goes through the map.
     */
    public ValuePair stateFor(Object key) {
        ValuePair cached = (ValuePair) this.fourth;
        if (this.third == key && cached != null) {
            return cached;
        }
        KeyedMap map = (KeyedMap) this.second;
        Object found = map.get(key);
        if (found == null) {
            // New entries copy both default fields, so later reassignment of the defaults' fields
            // doesn't reach entries already created.
            ValuePair created = new ValuePair();
            found = created;
            ValuePair defaults = (ValuePair) this.first;
            created.first = defaults.first;
            created.second = defaults.second;
            map.set(key, found);
        }
        ValuePair result = (ValuePair) found;
        this.third = key;
        this.fourth = result;
        return result;
    }

    /**
     * Resolves all four providers on every call and builds a new UploadInitializer from them: the
     * executor, the event repository, the scheduler and the guard, in slot order.
     */
    @Override
    public Object get() {
        Executor executor = (Executor) ((Provider) first).get();
        EventRepository repository = (EventRepository) ((Provider) second).get();
        UploadScheduler scheduler = (UploadScheduler) ((SchedulerProvider) third).get();
        SyncGuard guard = (SyncGuard) ((Provider) fourth).get();
        return new UploadInitializer(executor, repository, scheduler, guard);
    }

    /**
     * Computes where each dimension's fling settles: the start value plus the signed fling
     * distance. The result is written into the vector kept in fourth.
     */
    public AnimVector getTargetValue(AnimVector initialValue, AnimVector initialVelocity) {
        // Created lazily from the first initial value and reused on later calls, so its size comes
        // from that first call.
        if (this.fourth == null) {
            this.fourth = initialValue.newInstance();
        }
        AnimVector target = (AnimVector) this.fourth;
        if (target == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("targetVector");
            throw null;
        }
        int size = target.getSize();
        for (int i = 0; i < size; i++) {
            AnimVector targetVector = (AnimVector) this.fourth;
            if (targetVector == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("targetVector");
                throw null;
            }
            float value = initialValue.get(i);
            float velocity = initialVelocity.get(i);
            SplineFling fling = (SplineFling) ((DelegateHolder) first).delegate;
            double deceleration = fling.splineDeceleration(velocity);
            double rate = FlingConstants.decelerationRate;
            float coefficient = fling.friction * fling.physicalCoefficient;
            // The distance is exp(rate / (rate - 1) * splineDeceleration(velocity)) scaled by
            // friction times the physical coefficient.
            float distance = (float) (Math.exp(rate / (rate - 1.0) * deceleration) * coefficient);
            // For example, start 100, velocity -2000 and distance 300 give a target of 100 - 300 =
            // -200. A zero velocity has signum 0, so the target equals the start value.
            targetVector.set(i, Math.signum(velocity) * distance + value);
        }
        AnimVector result = (AnimVector) this.fourth;
        if (result == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("targetVector");
            throw null;
        }
        return result;
    }

    /**
     * Computes each dimension's velocity at a play time from its own fling info. It samples the
     * spline at the elapsed fraction of the fling's duration and scales by distance over duration,
     * writing into the vector kept in third.
     */
    public AnimVector getVelocityFromNanos(long playTimeNanos, AnimVector initialValue, AnimVector initialVelocity) {
        // Created lazily from the first initial value and reused afterwards, so its size is fixed
        // by that first call.
        if (this.third == null) {
            this.third = initialValue.newInstance();
        }
        AnimVector velocities = (AnimVector) this.third;
        if (velocities == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("velocityVector");
            throw null;
        }
        int size = velocities.getSize();
        for (int i = 0; i < size; i++) {
            AnimVector velocityVector = (AnimVector) this.third;
            if (velocityVector == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("velocityVector");
                throw null;
            }
            initialValue.getClass();
            float velocity = initialVelocity.get(i);
            DelegateHolder holder = (DelegateHolder) this.first;
            // Play time is cut to whole milliseconds: 150,900,000 ns becomes 150 ms.
            long playTimeMillis = playTimeNanos / 1000000L;
            FlingResult fling = ((SplineFling) holder.delegate).flingInfo(velocity);
            long duration = fling.duration;
            // For example, 150 ms into a 300 ms fling samples at 0.5. A non-positive duration
            // samples at fraction 1.
            SplineSample sample = FlingSpline.sample(duration > 0L ? (float) playTimeMillis / duration : 1.0F);
            // Multiplying by 1000 turns distance per millisecond into distance per second. The
            // sign follows the fling's initial velocity.
            velocityVector.set(i, Math.signum(fling.initialVelocity) * sample.velocityCoefficient * fling.distance / duration * 1000.0F);
        }
        AnimVector result = (AnimVector) this.third;
        if (result == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("velocityVector");
            throw null;
        }
        return result;
    }

    /**
     * True only when a record is current in third and its callback reference yields this exact
     * callback object.
     */
    public boolean isCurrent(SnackbarCallbackHandle callback) {
        PendingSnackbar current = (PendingSnackbar) this.third;
        return current != null && callback != null && current.callback.get() == callback;
    }

    /**
     * Marks the current record paused and drops its pending timeout. Calls for a callback that
     * isn't current, or for a record already paused, change nothing.
     */
    public void pauseTimeout(SnackbarCallbackHandle callback) {
        synchronized (first) {
            if (isCurrent(callback)) {
                PendingSnackbar current = (PendingSnackbar) this.third;
                if (!current.paused) {
                    current.paused = true;
                    ((Handler) second).removeCallbacksAndMessages(current);
                }
            }
        }
    }

    /**
     * Clears the paused flag and schedules a fresh timeout with the record's full duration, not
     * the time that was left.
     */
    public void resumeTimeout(SnackbarCallbackHandle callback) {
        synchronized (first) {
            if (isCurrent(callback)) {
                PendingSnackbar current = (PendingSnackbar) this.third;
                if (current.paused) {
                    current.paused = false;
                    scheduleTimeout(current);
                }
            }
        }
    }

    public void scheduleTimeout(PendingSnackbar record) {
        int duration = record.duration;
        // -2 never times out; -1 and other non-positive values map to the short and long defaults.
        if (duration == -2) {
            return;
        }
        // For example, -1 becomes 1500 ms, 0 or -5 become 2750 ms, and 4000 is used as given.
        if (duration <= 0) {
            if (duration == -1) {
                duration = 1500;
            } else {
                duration = 2750;
            }
        }
        Handler handler = (Handler) this.second;
        // Removing earlier messages tagged with this record keeps at most one timeout pending for
        // it.
        handler.removeCallbacksAndMessages(record);
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration);
    }

    /**
     * When an array argument ends, stores the collected elements in the parent's argument map
     * under the name, typed by the matching annotation parameter. If no parameter matches but the
     * annotation class is an implicit repeatable container and the name is "value", each nested
     * annotation is added to the parent's result list instead.
     */
    @Override
    public void visitEnd() {
        ArrayList elements = (ArrayList) this.first;
        AnnotationArgumentsVisitor parent = (AnnotationArgumentsVisitor) this.fourth;
        parent.getClass();
        KotlinIntrinsics.checkNotNullParameter(elements, "elements");
        Identifier name = (Identifier) this.third;
        // Without a name, the collected elements are not recorded.
        if (name != null) {
            ParameterDescriptor parameter = DescriptorUtil.findParameterByName(name, (ClassDescriptorRef) parent.annotationClass);
            if (parameter != null) {
                HashMap arguments = (HashMap) parent.arguments;
                List compacted = ListUtil.compact(elements);
                TypeRef type = ((VariableRef) parameter).getType();
                KotlinIntrinsics.checkNotNullExpressionValue(type, "parameter.type");
                arguments.put(name, new TypedArrayConstant(compacted, type));
                return;
            }
            if (((AnnotationLoader) parent.loader).isImplicitRepeatableContainer((ClassRef) parent.annotationClassId)
                    && KotlinIntrinsics.areEqual(name.asString(), "value")) {
                ArrayList annotations = new ArrayList<>();
                // Only annotation constants are kept; other element kinds in the array are
                // skipped.
                for (Object element : elements) {
                    if (element instanceof AnnotationConstant) {
                        annotations.add(element);
                    }
                }
                for (AnnotationConstant constant : (ArrayList<AnnotationConstant>) annotations) {
                    AnnotationInfo annotation = (AnnotationInfo) constant.value;
                    ((List) parent.result).add(annotation);
                }
            }
        }
    }

    /**
     * Moves the queued record from fourth into third and posts message 0 with its bar to the
     * shared handler. If that record's callback reference yields null, third is cleared again and
     * nothing is posted; with no queued record, nothing changes.
     */
    public void sendPendingCallback() {
        PendingSnackbar next = (PendingSnackbar) this.fourth;
        if (next != null) {
            third = next;
            this.fourth = null;
            SnackbarCallbackHandle callback = (SnackbarCallbackHandle) next.callback.get();
            if (callback != null) {
                Handler handler = TransientBar.handler;
                handler.sendMessage(handler.obtainMessage(0, callback.bar));
                return;
            }
            third = null;
        }
    }

    @Override
    public ArgumentVisitor visitAnnotation(ClassRef classRef) {
        ArrayList list = new ArrayList<>();
        SourceInfo noSource = SourceElements.NO_SOURCE;
        AnnotationArgumentsVisitor visitor = ((AnnotationLoader) second).loadAnnotation(classRef, noSource, list);
        return new NestedAnnotationVisitor(visitor, this, list);
    }

    /**
     * Records a class literal argument as a constant in the element list in first.
     */
    @Override
    public void addInterceptor(ClassLiteral literal) {
        ((ArrayList) first).add(new ClassLiteralConstant(new NormalClassRef(literal)));
    }

    /**
     * Consent-view role. The host goes in first and the activity is held only through a
     * WeakReference in fourth; second later caches the view from getOrCreateView. A null context
     * throws.
     */
    public SharedStateHolder(FragmentActivity context, BannerHost host) {
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        this.first = host;
        fourth = new WeakReference<>(context);
    }

    /**
     * Fling role: first holds the delegate whose SplineFling drives both fling calculations, while
     * third and fourth are filled lazily.
     */
    public SharedStateHolder(DelegateHolder fling) {
        this.first = fling;
    }

    /**
     * Kind 8 prepares the empty converter and adapter lists that build reads from third and
     * fourth. Kind 9 sets up the snackbar lock and handler. Any other kind sets a default pair in
     * first and an empty map in second for stateFor.
     */
    public SharedStateHolder(int kind) {
        switch (kind) {
            case 8:
                third = new ArrayList<>();
                fourth = new ArrayList<>();
                return;
            case 9:
                first = new Object();
                // Timeout messages are handled on the main thread by a TimeoutCallback bound to
                // this holder.
                second = new Handler(Looper.getMainLooper(), new TimeoutCallback(this, 1));
                return;
            default:
                {
                    first = new ValuePair();
                    long[] emptyGroup = MapConstants.emptyGroup;
                    second = new KeyedMap();
                    return;
                }
        }
    }

    public SharedStateHolder() {
    }
}
