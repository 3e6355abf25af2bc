/*
 * Converts an ExpertsList to and from a JSON object with key and value fields. The string goes to
 * a String adapter, and the item list goes to a list adapter obtained from Moshi. fromJson
 * collects both fields in one pass, skips unknown names, and requires each field to be present and
 * non-null before building the result. toJson refuses a null value and writes key and then value.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExpertsListJsonAdapter(moshi: Moshi) : JsonAdapter<ExpertsList>() {
  /**
   * selectName returns 0 for key, 1 for value and -1 for any other name, which matches the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  /**
   * Decoding of each item is delegated to the adapter Moshi resolves for ExpertsItem, so item
   * field rules are not handled here.
   */
  private val mutableListOfExpertsItemAdapter:
      JsonAdapter<MutableList<ExpertsList.ExpertsItem>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java,
      ExpertsList.ExpertsItem::class.java), emptySet(), "value")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ExpertsList").append(')') }

  override fun fromJson(reader: JsonReader): ExpertsList {
    var key: String? = null
    var value_: MutableList<ExpertsList.ExpertsItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
            reader)
        // An explicit null list is rejected here, and the error names the property value__ while
        // the JSON name stays value.
        1 -> value_ = mutableListOfExpertsItemAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("value__", "value", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both fields are checked only after the whole object is read, so key and value may arrive in
    // either order; a missing one throws missingProperty.
    return ExpertsList(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        value = value_ ?: throw Util.missingProperty("value__", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExpertsList?) {
    // A null top-level value throws instead of writing JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("value")
    mutableListOfExpertsItemAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
