/*
 * Converts BindTaskRequest to and from JSON objects with Moshi. Reading walks the object's names,
 * matches each against the options table by index and hands the value to one shared nullable
 * string adapter; writing emits all three names in a fixed order.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BindTaskRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BindTaskRequest>() {
  /**
   * selectName returns the position in this list, so the order here must match the when branches
   * 0, 1 and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("taskCode", "meetingId", "imId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "taskCode")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("BindTaskRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): BindTaskRequest {
    // Fields absent from the input stay null, and an explicit JSON null is kept as null too, so {}
    // yields BindTaskRequest(null, null, null).
    var taskCode: String? = null
    var meetingId: String? = null
    var imId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> taskCode = nullableStringAdapter.fromJson(reader)
        1 -> meetingId = nullableStringAdapter.fromJson(reader)
        2 -> imId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BindTaskRequest(
        taskCode = taskCode,
        meetingId = meetingId,
        imId = imId
    )
  }

  override fun toJson(writer: JsonWriter, value_: BindTaskRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("taskCode")
    nullableStringAdapter.toJson(writer, value_.taskCode)
    writer.name("meetingId")
    nullableStringAdapter.toJson(writer, value_.meetingId)
    writer.name("imId")
    nullableStringAdapter.toJson(writer, value_.imId)
    writer.endObject()
  }
}
