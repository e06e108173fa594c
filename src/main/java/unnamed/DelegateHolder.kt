/*
 * Holds one delegate object plus an integer kind chosen by whichever constructor ran, and
 * implements many unrelated callback interfaces on top of that pair. Every instance method casts
 * the delegate to the single type it needs, so a method only works on an instance built by the
 * matching constructor; any other pairing fails with a ClassCastException. Companion functions
 * pass logging calls to each tree in TreeRegistry, and setTag writes to the thread-local delegates
 * of those trees. createServiceModel merges a consent template with a stored service into a
 * ServiceConsent. Other paths copy a stream to a file, fetch and cache remote settings and run
 * them through parseSettings, keep a rope stack balanced, and tear down a consent banner.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.usercentrics.sdk.ui.banner.UCBannerContainerView
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerView
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerView
import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject
import com.usercentrics.sdk.v2.settings.data.ServiceConsentTemplate
import com.usercentrics.sdk.v2.settings.data.UsercentricsService
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import com.usercentrics.tcf.core.model.gvl.Declarations
import com.usercentrics.tcf.core.model.gvl.VendorList
import kotlinx.serialization.KSerializer
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Stack
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sign

/**
 * One class adapts many interfaces. The value of kind, not the static type, records what the
 * delegate holds, for example 28 for an array of spring specs and 29 for a single spec.
 */
