// Stand-in for Google Play services' OSS-licences screen (play-services-oss-licenses, which the registries don't serve):
// it lists the libraries that the build's licence plugin records in res/raw/third_party_license_metadata (lines of
// "offset:length name") and shows a library's text from res/raw/third_party_licenses when tapped.
package com.google.android.gms.oss.licenses

import android.R
import android.app.AlertDialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

class OssLicensesMenuActivity : AppCompatActivity() {
    private class Entry(val name: String, val offset: Int, val length: Int) {
        override fun toString() = name
    }

    private fun raw(name: String): ByteArray? = resources.getIdentifier(name, "raw", packageName).takeIf { it != 0 }
        ?.let { id -> resources.openRawResource(id).use { it.readBytes() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val texts = raw("third_party_licenses") ?: ByteArray(0)
        val entries = raw("third_party_license_metadata")?.decodeToString()?.lines().orEmpty().mapNotNull { line ->
            val (range, name) = line.split(' ', limit = 2).takeIf { it.size == 2 } ?: return@mapNotNull null
            val (offset, length) = range.split(':').mapNotNull { it.toIntOrNull() }.takeIf { it.size == 2 } ?: return@mapNotNull null
            Entry(name, offset, length)
        }.sortedBy { it.name.lowercase() }
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(context, R.layout.simple_list_item_1, entries)
            setOnItemClickListener { _, _, position, _ ->
                val e = entries[position]
                val text = texts.copyOfRange(e.offset.coerceAtMost(texts.size), (e.offset + e.length).coerceAtMost(texts.size)).decodeToString()
                AlertDialog.Builder(context).setTitle(e.name).setMessage(text).setPositiveButton(R.string.ok, null).show()
            }
        })
    }
}
