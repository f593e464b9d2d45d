package jp.rallelix.da.modules.feature.ranking

/**
 * AppsFlyer's SDK can't load its own runtime classes on the JVM, and its background thread then fails; the
 * handler that the app's crash reporter installs ends the JVM on such a failure (the JVM has no default
 * handler for it to pass it on to). Failures from AppsFlyer's code are only printed here; any other reaches
 * the app's handler as before.
 */
fun printAppsFlyerFailures() {
    val appHandler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { thread, e ->
        if (e.stackTrace.any { it.className.startsWith("com.appsflyer.") }) e.printStackTrace() else appHandler?.uncaughtException(thread, e)
    }
}
