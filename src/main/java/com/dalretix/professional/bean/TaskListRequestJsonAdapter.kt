/*
 * Converts TaskListRequest to and from JSON with Moshi's streaming API. fromJson collects the four
 * keys into local nullable variables and then builds the request. key may be null or absent, but
 * inTaskStatus, pageNum and pageSize must each be present and non-null. toJson writes the four
 * keys in order.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TaskListRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TaskListRequest>() {
    /**
     * selectName returns a key's position in this list, so the indices 0 to 3 in fromJson follow
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "inTaskStatus", "pageNum",
        "pageSize")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "key")

    /**
     * One adapter, resolved for the primitive int type, serves all three required number fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "inTaskStatus")


    override fun toString(): String = "GeneratedJsonAdapter(" + "TaskListRequest" + ")"


    override fun fromJson(reader: JsonReader): TaskListRequest {
        var key: String? = null
        var inTaskStatus: Int? = null
        var pageNum: Int? = null
        var pageSize: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check here: an absent or null key leaves key as null, which the
                // constructor accepts.
                0 -> key = nullableStringAdapter.fromJson(reader)
                1 -> inTaskStatus = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("inTaskStatus", "inTaskStatus", reader)
                2 -> pageNum = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageNum",
                    "pageNum", reader)
                3 -> pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
                    "pageSize", reader)
                -1 -> { // Unknown name, skip it.
                    // A key outside the options table gives -1; its name and then its value are
                    // skipped so the loop can read the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required numbers are checked only here, after the whole object is read; for example
        // {"pageNum":1,"pageSize":20} ends in missingProperty for inTaskStatus.
        return TaskListRequest(
            key = key,
            inTaskStatus = inTaskStatus ?: throw Util.missingProperty("inTaskStatus", "inTaskStatus",
                reader),
            pageNum = pageNum ?: throw Util.missingProperty("pageNum", "pageNum", reader),
            pageSize = pageSize ?: throw Util.missingProperty("pageSize", "pageSize", reader)
        )
    }


    /**
     * Writes the four keys in the same order as the options table; key goes through the nullable
     * adapter, so a null key is passed to the writer instead of rejected.
     */
    override fun toJson(writer: JsonWriter, value_: TaskListRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        nullableStringAdapter.toJson(writer, value_.key)
        writer.name("inTaskStatus")
        intAdapter.toJson(writer, value_.inTaskStatus)
        writer.name("pageNum")
        intAdapter.toJson(writer, value_.pageNum)
        writer.name("pageSize")
        intAdapter.toJson(writer, value_.pageSize)
        writer.endObject()
    }
}
