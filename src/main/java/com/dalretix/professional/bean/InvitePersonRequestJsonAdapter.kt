/*
 * Moshi adapter that reads and writes InvitePersonRequest. fromJson collects meetingId, imId and
 * expertIds into locals in any order, skips unknown names, and then calls the constructor
 * directly, because no parameter has a default. toJson writes the same three names in a fixed
 * order and rejects a null value.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InvitePersonRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InvitePersonRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("meetingId", "imId", "expertIds")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "meetingId")

  /**
   * The parameterized List<String> type lets Moshi build the list adapter, and each element may be
   * null.
   */
  private val mutableListOfNullableStringAdapter: JsonAdapter<MutableList<String?>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
      emptySet(), "expertIds")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("InvitePersonRequest").append(')') }

  override fun fromJson(reader: JsonReader): InvitePersonRequest {
    var meetingId: String? = null
    var imId: String? = null
    var expertIds: MutableList<String?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> meetingId = nullableStringAdapter.fromJson(reader)
        1 -> imId = nullableStringAdapter.fromJson(reader)
        // A JSON null here throws at once, whereas nulls for meetingId and imId are accepted.
        2 -> expertIds = mutableListOfNullableStringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("expertIds", "expertIds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without "expertIds", even an empty one like {}, fails here with missingProperty.
    return InvitePersonRequest(
        meetingId = meetingId,
        imId = imId,
        expertIds = expertIds ?: throw Util.missingProperty("expertIds", "expertIds", reader)
    )
  }

  /**
   * Passing null throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: InvitePersonRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("meetingId")
    nullableStringAdapter.toJson(writer, value_.meetingId)
    writer.name("imId")
    nullableStringAdapter.toJson(writer, value_.imId)
    writer.name("expertIds")
    mutableListOfNullableStringAdapter.toJson(writer, value_.expertIds)
    writer.endObject()
  }
}
