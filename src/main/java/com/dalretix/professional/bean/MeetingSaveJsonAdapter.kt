/*
 * Converts MeetingSave objects to and from JSON objects that hold a string meetingId and an int
 * model, for use with Moshi. fromJson matches each key to an index in options and reads the value
 * with the adapter for its type into a local. It skips unknown keys and builds the object only
 * after the whole JSON object has been read. toJson writes both keys in a fixed order.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MeetingSaveJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MeetingSave>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is meetingId and 1 is
     * model.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("meetingId",
        "model")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "meetingId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "model")

    /**
     * The capacity of 33 is the exact length: 21 characters for the prefix, 11 for the name and 1
     * for the bracket.
     */
    override fun toString(): String = StringBuilder(33).append("GeneratedJsonAdapter(").append("MeetingSave").append(')').toString()

    override fun fromJson(reader: JsonReader): MeetingSave {
        var meetingId: String? = null
        var model: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, and a repeated key overwrites the earlier
                // value.
                0 -> meetingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetingId", "meetingId", reader)
                1 -> model = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MeetingSave(
            meetingId = meetingId ?: throw Util.missingProperty("meetingId", "meetingId",
                reader),
            model = model ?: throw Util.missingProperty("model", "model", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MeetingSave?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meetingId")
        stringAdapter.toJson(writer, value_.meetingId)
        writer.name("model")
        intAdapter.toJson(writer, value_.model)
        writer.endObject()
    }
}
