/*
 * Starts the Usercentrics SDK and reports the result. initialize tears down any earlier instance,
 * copies and validates the options, and then either keeps or rebuilds the ServiceContainer held in
 * SdkHolder, depending on whether the options changed. It then starts the container's background
 * jobs and launches the online step under the init timeout. initializeOnline ends in notifyResult,
 * which clears isInitializing and either runs a queued callback or stores the result and posts it.
 * The state is shared through SdkHolder.current, activeController, pendingCallback and
 * isInitializing.
 */
package unnamed

import android.content.Context
import com.usercentrics.sdk.UsercentricsDomains
import com.usercentrics.sdk.UsercentricsOptions
import java.util.ArrayList
import java.util.Timer

object UsercentricsInitializer {

    /**
     * lastResult is written only by notifyResult when no callback is waiting, and it is cleared on
     * reset.
     */
    val state = StateHolder()

    /**
     * Set in initialize once the container is ready, and read in initializeOnline on the
     * container's dispatcher; null means there is nothing to finish.
     */
    @Volatile var activeController: OnlineController? = null
    /**
     * Set before validation and cleared only by notifyResult, on success or failure.
     */
    var isInitializing = false
    /**
     * Taken and cleared by notifyResult; when set, it runs instead of storing and posting the
     * result.
     */
    var pendingCallback: SwitchLambda? = null

    fun initialize(options: UsercentricsOptions, context: Context) {

        // Reset current SDK instance if already initialised.
        if (activeController != null) {
            // The periodic timer is cancelled before the container is dropped. runCatching keeps a
            // failure while reaching the task from stopping the reset.
            SdkHolder.current?.let { holder ->
                runCatching {
                    holder.container?.let { container ->
                        val periodicTask = container.periodicTask.value as PeriodicTask
                        periodicTask.timer?.cancel()
                        periodicTask.timer = null
                    }
                }
                holder.container = null
            }
            SdkHolder.current = null
            (EventRegistry.primary.listeners as ArrayList<*>).clear()
            (EventRegistry.secondary.listeners as ArrayList<*>).clear()
            state.lastResult = null
            activeController = null
        }

        isInitializing = true
        // validateOptions changes d and i on the object it gets, so this copy, including a new
        // domains object, keeps the caller's options untouched.
        val currentOptions = UsercentricsOptions(
            options.a,
            options.b,
            options.c,
            options.d,
            options.e,
            options.f,
            options.g,
            options.h?.let { d -> UsercentricsDomains(d.a, d.b, d.c, d.d, d.e) },
            options.i
        ).apply { j = options.j }

        try {
            // A failure is reported through notifyResult and returns early, but any earlier
            // instance has already been torn down by then.
            validateOptions(currentOptions)
        } catch (error: Exception) {
            notifyResult(Result.failure(error))
            return
        }

        // Track app context in SDK holder.
        val holder = SdkHolder.current ?: SdkHolder().also { SdkHolder.current = it }
        holder.context = context

        // Recreate container if options changed since last init.
        holder.options.let { previousOptions ->
            if (previousOptions != currentOptions) {
                holder.options = currentOptions
                // On the first call previousOptions is null, so there is no container to shut
                // down.
                if (previousOptions != null) {
                    runCatching {
                        holder.container?.let { container ->
                            val periodicTask = container.periodicTask.value as PeriodicTask
                            periodicTask.timer?.cancel()
                            periodicTask.timer = null
                        }
                    }
                    holder.container = null
                }
            }
        }

        // Create the service container on first use.
        val sdkHolder = SdkHolder.current ?: SdkHolder().also { SdkHolder.current = it }
        val serviceContainer = sdkHolder.container ?: run {
            // One SdkEnvironment is kept on SdkHolder and reused by every later container.
            if (SdkHolder.environment == null) {
                SdkHolder.environment = SdkEnvironment()
            }
            // options was assigned above whenever it differed from the current options, so the !!
            // does not fail here.
            ServiceContainer(sdkHolder.options!!, sdkHolder.context).also { sdkHolder.container = it }
        }

        val sessionTracker = serviceContainer.sessionTracker.value as SessionTracker
        // The identifier is set before the tracker's job is launched.
        sessionTracker.identifier = serviceContainer.identifier
        sessionTracker.dispatcher.launch(SessionTrackerJob(sessionTracker, null))

        // Skipped when valid self-hosting domains are set.
        val domains = serviceContainer.options.h
        if (domains == null || !domains.a()) {
            val periodicTask = serviceContainer.periodicTask.value as PeriodicTask
            // The action runs once now and then every 180000 ms (3 minutes) on a daemon Timer,
            // which is stored so later resets can cancel it.
            periodicTask.action.invoke()
            val timer = Timer(true)
            timer.scheduleAtFixedRate(PeriodicTaskRunner(periodicTask), 180_000L, 180_000L)
            periodicTask.timer = timer
            val storageSync = serviceContainer.storageSync.value as StorageSync
            storageSync.dispatcher.launch(StorageSyncJob(storageSync, null))
        }

        val settingsCache = serviceContainer.settingsCache.value as DefaultSettingsCache
        settingsCache.dispatcher.launch(SettingsCacheJob(settingsCache, null))

        val onlineController = OnlineController(serviceContainer, currentOptions)
        // Set before the launch so that initializeOnline finds this controller.
        activeController = onlineController

        // Run the online initialisation on the container's dispatcher, bounded by the init timeout.
        val timeout = currentOptions.i
        val tracker = serviceContainer.sessionTracker.value as SessionTracker
        val dispatcher = serviceContainer.dispatcher()
        val initJob = InitializeOnlineJob(tracker, onlineController, null)
        val waiter = JobWaiter()
        CoroutineLauncher.launch(
            ScopeFactory.create(dispatcher.context),
            null,
            null,
            TimeoutJob(timeout, dispatcher, initJob, waiter, null),
            3
        )
        waiter.attach(WaitHandlers.DEFAULT)
    }

