/*
 * Converts VideoResponse to and from JSON by walking one "list" key and handing its array to
 * Moshi's adapter for List<VideoDetail>, which in turn uses the VideoDetail adapter. fromJson
 * requires that key to be present and non-null, skips every other key, and throws otherwise.
 * toJson refuses a null value rather than writing JSON null.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class VideoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VideoResponse>() {
    /**
     * selectName returns 0 for "list" and -1 for any name not in these options.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list")
    private val mutableListOfVideoDetailAdapter: JsonAdapter<List<VideoResponse.VideoDetail>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            VideoResponse.VideoDetail::class.java), emptySet(), "list")
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("VideoResponse").append(')') }
    override fun fromJson(reader: JsonReader): VideoResponse {
        var list: List<VideoResponse.VideoDetail>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here at once, while a key that never appears is
                    // only caught after endObject.
                    list = mutableListOfVideoDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                        "list", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value of an unknown key, nested arrays and
                    // objects included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, reading {} leaves list null, so construction throws missingProperty for
        // list.
        return VideoResponse(
            list = list ?: throw Util.missingProperty("list", "list", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: VideoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        mutableListOfVideoDetailAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
