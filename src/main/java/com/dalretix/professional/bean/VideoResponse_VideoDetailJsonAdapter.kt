/*
 * Reads and writes VideoDetail objects with keys url, start and end, passing each value to Moshi's
 * String and Long adapters. fromJson collects fields into nullable locals in any key order, lets a
 * repeated key overwrite the earlier value, and skips unknown keys. It builds the object only
 * after endObject, so a missing field can be reported by name. toJson writes the three keys in the
 * fixed order url, start, end.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class VideoResponse_VideoDetailJsonAdapter(moshi: Moshi) : JsonAdapter<VideoResponse.VideoDetail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "start", "end")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "url")
    /**
     * This single Long adapter serves both start and end.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "start")
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("VideoResponse.VideoDetail").append(')') }
    override fun fromJson(reader: JsonReader): VideoResponse.VideoDetail {
        var url: String? = null
        var start: Long? = null
        var end: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any field throws immediately instead of leaving
                    // the local null.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }
                1 -> {
                    start = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start", "start",
                        reader)
                }
                2 -> {
                    end = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then the value drops the unknown entry entirely,
                    // nested content included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"url":"a","start":1} ends with end still null, so construction throws
        // missingProperty for end.
        return VideoResponse.VideoDetail(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            start = start ?: throw Util.missingProperty("start", "start", reader),
            end = end ?: throw Util.missingProperty("end", "end", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: VideoResponse.VideoDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("start")
        longAdapter.toJson(writer, value_.start)
        writer.name("end")
        longAdapter.toJson(writer, value_.end)
        writer.endObject()
    }
}