class DelegateHolder : StreamObserver, TimeSource, SettingsContinuation, ApproachAnimator, ValuesBuilder,
    DataEncoder, ViewCommand, ModuleCollector, InsetsListener, EventSink, SpecProvider {

    /**
     * Fixed at construction. get() checks it to tell an array delegate from a single one, and the
     * kind-only constructor uses it to pick a collection type.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped on purpose: each interface method casts it to the one type that method needs.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Leaves the delegate null, so any method that casts the delegate to a non-null type throws on
     * this instance.
     */
    constructor(kind: Int, unused: Boolean) {
        this.kind = kind
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(usercentricsSDK: UsercentricsCore) {
        kind = 26
        delegate = usercentricsSDK
    }

    constructor(idsGenerator: IdsGenerator) {
        kind = 9
        delegate = idsGenerator
    }

    constructor(tcfService: TcfService) {
        kind = 17
        delegate = tcfService
    }

    constructor(classLocator: ClassLocator) {
        kind = 25
        delegate = classLocator
    }

    constructor(first: ValuePart, second: ValuePart) {
        kind = 23
        delegate = PairHolder(26, first, second)
    }

    /**
     * Copies the shared fling friction into new params and scales the physical coefficient by
     * screen density. For example, a density of 2.0 gives 2 × 386.0878 × 160 × 0.84, about 103780.
     */
    constructor(density: DensityProvider) {
        kind = 13
        val friction = FlingDefaults.friction
        val params = FlingParams()
        params.friction = friction
        // gravity in inches/s² scaled to pixels and by the inflexion factor
        params.physicalCoefficient = density.getDensity() * 386.0878f * 160.0f * 0.84f
        delegate = params
    }

    constructor(view: View) {
        kind = 12
        // From API 30 on, the wrapper around the platform WindowInsetsController is used; older
        // releases get the legacy implementation.
        delegate = if (Build.VERSION.SDK_INT >= 30) {
            val controller = InsetsControllerApi30(view)
            controller.view = view
            controller
        } else {
            InsetsControllerLegacy(view)
        }
    }

    /**
     * The marker file lives in the no-backup directory, which the platform leaves out of backups,
     * while the preferences file can be restored. A missing marker next to non-empty preferences
     * is therefore what triggers the reset.
     */
    constructor(context: Context) {
        kind = 14
        val sharedPreferences: SharedPreferences =
            context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
        delegate = sharedPreferences
        val noBackupFilesDir = context.noBackupFilesDir
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        // An existing marker means this install already ran, so nothing is checked. If
        // createNewFile returns false, for example because another process created the file first,
        // the preferences are also left alone.
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    // Reads and the clear are both done under this instance's monitor. commit()
                    // writes synchronously, so the cleared state is on disk before the constructor
                    // returns.
                    val empty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    // a fresh marker file with existing prefs means the app data was restored from backup
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        synchronized(this) {
                            sharedPreferences.edit().clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                // A failure to create the marker is only logged at debug level, and the stored
                // preferences stay untouched.
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    constructor(insetsController: WindowInsetsController) {
        kind = 12
        // Built with no view; only the platform controller is set on the wrapper.
        val controller = InsetsControllerApi30(null as View?)
        controller.controller = insetsController
        delegate = controller
    }

    /**
     * A null array gives an empty list with capacity 16. Otherwise the values are copied and
     * inserted at the list's current length, so the caller's array is never shared with the list.
     */
    constructor(values: LongArray?) {
        kind = 11
        val list: GrowableLongList
        if (values != null) {
            val copy = values.copyOf(values.size)
            list = GrowableLongList(copy.size)
            // The insertion index is the list's own length, so only a negative length fails the
            // bounds check.
            val start = list.length
            if (start < 0) {
                CollectionErrors.throwIndexOutOfBounds("")
            }
            if (copy.isNotEmpty()) {
                val newSize = copy.size + start
                val current = list.content
                // Grows by at least half. For example, a 4-slot buffer that must hold 5 values
                // grows to max(5, 6) = 6 slots.
                if (current.size < newSize) {
                    list.content = current.copyOf(max(newSize, current.size * 3 / 2))
                }
                val content = list.content
                val end = list.length
                // Moves any tail after the insertion point to make room. Because start was read
                // from the length, start equals end here and no shift happens.
                if (start != end) {
                    content.copyInto(content, copy.size + start, start, end)
                }
                copy.copyInto(content, start, 0, copy.size)
                list.length += copy.size
            }
        } else {
            list = GrowableLongList(16)
        }
        delegate = list
    }

    constructor(source: DelegateSource, options: DelegateOptions) {
        kind = 5
        delegate = source
    }

    constructor(threadFactory: NamedThreadFactory) {
        kind = 20
        // With zero core threads and a SynchronousQueue, each task is handed straight to an idle
        // thread or to a new one from the factory, with no upper limit. Threads idle for 60
        // seconds end, so the pool shrinks to nothing when unused.
        delegate = ThreadPoolExecutor(
            0,
            Integer.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory
        )
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 3 gets an insertion-ordered set and kind 21 a ThreadLocal, which setTag relies on.
        // Every other kind gets a Stack, which pushRope relies on.
        delegate = when (kind) {
            3 -> LinkedHashSet<Any?>()
            21 -> ThreadLocal<Any?>()
            else -> Stack<Any?>()
        }
    }

    constructor(stiffness: Float, vector: AnimVector) {
        kind = 28
        val size = vector.size()
        // One spring spec per vector component, each sharing the stiffness and taking that
        // component as its second argument. get(index) reads from this array.
        delegate = Array(size) { i -> SpringAnimSpec(stiffness, vector.get(i)) }
    }

    constructor(stiffness: Float) {
        kind = 29
        // A single spec that get() returns for every index.
        delegate = SpringAnimSpec(stiffness, 0.01f)
    }

    companion object {

        /**
         * Passes the reset to each registered tree in registration order.
         */
        @JvmStatic
        fun resetAll() {
            for (tree in TreeRegistry.trees) {
                tree.resetAll()
            }
        }

        @JvmStatic
        fun logDebug(vararg args: Any?) {
            for (tree in TreeRegistry.trees) {
                val copy = args.copyOf()
                tree.logDebug(*copy)
            }
        }

        @JvmStatic
        fun logError(vararg args: Any?) {
            for (tree in TreeRegistry.trees) {
                val copy = args.copyOf()
                tree.logError(*copy)
            }
        }

        @JvmStatic
        fun flushAll() {
            for (tree in TreeRegistry.trees) {
                tree.flushAll()
            }
        }

        @JvmStatic
        fun logInfo(vararg args: Any?) {
            for (tree in TreeRegistry.trees) {
                val copy = args.copyOf()
                tree.logInfo(*copy)
            }
        }

        @JvmStatic
        fun logWarning(vararg args: Any?) {
            for (tree in TreeRegistry.trees) {
                val copy = args.copyOf()
                tree.logWarning(*copy)
            }
        }

        @JvmStatic
        fun clearAll() {
            for (tree in TreeRegistry.trees) {
                tree.clearAll()
            }
        }

        @JvmStatic
        fun logVerbose(vararg args: Any?) {
            for (tree in TreeRegistry.trees) {
                val copy = args.copyOf()
                tree.logVerbose(*copy)
            }
        }

        @JvmStatic
        fun logAssert(vararg args: Any?) {
            for (tree in TreeRegistry.trees) {
                val copy = args.copyOf()
                tree.logAssert(*copy)
            }
        }

        @JvmStatic
        fun logTrace(vararg args: Any?) {
            for (tree in TreeRegistry.trees) {
                val copy = args.copyOf()
                tree.logTrace(*copy)
            }
        }

        @JvmStatic
        fun logFatal(vararg args: Any?) {
            for (tree in TreeRegistry.trees) {
                val copy = args.copyOf()
                tree.logFatal(*copy)
            }
        }

        /**
         * Picks the stored service whose templateId and templateVersion both match the template.
         * When none matches, it builds a placeholder from the template's description, id, version,
         * deactivation flag, category slug and legal-basis flag, with every other field empty or
         * null. Fields from the chosen service and the template are then combined into the
         * returned model.
         */
        @JvmStatic
        fun createServiceModel(
            template: ConsentTemplate,
            services: List<*>,
            localization: LegalBasisLocalization
        ): ServiceConsent {
            // The first match wins if several entries share the same id and version. Each element
            // must be a UsercentricsService, or the cast throws.
            var service = services.find {
                val candidate = it as UsercentricsService
                template.templateId() == candidate.a && template.templateVersion() == candidate.b
            } as UsercentricsService?
            // no stored service for this template: build an empty one
            if (service == null) {
                val description = template.getDescription()
                val templateId = template.templateId()
                val version = template.templateVersion()
                val deactivated = template.isDeactivated()
                val categorySlug = template.categorySlug()
                val legalBasisDisabled = template.isLegalBasisDisabled()
                val empty = emptyList<Nothing>()
                service = UsercentricsService(
                    templateId, version, null, null, "", empty, null, "", "", "", empty, empty, empty, empty,
                    empty, empty, empty, null, "", null, null, null, "", "", "", "", categorySlug, null, "", "",
                    "", "", "", null, "", description, null, null, null, ConsentDisclosureObject(), null,
                    deactivated, null, legalBasisDisabled, null, null, false
                )
            }

            val label = ServiceLabel(service.G, service.I)
            // Falls back to service.f when service.n is empty.
            val dataPurposes = if (service.n.isEmpty()) service.f else service.n
            val templateId = template.templateId()
            val isConsentTemplate = template is ServiceConsentTemplate
            val basisIds = if (isConsentTemplate) (template as ServiceConsentTemplate).j else null
            // When the template is a ServiceConsentTemplate with legal-basis ids, each id is
            // replaced by its text in localization.c, and an id with no entry is kept as is. For
            // example, ids ["a","b"] with only "a" mapped to "Consent" give ["Consent","b"].
            // Otherwise service.p is used, or a one-element list of service.x when p is empty.
            val legalBasisList: List<*> = if (basisIds != null && basisIds.isNotEmpty()) {
                (basisIds as List<String>).map { id ->
                    (localization.c?.get(id) as String?) ?: id
                }
            } else {
                if (service.p.isEmpty()) Lists.of(service.x) else service.p
            }
            val category = service.e
            // Null and blank categories both become the empty string.
            val categoryName = if (category == null || category.isBlank()) "" else category
            val processing = ProcessingDetails(service.i, service.D, service.h)
            val links = ServiceLinks(service.F, service.w, service.y, service.E)
            val version = template.templateVersion()
            // Only consent templates carry this flag; every other template is reported as not
            // essential.
            val isEssential: Boolean? = if (isConsentTemplate) (template as ServiceConsentTemplate).k else false

            return ServiceConsent(
                service.m,
                label,
                dataPurposes,
                service.o,
                service.j,
                templateId,
                legalBasisList,
                categoryName,
                isEssential,
                processing,
                service.C,
                service.k,
                links,
                version,
                service.K,
                service.L,
                service.M,
                service.N,
                service.O,
                service.P
            )
        }
    }

    /**
     * Assumes every registered tree was built with kind 21. The tag is stored only for the calling
     * thread.
     */
    fun setTag(tag: String) {
        for (tree in TreeRegistry.trees) {
            (tree.delegate as ThreadLocal<Any?>).set(tag)
        }
    }

    /**
     * Drives an approach animation using the delegate's ApproachSpec as the animation spec,
     * starting from value 0 with the given velocity.
     */
    override fun animateToValue(
        scope: ScrollingScope,
        offset: Float,
        velocity: Float,
        onAnimationStep: DeltaCallback,
        continuation: AnimationContinuation
    ): Any? {
        // The first argument selects the state type inside AnimationStates.create.
        val state = AnimationStates.create(28, 0.0f, velocity)
        val result = TargetAnimation.animateWithTarget(
            scope,
            sign(velocity) * abs(offset),
            offset,
            state,
            delegate as ApproachSpec,
            onAnimationStep,
            continuation
        )
        // Passes the suspension marker through unchanged so the coroutine machinery resumes this
        // call later. Only a completed result is cast.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return result as AnimationOutcome
    }

    /**
     * The name is encoded with flag false and each value with flag true before being stored, so
     * the builder only ever holds encoded text.
     */
    override fun putValues(name: String, values: List<*>) {
        val encodedName: String = UrlCodec.encodeComponent(name, false)
        val encodedValues = (values as List<String>).map { UrlCodec.encodeComponent(it, true) }
        (delegate as ValuesBuilderImpl).putValues(encodedName, encodedValues)
    }

    /**
     * For kind 28 the index selects a component spec and may throw if out of range. Any other kind
     * ignores the index.
     */
    override fun get(index: Int): FloatAnimSpec {
        return when (kind) {
            28 -> (delegate as Array<SpringAnimSpec>)[index]
            else -> (delegate as SpringAnimSpec)
        }
    }

    /**
     * Copies the whole input stream into the file through a 64 KiB buffer borrowed from the pool.
     * It returns true on success and false on any IOException. The input stream is not closed
     * here.
     */
    override fun encodeStream(data: Any?, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val bufferPool = delegate as BufferPool
        val buffer = bufferPool.get(65536, ByteArray::class.java) as ByteArray
        var out: OutputStream? = null

        return try {
            out = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read != -1) {
                    out.write(buffer, 0, read)
                } else {
                    // Closes as soon as end of stream is reached, so the file is complete before
                    // true is returned.
                    out.close()
                    break
                }
            }
            true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            false
        } finally {
            // Covers the failure path as well. Errors from this second close are swallowed so they
            // cannot replace the result.
            if (out != null) {
                try {
                    out.close()
                } catch (ignored: IOException) {
                }
            }
            // The buffer goes back to the pool on every path, including failures.
            bufferPool.put(buffer)
        }
    }

    /**
     * This method, addDefault, addSerializer, addProvider and addPolymorphic all register into the
     * delegate ModuleBuilder with the flag true.
     */
    override fun addSubclass(baseClass: BindingKey, provider: FunctionOneArg) {
        (delegate as ModuleBuilder).registerDefaultSerializer(baseClass, provider, true)
    }

    override fun dispatchEvent(event: UiEvent) {
        (delegate as UsercentricsCore).emitEvent(event)
    }

    override fun addDefault(baseClass: BindingKey, provider: FunctionOneArg) {
        (delegate as ModuleBuilder).registerDefaultDeserializer(baseClass, provider, true)
    }

    override fun addSerializer(kClass: BindingKey, serializer: KSerializer<*>) {
        // Wraps the fixed serializer in a provider that ignores its arguments, so it can be
        // registered like a contextual provider.
        val provider = ArglessProvider(serializer)
        (delegate as ModuleBuilder).registerContextual(kClass, provider, true)
    }

    /**
     * Stores the insets on the scrim layout and redraws it. It returns the insets with system
     * window insets consumed, so views further down do not receive them again.
     */
    override fun applyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat {
        val layout: ScrimInsetsFrameLayout = delegate as ScrimInsetsFrameLayout

        // The rect is created lazily on the first insets pass and then reused.
        if (layout.l == null) {
            layout.l = Rect()
        }

        layout.l.set(
            insets.left(),
            insets.top(),
            insets.right(),
            insets.bottom()
        )

        layout.e(insets)

        val impl = insets.impl
        // Drawing is skipped when there are no system window insets or when the layout's field k
        // is null.
        layout.setWillNotDraw(
            impl.systemWindowInsets() == InsetValues.NONE || layout.k == null
        )

        layout.postInvalidateOnAnimation()

        return impl.consumeSystemWindowInsets()
    }

    override fun addProvider(kClass: BindingKey, provider: FunctionOneArg) {
        (delegate as ModuleBuilder).registerContextual(kClass, ArgumentProvider(provider), true)
    }

    override fun getKeys(): Set<*> {
        return (ParameterDecoding.decode(delegate as ValuesBuilderImpl) as DecodedValues).entries()
    }

    /**
     * Dismisses the view only if behavior.w accepts it. The view slides one full width out of
     * sight and becomes transparent, then the listener is told. Otherwise it returns false and the
     * view is left alone.
     */
    override fun swipeDismiss(view: View): Boolean {
        val behavior = delegate as SwipeDismissBehavior<*>
        if (behavior.w(view)) {
            val isRtl: Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL

            val direction: Int = behavior.o
            // Direction 0 in a right-to-left layout, or 1 in a left-to-right one, means moving
            // toward the start. For example, direction 1 with a left-to-right view 300 px wide
            // gives an offset of -300.
            val towardsStart: Boolean = direction == 0 && isRtl || direction == 1 && !isRtl

            val offset: Int = if (towardsStart) {
                -view.width
            } else view.width

            view.offsetLeftAndRight(offset)
            view.alpha = 0f
            behavior.l?.onDismiss(view)

            return true
        }
        return false
    }

    /**
     * Looks the name up in its encoded form and decodes every stored value. It returns null when
     * the name is absent, not an empty list.
     */
    override fun getValues(name: String): List<*>? {
        val encodedName: String = UrlCodec.encodeComponent(name, false)
        val encodedValues = (delegate as ValuesBuilderImpl).getValues(encodedName)
            ?: return null
        return (encodedValues as Iterable<String>).map { encodedValue ->
            UrlCodec.decodeComponent(0, 0, 11, encodedValue)
        }
    }

    override fun names(): Set<*> {
        // The stored keys are encoded; they are decoded here, and a set is returned so two keys
        // that decode to the same text appear only once.
        val encodedNames = ((delegate as ValuesBuilderImpl).values as Map<*, *>).keys
        return (encodedNames as Iterable<String>)
            .map { UrlCodec.decodeComponent(0, 0, 15, it) }
            .toSet()
    }

    override fun onSubscribe(handle: SubscriptionHandle) {
        (delegate as StreamObserver).onSubscribe(handle)
    }

    /**
     * A non-null error is turned into a CallResult passed to onNext, followed by onComplete. A
     * null error, or an exception from onNext, goes to the observer's onError instead, and
     * completion is skipped.
     */
    override fun onError(error: Throwable?) {
        val observer = delegate as StreamObserver
        try {
            if (error == null) {
                throw NullPointerException("error == null")
            }
            observer.onNext(CallResult(0))
        } catch (t: Throwable) {
            try {
                observer.onError(t)
            } catch (inner: Throwable) {
                // If onError itself throws, fatal throwables are rethrown; otherwise both
                // throwables go to ErrorPlugins together.
                FatalErrors.throwIfFatal(inner)
                ErrorPlugins.onError(CompositeError(t, inner))
            }
            return
        }
        observer.onComplete()
    }

    override fun getTimeMillis(): Long {
        return (delegate as FixedClock).timeMillis
    }

    override fun onComplete() {
        (delegate as StreamObserver).onComplete()
    }

    override fun addPolymorphic(
        baseClass: BindingKey,
        actualClass: BindingKey,
        serializer: KSerializer<*>
    ) {
        (delegate as ModuleBuilder).registerPolymorphic(baseClass, actualClass, serializer, true)
    }

    /**
     * Rejects a null response. The response itself is not forwarded: the observer receives a new
     * CallResult(0).
     */
    override fun onNext(value: Any?) {
        if (value as HttpResponse? == null) {
            throw NullPointerException("response == null")
        }
        val result = CallResult(0)
        (delegate as StreamObserver).onNext(result)
    }

    /**
     * Adds a piece to the rope-building stack while keeping it balanced. A balanced piece is
     * either pushed directly or merged with smaller trees already on the stack. An unbalanced
     * RopeSequence is split, and its left and right halves are pushed in that order.
     */
    fun pushRope(piece: ByteSequence) {
        if (piece.isBalanced()) {
            val size = piece.size()
            val minLengths = RopeSequence.MIN_LENGTH_BY_DEPTH
            // binarySearch returns -(insertionPoint) - 1 when the size is not found. The two steps
            // below turn that into insertionPoint - 1, the index of the largest entry below the
            // size. For example, a return of -5 becomes -4 and then 3.
            var depth = Arrays.binarySearch(minLengths, size)
            if (depth < 0) {
                depth++
                depth = -depth - 1
            }
            val nextLength = minLengths[depth + 1]
            val stack = delegate as Stack<ByteSequence>
            // Merging only happens when the stack top is shorter than the next depth's minimum
            // length. Otherwise the piece is pushed on its own.
            if (!stack.isEmpty() && stack.peek().size() < nextLength) {
                val binEnd = minLengths[depth]
                var newTree = stack.pop()
                // Joins all stacked trees shorter than the piece's own depth minimum into one
                // left-leaning tree before attaching the piece.
                while (!stack.isEmpty() && stack.peek().size() < binEnd) {
                    val left = stack.pop()
                    newTree = RopeSequence(left, newTree)
                }
                var combined = RopeSequence(newTree, piece)
                // Keeps pulling trees from the stack into the combined rope until the stack top is
                // at least the minimum length of the depth above the combined length. Larger trees
                // therefore stay deeper in the stack.
                while (!stack.isEmpty()) {
                    val depthLengths = RopeSequence.MIN_LENGTH_BY_DEPTH
                    var combinedDepth = Arrays.binarySearch(depthLengths, combined.totalLength)
                    if (combinedDepth < 0) {
                        combinedDepth++
                        combinedDepth = -combinedDepth - 1
                    }
                    combinedDepth++
                    val threshold = depthLengths[combinedDepth]
                    if (stack.peek().size() >= threshold) {
                        break
                    }
                    val left = stack.pop()
                    combined = RopeSequence(left, combined)
                }
                stack.push(combined)
                return
            }
            stack.push(piece)
            return
        }
        // Only a RopeSequence may be unbalanced; any other type of unbalanced piece is rejected.
        if (piece !is RopeSequence) {
            val type = piece.javaClass.toString()
            throw IllegalArgumentException("Has a new type of ByteString been created? Found $type")
        }
        pushRope(piece.left)
        pushRope(piece.right)
    }

    @Throws(JSONException::class)
    override fun fetchSettings(ignored: Any?): TaskHandle {
        val loader = delegate as SettingsLoader
        val request = loader.request as SettingsRequestData
        val client = loader.client as SettingsHttpClient
        val url = client.url
        var writer: FileWriter? = null
        // handleResponse yields null for a response it does not accept. An IOException also yields
        // null, and then nothing is cached or published.
        val settingsJson: JSONObject? = try {
            val queryParams = SettingsHttpClient.buildQueryParams(request)
            val httpRequest = HttpGetRequest(url, queryParams)
            httpRequest.header("User-Agent", "Crashlytics Android SDK/19.0.2")
            httpRequest.header("X-CRASHLYTICS-DEVELOPER-TOKEN", "<crashlytics-developer-token>")
            SettingsHttpClient.applyHeaders(httpRequest, request)
            val requestMessage = "Requesting settings from $url"
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", requestMessage, null)
            }
            val paramsMessage = "Settings query params were: $queryParams"
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", paramsMessage, null)
            }
            client.handleResponse(httpRequest.execute())
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e)
            null
        }
        if (settingsJson != null) {
            // The parser must itself be a DelegateHolder built around a CurrentTimeProvider,
            // because parseSettings casts its delegate to that type.
            val settingsData: SettingsData = (loader.parser as DelegateHolder).parseSettings(settingsJson)
            val expiresAt = settingsData.expiresAtMillis
            val cacheStore = loader.cacheStore as CachedSettingsFile
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // The expiry time is added to the JSON before it is written, so the cached copy
                // carries its own deadline. A failed write is only logged, and the settings are
                // still published.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cacheStore.file as File)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                IoUtils.closeOrLog(writer, "Failed to close settings writer.")
            }
            SettingsLoader.logSettings(settingsJson, "Loaded settings: ")
            val instanceIdentifier: String = request.instanceIdentifier
            val editor: SharedPreferences.Editor = (loader.context as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)
                .edit()
            editor.putString("existing_instance_identifier", instanceIdentifier)
            editor.apply()
            (loader.settings as AtomicReference<Any?>).set(settingsData)
            ((loader.settingsTask as AtomicReference<*>).get() as CompletionSource).trySetResult(settingsData)
        }
        return TaskResults.forResult(null)
    }

    /**
     * Delivers the consent response once, then tears the banner down. The callback is cleared
     * right after it is invoked, so a repeated call cannot invoke it again.
     */
    fun notifyChange(response: ConsentResponse) {
        val session = delegate as BannerSession
        (session.callback as FunctionOneArg?)?.invoke(response)
        session.callback = null
        val host = session.host as BannerHost?
        if (host != null) {
            val container: UCBannerContainerView? = host.bannerContainer
            if (container != null) {
                val parent: ViewGroup = container.n
                // The container's parent must hold at least one child; an empty one throws. Only
                // the first child is checked for a layer view.
                if (parent.childCount <= 0) {
                    throw NoSuchElementException("Sequence is empty.")
                }
                val child = parent.getChildAt(0) ?: throw IndexOutOfBoundsException()
                // stop any pending logo load of the layer being dismissed
                if (child is UCFirstLayerView) {
                    val logo = (child as LinearLayoutCompat)
                        .findViewById<UCImageView>(UcIds.ucFirstLayerHeaderLogo)
                    logo?.m?.cancel(null)
                } else if (child is UCSecondLayerView) {
                    val logo = (child as LinearLayoutCompat)
                        .findViewById<UCImageView>(UcIds.ucHeaderLogo)
                    logo?.m?.cancel(null)
                }
            }
            val animator = host.exitAnimator
            // With an exit animator, dismissal runs after the exit transition when animation is
            // enabled, or immediately when it is not. Without an animator the host is dismissed
            // directly.
            if (animator != null) {
                val dismiss = BoundFunctionRef(
                    0,
                    host,
                    BannerHost::class.java,
                    "dismissDialogEffectively",
                    "dismissDialogEffectively()V",
                    0,
                    10
                )
                if (animator.animated) {
                    animator.play(BannerTransitions.EXIT, dismiss)
                } else {
                    dismiss.invoke()
                }
            } else {
                host.dismiss()
            }
        }
        // Registry state is cleared even when no host was attached, and the visibility flow is
        // replaced with a hidden state.
        session.host = null
        session.callback = null
        BannerRegistry.activeHost = null
        BannerRegistry.visibility = StateFlows.of(BannerVisibility.HIDDEN)
        BannerRegistry.activeCallback = null
    }

    /**
     * Any exception while loading, including the NullPointerException from !! when the
     * declarations stay null, is returned as a failure wrapping TcfFetchException. It is never
     * thrown.
     */
    suspend fun fetchDeclarations(language: String): Result<Declarations> {
        return try {
            (delegate as TcfService).loadDeclarations(language)
            val declarations = (delegate as TcfService).declarations
            Result.success(declarations!!)
        } catch (e: Exception) {
            Result.failure(TcfFetchException("Something went wrong while fetching the TCF data.", e))
        }
    }

    /**
     * Same contract as fetchDeclarations, applied to the vendor list.
     */
    suspend fun fetchVendorList(): Result<VendorList> {
        return try {
            (delegate as TcfService).loadVendorList()
            val vendorList = (delegate as TcfService).vendorList
            Result.success(vendorList!!)
        } catch (e: Exception) {
            Result.failure(TcfFetchException("Something went wrong while fetching the TCF data.", e))
        }
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): SettingsData {
        val version = json.getInt("settings_version")
        val transform: SettingsTransform = if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null
            )
            FallbackSettingsTransform(11)
        } else {
            V3SettingsTransform(5)
        }
        return transform.parse(delegate as CurrentTimeProvider, json)
    }
}
