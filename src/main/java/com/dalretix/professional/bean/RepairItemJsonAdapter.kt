/*
 * Moshi adapter for RepairItem that maps a single required string key, repairItem, in both
 * directions. For example, {"repairItem":"x","other":1} yields RepairItem("x") with other skipped.
 * By contrast, {} throws from missingProperty and {"repairItem":null} throws from unexpectedNull.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RepairItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RepairItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("repairItem")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "repairItem")

  /**
   * 32 is 21 prefix characters plus 10 for RepairItem plus 1 for the closing bracket.
   */
  override fun toString(): String = StringBuilder(32).append("GeneratedJsonAdapter(").append("RepairItem").append(')').toString()

  override fun fromJson(reader: JsonReader): RepairItem {
    var repairItem: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> repairItem = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("repairItem",
            "repairItem", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is closed first, so a missing key is reported only after all keys have been read.
    reader.endObject()
    return RepairItem(
        repairItem = repairItem ?: throw Util.missingProperty("repairItem", "repairItem", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RepairItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("repairItem")
    stringAdapter.toJson(writer, value_.repairItem)
    writer.endObject()
  }
}
