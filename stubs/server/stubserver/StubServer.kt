// Stands in for the app's REST API server: an HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that
// routes each request to a handler of Routes.kt and answers in JSON as the app's Retrofit/Gson converter reads it.
package stubserver

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Path
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Thrown by a handler: answered with [status] and {"errorMessage", "message"} (plus [extra]) as the app reads. */
class ApiError(val status: Int, message: String, val extra: Map<String, Any?> = emptyMap()) : RuntimeException(message)

/** A handler's answer with a status other than 200; [body] null sends no body. */
class Reply(val status: Int, val body: Any? = null)

/** One request as a handler sees it. Form fields come from an application/x-www-form-urlencoded body. */
class Call(
    val server: StubServer,
    val state: State,
    val pathParams: Map<String, String>,
    private val queryParams: Map<String, List<String>>,
    private val formFields: Map<String, List<String>>,
    val body: String,
) {
    fun path(name: String): String = pathParams.getValue(name)
    fun query(name: String): String? = queryParams[name]?.firstOrNull()
    fun form(name: String): String? = formFields[name]?.firstOrNull()
    fun formList(name: String): List<String> = formFields[name].orEmpty()
    fun requireForm(name: String): String = form(name) ?: throw ApiError(400, "$name がありません")

    /** An absolute URL on this server, for image and share links. */
    fun url(path: String): String = server.baseUrl + path
}

/**
 * Method + path pattern ("api/v4/comics/{id}") -> handler. A handler returns the object to send as JSON, null or
 * Unit for an empty 200, a ByteArray for a PNG image, or a [Reply]; it throws [ApiError] for an error answer.
 */
class Router {
    private class Route(val method: String, val segments: List<String>, val handler: (Call) -> Any?)

    private val routes = mutableListOf<Route>()

    fun get(pattern: String, handler: (Call) -> Any?) = route("GET", pattern, handler)
    fun post(pattern: String, handler: (Call) -> Any?) = route("POST", pattern, handler)
    fun put(pattern: String, handler: (Call) -> Any?) = route("PUT", pattern, handler)
    fun delete(pattern: String, handler: (Call) -> Any?) = route("DELETE", pattern, handler)

    fun route(method: String, pattern: String, handler: (Call) -> Any?) {
        routes += Route(method, segments(pattern), handler)
    }

    /** The handler and path parameters for a request, or null. */
    fun match(method: String, path: String): Pair<(Call) -> Any?, Map<String, String>>? {
        val parts = segments(path)
        for (route in routes) {
            if (route.method != method || route.segments.size != parts.size) continue
            val params = mutableMapOf<String, String>()
            val matches = route.segments.indices.all { i ->
                val seg = route.segments[i]
                if (seg.startsWith("{") && seg.endsWith("}")) {
                    params[seg.substring(1, seg.length - 1)] = parts[i]
                    true
                } else seg == parts[i]
            }
            if (matches) return route.handler to params
        }
        return null
    }

    // The app's signing interceptor adds a trailing slash to every path, so empty segments are dropped.
    private fun segments(path: String) = path.split('/').filter { it.isNotEmpty() }.map { decode(it) }
}

class StubServer(seed: Path = Path.of(System.getProperty("stubserver.seed", "stubs/server/seed.json"))) {
    val state: State = State.load(seed)
    val router = Router().apply { apiRoutes() }

    private var http: HttpServer? = null
    private var executor: ExecutorService? = null

    val port: Int get() = checkNotNull(http) { "not started" }.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Listens on 127.0.0.1:[port] (0: a free port). */
    fun start(port: Int = 0): StubServer {
        val pool = Executors.newCachedThreadPool { Thread(it, "stub-server").apply { isDaemon = true } }
        http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
            setExecutor(pool)
            start()
        }
        executor = pool
        return this
    }

    fun stop() {
        http?.stop(0)
        executor?.shutdownNow()
        http = null
        executor = null
    }

    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            answer(exchange)
        } catch (e: ApiError) {
            e.status to (mapOf("errorMessage" to e.message, "message" to e.message) + e.extra)
        } catch (e: Exception) {
            e.printStackTrace()
            500 to mapOf("errorMessage" to e.toString(), "message" to e.toString())
        }
        if (body == null || body == Unit) {
            exchange.sendResponseHeaders(status, -1)
        } else if (body is ByteArray) {
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.write(body)
        } else {
            val bytes = gson.toJson(body).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private fun answer(exchange: HttpExchange): Pair<Int, Any?> {
        val method = exchange.requestMethod
        val path = exchange.requestURI.rawPath
        val (handler, params) = router.match(method, path) ?: throw ApiError(404, "No route: $method $path")
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val isForm = exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")
        val result = synchronized(state) {
            handler(Call(this, state, params, parseForm(exchange.requestURI.rawQuery), if (isForm) parseForm(body) else emptyMap(), body))
        }
        return if (result is Reply) result.status to result.body else 200 to result
    }

    companion object {
        /** The app's converter settings: Gson's default IDENTITY naming and this date format. */
        val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").disableHtmlEscaping().create()
    }
}

private fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), Charsets.UTF_8)

/** "a=1&b=x+y" -> {a: [1], b: ["x y"]} (query strings and form bodies alike). */
private fun parseForm(raw: String?): Map<String, List<String>> =
    raw.orEmpty().split('&').filter { it.isNotEmpty() }.groupBy(
        { URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) },
        { URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8) },
    )

/** `java -cp ... stubserver.MainKt [port] [seed.json]`: serves until the process is killed. */
fun main(args: Array<String>) {
    val server = args.getOrNull(1)?.let { StubServer(Path.of(it)) } ?: StubServer()
    server.start(args.getOrNull(0)?.toInt() ?: 0)
    println("stub server: ${server.baseUrl}")
    Thread.currentThread().join()
}
