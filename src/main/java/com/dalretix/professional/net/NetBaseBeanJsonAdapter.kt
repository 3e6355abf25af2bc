/*
 * Reads and writes a JSON envelope object with code, msg, timestamp, uuid and data fields, where
 * the type of data comes from the single Type handed to the constructor. fromJson matches each
 * name to an index in options, throws on an explicit null for any of the four fixed fields, skips
 * names it does not know, and then throws for any fixed field that never appeared. data may be
 * absent or null and is passed on as it is. toJson writes all five fields in a fixed order.
 */
package com.dalretix.professional.net

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class NetBaseBeanJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<NetBaseBean<T>>() {

    //exactly one type argument is expected for T
    init {
        // This init block runs before the data adapter below is built from types[0], because
        // Kotlin runs initializers in declaration order, so an empty array fails here with a clear
        // message.
        require(types.size == 1) { "TypeVariable mismatch: Expecting ${1} type for generic type variables [T], but received ${types.size}" }
    }

    /**
     * selectName returns the position of the matched name in this list, and the when branches in
     * fromJson depend on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code", "msg", "timestamp", "uuid", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    /**
     * This one adapter serves both msg and uuid, in reading and in writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timestamp")

    //将types[0]交给moshi转化
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> = moshi.adapter(types[0], emptySet(), "data")


    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("NetBaseBean").append(')')
        }

    /**
     * If a name appears more than once, each read overwrites the local, so the last value wins.
     */
    override fun fromJson(reader: JsonReader): NetBaseBean<T> {
        reader.beginObject()

        var code: Int? = null
        var timestamp: Long? = null;
        var msg: String? = null;
        var uuid: String? = null;
        var data: T? = null;

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for code throws at once, while an absent code is caught only after
                // the loop.
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                1 -> msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)

                2 -> timestamp =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)

                3 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)

                // There is no null check here, so a missing or null data leaves the bean's data as
                // null.
                4 -> data = nullableTNullableAnyAdapter.fromJson(reader)

                -1 -> {
                    // A name not in options gives -1, and both its name and value are consumed so
                    // the loop can go on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Each fixed field that never appeared throws a missing-property error naming that field.
        return NetBaseBean(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            msg = msg ?: throw Util.missingProperty("msg", "msg", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: NetBaseBean<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("code");intAdapter.toJson(writer, value_.code)

        writer.name("msg");stringAdapter.toJson(writer, value_.msg)

        writer.name("timestamp");longAdapter.toJson(writer, value_.timestamp)

        writer.name("uuid");stringAdapter.toJson(writer, value_.uuid)

        // data goes through the adapter Moshi resolved for types[0], so nested types are written
        // by that adapter.
        writer.name("data");nullableTNullableAnyAdapter.toJson(writer, value_.data)

        writer.endObject()
    }
}
