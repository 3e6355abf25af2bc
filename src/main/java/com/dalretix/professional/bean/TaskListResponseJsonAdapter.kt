/*
 * Converts TaskListResponse to and from JSON, where "rows" is the only recognised key. Element
 * conversion is delegated to an adapter for MutableList<TaskDetail>, which is resolved from Moshi
 * once when the adapter is constructed.
 */
package com.dalretix.professional.bean

import com.dalretix.professional.bean.TaskListResponse.TaskDetail
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TaskListResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaskListResponse>() {
  /**
   * selectName returns 0 for "rows" and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rows")

  private val mutableListOfTaskDetailAdapter: JsonAdapter<MutableList<TaskDetail>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, TaskDetail::class.java),
      emptySet(), "rows")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("TaskListResponse").append(')') }

  override fun fromJson(reader: JsonReader): TaskListResponse {
    var rows: MutableList<TaskDetail>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for rows throws here instead of being stored.
        0 -> rows = mutableListOfTaskDetailAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("rows", "rows", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their values are skipped, so extra fields never fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "rows" never appeared, rows is still null and missingProperty throws. If it appeared
    // twice, the last value wins.
    return TaskListResponse(
        rows = rows ?: throw Util.missingProperty("rows", "rows", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TaskListResponse?) {
    // A null top-level value is refused. Callers must wrap the adapter with nullSafe() to write
    // nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rows")
    mutableListOfTaskDetailAdapter.toJson(writer, value_.rows)
    writer.endObject()
  }
}
