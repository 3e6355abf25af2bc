/*
 * Reads and writes OperateRequest for Moshi, where meetingId and imId are optional strings and
 * operate is a required string. The reader fills three locals in any key order and builds the
 * request once the object closes. A missing or null operate fails, while absent ids stay null.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OperateRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OperateRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("meetingId", "imId", "operate")

  /**
   * One nullable adapter serves both optional ids.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "meetingId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "operate")

  override fun toString(): String = StringBuilder(36).append("GeneratedJsonAdapter(").append("OperateRequest").append(')').toString()

  override fun fromJson(reader: JsonReader): OperateRequest {
    var meetingId: String? = null
    var imId: String? = null
    var operate: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and an absent key both leave meetingId as null, so neither raises an error.
        0 -> meetingId = nullableStringAdapter.fromJson(reader)
        1 -> imId = nullableStringAdapter.fromJson(reader)
        2 -> operate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operate",
            "operate", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returns -1 without consuming a name that doesn't match, so skipName must
          // run before skipValue.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OperateRequest(
        meetingId = meetingId,
        imId = imId,
        operate = operate ?: throw Util.missingProperty("operate", "operate", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OperateRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("meetingId")
    // A null id is passed to the writer as null, and whether the pair appears depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.meetingId)
    writer.name("imId")
    nullableStringAdapter.toJson(writer, value_.imId)
    writer.name("operate")
    stringAdapter.toJson(writer, value_.operate)
    writer.endObject()
  }
}
