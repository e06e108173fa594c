package unnamed

/** The app's error reporter; this build reports to the log (Timber) only, so it has no members yet. */
class ErrorLogger
