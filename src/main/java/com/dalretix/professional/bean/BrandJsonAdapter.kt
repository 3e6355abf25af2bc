/*
 * Reads and writes Brand as a JSON object with one required brandName string through Moshi.
 * fromJson scans all names, skipping unknown ones, and builds the Brand only after the object
 * closes, while toJson writes the single field.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BrandJsonAdapter(moshi: Moshi) : JsonAdapter<Brand>() {
  private val options: JsonReader.Options = JsonReader.Options.of("brandName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "brandName")

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Brand").append(')')
  }

  override fun fromJson(reader: JsonReader): Brand {
    var brandName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for brandName fails at once with unexpectedNull, since the property is
        // non-null.
        0 -> brandName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brandName",
            "brandName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the name never appeared, brandName is still null and missingProperty is thrown; {"x":1}
    // fails here.
    return Brand(
        brandName = brandName ?: throw Util.missingProperty("brandName", "brandName", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Brand?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brandName")
    stringAdapter.toJson(writer, value_.brandName)
    writer.endObject()
  }
}
