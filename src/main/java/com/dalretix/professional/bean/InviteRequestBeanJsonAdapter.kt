/*
 * Converts InviteRequestBean to and from a JSON object with four string properties, using one
 * shared Moshi String adapter for every value. Reading matches each name against a fixed options
 * table and clears a mask bit for each value read. When all four values were read, the bean is
 * built directly. Otherwise a cached reflective constructor receives the mask. Writing always
 * emits all four names in a fixed order.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class InviteRequestBeanJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<InviteRequestBean>() {

    /**
     * The order fixes the indexes that selectName returns: carModule is 0 through imId at 3,
     * matching the when branches and mask bits 0 to 3.
     */
    private val options = JsonReader.Options.of(
        "carModule", "problem", "meetingId", "imId"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "carModule")

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<InviteRequestBean>? = null

    override fun fromJson(reader: JsonReader): InviteRequestBean {
        reader.beginObject()
        // Bit mask of defaulted properties not read from JSON; cleared bits mark values that were read.
        var mask = -1
        var carModule: String? = null
        var problem: String? = null
        var meetingId: String? = null
        var imId: String? = null

        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped together with their values; a repeated name
            // overwrites the earlier value and clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    // An explicit JSON null fails at once rather than counting as an absent
                    // property.
                    carModule = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("carModule", "carModule", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    problem = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("problem", "problem", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    meetingId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("meetingId", "meetingId", reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    imId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("imId", "imId", reader)
                    mask = mask and 0x00000008.inv()
                }
            }
        }
        reader.endObject()

        // Fast path if all properties were read
        if (mask == -16) { // bits 0..3 cleared
            // The casts hold because each cleared bit means the matching variable was given a
            // non-null value.
            return InviteRequestBean(carModule as String, problem as String, meetingId as String, imId as String)
        }

        // Fallback: constructor with mask
        var ctor = constructorRef
        if (ctor == null) {
            // Expects InviteRequestBean to declare a constructor taking the four strings, an Int
            // mask and the marker type.
            ctor = InviteRequestBean::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }
        // Unread properties arrive as null with their bits still set; for example, reading only
        // carModule and imId leaves mask at -10.
        return ctor.newInstance(carModule, problem, meetingId, imId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: InviteRequestBean?) {
        val v = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("carModule"); stringAdapter.toJson(writer, v.carModule)
        writer.name("problem"); stringAdapter.toJson(writer, v.problem)
        writer.name("meetingId"); stringAdapter.toJson(writer, v.meetingId)
        writer.name("imId"); stringAdapter.toJson(writer, v.imId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(InviteRequestBean)"
}
