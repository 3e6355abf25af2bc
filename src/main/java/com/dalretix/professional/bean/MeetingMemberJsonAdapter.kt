/*
 * Converts MeetingMember objects to and from JSON objects with Moshi, and all five properties are
 * required strings. fromJson matches each key by its index in the options list, reads the value
 * with one shared String adapter, and throws on a JSON null. After the object ends, it throws for
 * any property never seen and otherwise calls the constructor directly. toJson writes the five
 * fields in a fixed order.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused", "SpellCheckingInspection")
class MeetingMemberJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MeetingMember>() {
  /**
   * Positions here are the branch numbers selectName returns below, so this list and the when
   * branches must stay in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("companyUserId", "licenseCode",
      "realName", "roleName", "icon")

  /**
   * This single String adapter is reused for all five properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "companyUserId")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MeetingMember").append(')') }

  override fun fromJson(reader: JsonReader): MeetingMember {
    var companyUserId: String? = null
    var licenseCode: String? = null
    var realName: String? = null
    var roleName: String? = null
    var icon: String? = null
    reader.beginObject()
    // Repeated keys overwrite earlier values; unknown keys reach the -1 branch and are skipped
    // together with their values, so extra fields never fail the parse.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          companyUserId = stringAdapter.fromJson(reader)
          if (companyUserId == null) {
            throw Util.unexpectedNull("companyUserId", "companyUserId", reader)
          }
        }
        1 -> {
          licenseCode = stringAdapter.fromJson(reader)
          if (licenseCode == null) {
            throw Util.unexpectedNull("licenseCode", "licenseCode", reader)
          }
        }
        2 -> {
          realName = stringAdapter.fromJson(reader)
          if (realName == null) {
            throw Util.unexpectedNull("realName", "realName", reader)
          }
        }
        3 -> {
          roleName = stringAdapter.fromJson(reader)
          if (roleName == null) {
            throw Util.unexpectedNull("roleName", "roleName", reader)
          }
        }
        4 -> {
          icon = stringAdapter.fromJson(reader)
          if (icon == null) {
            throw Util.unexpectedNull("icon", "icon", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No property has a default here, so no mask or reflective constructor is needed; arguments
    // are checked in order, and the first missing one throws with its own name.
    return MeetingMember(
        companyUserId = companyUserId ?: throw Util.missingProperty("companyUserId",
            "companyUserId", reader),
        licenseCode = licenseCode ?: throw Util.missingProperty("licenseCode", "licenseCode",
            reader),
        realName = realName ?: throw Util.missingProperty("realName", "realName", reader),
        roleName = roleName ?: throw Util.missingProperty("roleName", "roleName", reader),
        icon = icon ?: throw Util.missingProperty("icon", "icon", reader)
    )
  }

  /**
   * Throws for a null value instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: MeetingMember?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("companyUserId")
    stringAdapter.toJson(writer, value_.companyUserId)
    writer.name("licenseCode")
    stringAdapter.toJson(writer, value_.licenseCode)
    writer.name("realName")
    stringAdapter.toJson(writer, value_.realName)
    writer.name("roleName")
    stringAdapter.toJson(writer, value_.roleName)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
