/*
 * Maps CarModule to and from a JSON object with one required carModule string. fromJson collects
 * the value while looping over names, skipping any it doesn't know, and checks for it only after
 * endObject; toJson writes that one name and value.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CarModuleJsonAdapter(moshi: Moshi) : JsonAdapter<CarModule>() {
  private val options: JsonReader.Options = JsonReader.Options.of("carModule")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "carModule")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("CarModule").append(')')
  }

  override fun fromJson(reader: JsonReader): CarModule {
    var carModule: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for carModule throws unexpectedNull right away, because the Kotlin property
        // cannot hold null.
        0 -> carModule = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carModule",
            "carModule", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing name leaves carModule null and throws missingProperty, so
    // {"carModule":"A","extra":2} succeeds but {} fails.
    return CarModule(
        carModule = carModule ?: throw Util.missingProperty("carModule", "carModule", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CarModule?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("carModule")
    stringAdapter.toJson(writer, value_.carModule)
    writer.endObject()
  }
}
