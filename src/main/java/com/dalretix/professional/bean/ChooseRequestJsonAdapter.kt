/*
 * Reads and writes a ChooseRequest as a JSON object with a single userIds field. The list itself
 * is handed to a Moshi adapter for a mutable list of strings. fromJson skips unknown names and
 * fails if userIds is null or absent, and toJson refuses a null value.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ChooseRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ChooseRequest>() {
  /**
   * selectName returns 0 for userIds and -1 for any other name, which matches the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userIds")

  private val mutableListOfStringAdapter: JsonAdapter<MutableList<String>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
      emptySet(), "userIds")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ChooseRequest").append(')') }

  override fun fromJson(reader: JsonReader): ChooseRequest {
    var userIds: MutableList<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for userIds throws here at once instead of leaving the variable
        // unset.
        0 -> userIds = mutableListOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("userIds", "userIds", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the name never appeared, userIds is still null and missingProperty is thrown, so the
    // field is required.
    return ChooseRequest(
        userIds = userIds ?: throw Util.missingProperty("userIds", "userIds", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChooseRequest?) {
    // A null top-level value throws instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userIds")
    mutableListOfStringAdapter.toJson(writer, value_.userIds)
    writer.endObject()
  }
}
