/*
 * Turns an OkHttp HttpUrl into its string form and ignores the options.
 */
package app.image.mapper

import coil.request.Options

import okhttp3.HttpUrl

class UrlStringMapper : Mapper<HttpUrl, String> {
    override fun map(data: HttpUrl, options: Options): String {
        return data.toString()
    }
}
