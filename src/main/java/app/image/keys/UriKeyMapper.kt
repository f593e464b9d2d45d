package app.image.keys

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import coil.util.nightMode

/**
 * Only resource URIs get a mode suffix; other schemes key on the URI text alone.
 */
class UriKeyMapper : ImageKeyMapper<Uri> {

    // Resource URIs also carry the night mode, since the resolved resource can differ per mode
    override fun map(data: Uri, options: Options): String = when (data.scheme) {
        ContentResolver.SCHEME_ANDROID_RESOURCE -> "$data-${options.context.resources.configuration.nightMode}"
        else -> data.toString()
    }

}
