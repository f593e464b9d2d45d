package firebase

import android.content.Context

/**
 * The application context for code that runs outside a component (remote config, link resolving).
 * The app's start sets it.
 */
object AppContextHolder {
    lateinit var appContext: Context
}
