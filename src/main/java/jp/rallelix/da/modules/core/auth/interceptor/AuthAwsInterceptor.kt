/*
 * Signs each outgoing request with AWS Signature Version 4. intercept hands the request to sign,
 * which fetches credentials with retries and copies the URL, method, query and body into an SDK
 * DefaultRequest. The shared signer then adds its headers to that request, and they are written
 * back onto a copy of the OkHttp request. Both intercept and sign lock the instance, so requests
 * through one interceptor are signed one at a time, including any retry waits.
 */
package jp.rallelix.da.modules.core.auth.interceptor

import android.net.Uri
import com.amazonaws.DefaultRequest
import com.amazonaws.auth.AWS4Signer
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.http.HttpMethodName
import jp.rallelix.da.modules.core.interfaces.exception.CannotGetCredentialsException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import timber.log.Timber
import java.io.ByteArrayInputStream
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.pow

class AuthAwsInterceptor(
    private val credentialsProvider: AWSCredentialsProvider,
    private val serviceName: String,
    region: String,
) : Interceptor {

    companion object {
        private const val MAX_RETRY_COUNT = 5

        // 基準の待機時間
        private const val SLEEP_BASE_TIME_MILLIS = 1000L
    }

    /**
     * Configured once in init with the service and region, then reused under the instance lock for
     * every request.
     */
    private val signer = AWS4Signer()

    init {
        signer.setServiceName(serviceName)
        signer.setRegionName(region)
    }

    /**
     * header() replaces any existing value with the same name, so signer-produced headers such as
     * Authorization and X-Amz-Date override what the request carried.
     */
    private fun applyAwsHeaders(builder: Request.Builder, headers: Map<String, String>) {
        headers.forEach { builder.header(it.key, it.value) }
    }

    private fun ensureTrailingSlash(builder: Request.Builder, url: HttpUrl): HttpUrl {
        // エンドポイントが末尾に 0 文字以上の文字列を持つ場合、末尾に / を付ける
        var newUrl = url
        // pathSegments always has at least one element. For /v1/items the last segment is items,
        // so the URL becomes /v1/items/. A URL such as /v1/items/ ends in an empty segment and is
        // kept as is.
        if (newUrl.pathSegments[newUrl.pathSize - 1].isNotEmpty()) {
            newUrl = newUrl.newBuilder()
                .addPathSegment("")
                .build()

            // The builder gets the rewritten URL too, so the request that is sent matches the
            // endpoint that was signed.
            builder.url(newUrl)
        }
        return newUrl
    }

    private fun getCredentials(request: Request): AWSCredentials {
        Timber.d("get credentials")
        val counter = AtomicInteger(0)
        val credentialsRef = AtomicReference<AWSCredentials>()
        // Makes up to MAX_RETRY_COUNT attempts. After failures 1 to 4 it sleeps 1, 4, 9 and 16
        // seconds, with no sleep after the fifth, and then CannotGetCredentialsException is
        // thrown.
        do {
            counter.incrementAndGet()

            val logFormat = "%s to get credentials: counter=${counter.get()} (${Uri.decode(request.url.toString())})"
            try {
                credentialsRef.set(credentialsProvider.credentials)
                Timber.i(logFormat, "Success")
            } catch (e: Exception) {
                Timber.i(logFormat, "Failed")

                // 最大リクエスト回数まで待機してリクエストを再実行する
                if (counter.get() < MAX_RETRY_COUNT) {
                    val sleepTime = getSleepTimeMillis(counter.get())
                    Timber.d(" -> sleep ${sleepTime} millis")
                    Thread.sleep(sleepTime)
                }
            }
        } while (counter.get() < MAX_RETRY_COUNT && credentialsRef.get() == null)

        // 最大リクエスト回数でも credential が取得できない場合はエラーを返す
        return credentialsRef.get() ?: throw CannotGetCredentialsException()
    }

    private fun getSleepTimeMillis(count: Int): Long {
        // Count squared times the base: count 3 gives 9 * 1000 = 9000 ms.
        return count.toDouble().pow(2).toInt() * SLEEP_BASE_TIME_MILLIS
    }

    private fun setBody(awsRequest: DefaultRequest<*>, body: RequestBody?) {
        if (body == null) return
        // AWS-SDK へリクエストを開示するために RequestBody を ByteArrayInputStream に変換
        val buffer = Buffer()
        // The whole body is copied into memory so the signer has readable content to hash.
        body.writeTo(buffer)
        awsRequest.content = ByteArrayInputStream(buffer.readByteArray())
        awsRequest.addHeader("Content-Length", body.contentLength().toString())
        buffer.close()
    }

    private fun setEndpoint(builder: Request.Builder, awsRequest: DefaultRequest<*>, url: HttpUrl): HttpUrl {
        val fixedUrl = ensureTrailingSlash(builder, url)
        awsRequest.endpoint = fixedUrl.toUri()
        return fixedUrl
    }

    private fun setHttpMethod(awsRequest: DefaultRequest<*>, method: String) {
        // Enum valueOf throws IllegalArgumentException for a method name with no HttpMethodName
        // constant.
        awsRequest.httpMethod = HttpMethodName.valueOf(method)
    }

    private fun setQueryParams(awsRequest: DefaultRequest<*>, url: HttpUrl) {
        url.queryParameterNames.forEach {
            awsRequest.addParameter(it, url.queryParameter(it))
        }
    }

    @Synchronized
    private fun sign(request: Request): Request {
        Timber.d("sign called")
        Timber.i(request.url.toString())

        val builder = request.newBuilder()
        val credentials = try {
            getCredentials(request)
        } catch (e: Exception) {
            Timber.d("failed to get credentials")
            // Rethrown so the call fails with the original exception instead of being sent
            // unsigned.
            throw (e)
        }

        // リクエストの署名に必要な情報をセットする
        val awsRequest = DefaultRequest<Any?>(serviceName)
        // setEndpoint runs first because it may add the trailing slash on the builder; the query
        // parameters are then read from the resulting URL.
        setQueryParams(awsRequest, setEndpoint(builder, awsRequest, request.url))
        setHttpMethod(awsRequest, request.method)
        setBody(awsRequest, request.body)

        // リクエストに署名を付ける
        signer.sign(awsRequest, credentials)

        // 署名を付け終わったら ヘッダーに その情報を付ける
        applyAwsHeaders(builder, awsRequest.headers)
        Timber.d("sign successfully")
        return builder.build()
    }

    @Synchronized
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val signedRequest = sign(request)
        return chain.proceed(signedRequest)
    }
}