    /**
     * Returns without any report if a reset has cleared the controller. The error message shown to
     * the user comes from the initializeOnlineError parameter, not from the exception in result.
     */
    suspend fun initializeOnline(initializeOnlineError: InitializationException) {
        val controller = activeController ?: return
        val result = controller.initialize(true)
        if (result.isSuccess) {
            notifyResult(Result.success(controller))
            return
        }

        val internalException = InitializationException("", result.exceptionOrNull())
        getSdkInstance()?.logger()?.error(
            "Usercentrics SDK was not able to initialize offline, cannot initialize, please make sure the internet connection is fine and retry",
            internalException,
        )
        // Map known failure messages to friendlier error strings.
        val message = when (initializeOnlineError.errorMessage) {
            "Unable to find available languages, please make sure your settingsID and version are correct." -> "Unable to initialise due to wrong configuration, please make sure your settingsID/ruleSetID is correct."
            "Something went wrong while fetching the Rule Set." -> "Unable to initialise due to poor or no network connection."
            "Something went wrong while fetching the available languages." -> "Unable to initialise due to poor or no network connection."
            "Unable to find the Rule Set, please make sure your ruleSetID is correct." -> "Unable to initialise due to wrong configuration, please make sure your settingsID/ruleSetID is correct."
            else -> "Something went wrong during the initialisation."
        }
        // For example, the message "Something went wrong while fetching the Rule Set." becomes
        // "Usercentrics initialization failed: Unable to initialise due to poor or no network
        // connection."
        notifyResult(Result.failure(InitializationFailedException("Usercentrics initialization failed: $message", null)))
    }

    fun notifyResult(result: Result<OnlineController>) {
        if (result.isSuccess) {
            getSdkInstance()?.logger()?.debug("Usercentrics SDK is fully initialized", null)
        }

        val callback = pendingCallback
        pendingCallback = null
        isInitializing = false

        // With a queued callback, the result is neither stored nor posted; without one, it is
        // posted only if a container exists.
        when {
            callback != null -> {
                // Replay the callback queued while initialising.
                callback.invoke()
            }

            else -> {
                state.lastResult = result
                getSdkInstance()
                    ?.dispatcher()
                    ?.post(SwitchedCallback(result, 15))
            }
        }
    }

    /**
     * Returns null before the first initialize or after a reset.
     */
    fun getSdkInstance(): ServiceContainer? = SdkHolder.current?.container

    /**
     * Exactly one of options.a and options.f must be non-blank: both blank or both set throws
     * ConfigurationException. Self-hosting domains that fail a() throw next. The options are then
     * changed in place: d of 0 or less becomes 10000, and an i of, say, 3000 becomes 5000.
     */
    @Throws(InitializationException::class)
    fun validateOptions(options: UsercentricsOptions) {
        val selfHosting = options.h
        val isInvalidSelfHosting = selfHosting != null && !selfHosting.a()
        val hasSettingsId = !options.a.isBlank()
        val hasRuleSetId = !options.f.isBlank()
        if (hasRuleSetId == hasSettingsId) {
            throw ConfigurationException("Please use a valid settingsId or ruleSetId.", null)
        }
        if (isInvalidSelfHosting) {
            throw InitializationException("Defined self hosting domains are not valid. Please validate them!", null)
        }
        if (options.d <= 0) {
            options.d = 10_000L
        }
        if (options.i < 5_000L) {
            options.i = 5_000L
        }
    }
}
