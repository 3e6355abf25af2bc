/*
 * Moshi adapter for SaveRequest that uses the same two keys and rules as the MeetingSave adapter.
 * Both meetingId and model are required, and unknown keys are skipped. Output writes meetingId and
 * then model.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SaveRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SaveRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("meetingId", "model")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "meetingId")

  /**
   * model comes from Moshi's int adapter, and the Int? local in fromJson is what lets an absent
   * key show up as null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "model")

  override fun toString(): String = StringBuilder(33).append("GeneratedJsonAdapter(").append("SaveRequest").append(')').toString()

  override fun fromJson(reader: JsonReader): SaveRequest {
    var meetingId: String? = null
    var model: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> meetingId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("meetingId",
            "meetingId", reader)
        // For example, {"meetingId":"m1","model":3} sets both locals and returns SaveRequest("m1",
        // 3), while {"meetingId":"m1"} leaves model null and throws at construction.
        1 -> model = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("model", "model",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SaveRequest(
        meetingId = meetingId ?: throw Util.missingProperty("meetingId", "meetingId", reader),
        model = model ?: throw Util.missingProperty("model", "model", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SaveRequest?) {
    // Null values are rejected here instead of being written as JSON null.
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
