/*
 * When OkHttp asks this Authenticator for credentials after an authentication challenge, it
 * registers the device again synchronously through the injected AuthApi. It then returns the
 * unchanged original request to be sent again.
 */
package jp.rallelix.da.modules.core.auth.interceptor

import api.AuthApi
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class AuthRetryInterceptor(
    private val deviceId: String
) : Authenticator, KoinComponent {

    override fun authenticate(route: Route?, response: Response): Request {
        Timber.i("retry register user")
        service.authenticateDevice(deviceId).execute()
        return response.request
    }

    private val service: AuthApi by inject()
}
