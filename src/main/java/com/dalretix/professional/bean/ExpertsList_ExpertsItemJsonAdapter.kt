/*
 * Converts between JSON objects and ExpertsList.ExpertsItem using Moshi, with one sub-adapter for
 * each value kind, all obtained from the supplied Moshi instance. fromJson reads the object's
 * names in any order into local variables and then builds the item. It uses the plain constructor
 * when "select" appeared, and otherwise a reflective constructor that fills in the Kotlin default.
 * toJson writes all twelve names in a fixed order. The cached reflective constructor is the only
 * state kept between calls.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExpertsList_ExpertsItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExpertsList.ExpertsItem>() {
  /**
   * Name indexes here are what selectName returns below, so the order of these twelve strings must
   * match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expertName", "expertId",
      "expertRole", "icon", "userStatus", "phone", "companyName", "carBrand", "carModule",
      "licenseCode", "accountStatus", "select")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "expertName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "expertId")

  /**
   * The boxed Integer type lets JSON null map to a Kotlin null; this single adapter serves both
   * userStatus and accountStatus.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "userStatus")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "select")

  @Volatile
  private var constructorRef: Constructor<ExpertsList.ExpertsItem>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ExpertsList.ExpertsItem").append(')') }

  /**
   * A JSON null for expertName, expertRole or select throws unexpectedNull when read, while a
   * missing expertName or expertRole throws missingProperty after the object ends.
   */
  override fun fromJson(reader: JsonReader): ExpertsList.ExpertsItem {
    var expertName: String? = null
    var expertId: String? = null
    var expertRole: String? = null
    var icon: String? = null
    var userStatus: Int? = null
    var phone: String? = null
    var companyName: String? = null
    var carBrand: String? = null
    var carModule: String? = null
    var licenseCode: String? = null
    var accountStatus: Int? = null
    // This false is only a placeholder: when "select" is absent, the defaults constructor ignores
    // it because its mask bit stays set.
    var select: Boolean? = false
    // Bit n stands for constructor parameter n and is set while that parameter should take its
    // default; -1 starts with every bit set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> expertName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expertName",
            "expertName", reader)
        1 -> expertId = nullableStringAdapter.fromJson(reader)
        2 -> expertRole = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expertRole",
            "expertRole", reader)
        3 -> icon = nullableStringAdapter.fromJson(reader)
        4 -> userStatus = nullableIntAdapter.fromJson(reader)
        5 -> phone = nullableStringAdapter.fromJson(reader)
        6 -> companyName = nullableStringAdapter.fromJson(reader)
        7 -> carBrand = nullableStringAdapter.fromJson(reader)
        8 -> carModule = nullableStringAdapter.fromJson(reader)
        9 -> licenseCode = nullableStringAdapter.fromJson(reader)
        10 -> accountStatus = nullableIntAdapter.fromJson(reader)
        // Index 11 is both the option index and the constructor position of select, hence bit 11
        // (0x800): clearing it from -1 gives 0xfffff7ff.
        11 -> {
          select = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("select", "select",
              reader)
          // Clear bit 11: "select" was present
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Select is the only parameter tracked in the mask, so this equality holds exactly when
    // "select" was read.
    if (mask0 == 0xfffff7ff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ExpertsList.ExpertsItem(
          expertName = expertName ?: throw Util.missingProperty("expertName", "expertName", reader),
          expertId = expertId,
          expertRole = expertRole ?: throw Util.missingProperty("expertRole", "expertRole", reader),
          icon = icon,
          userStatus = userStatus,
          phone = phone,
          companyName = companyName,
          carBrand = carBrand,
          carModule = carModule,
          licenseCode = licenseCode,
          accountStatus = accountStatus,
          select = select as Boolean
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ExpertsList.ExpertsItem> =
          this.constructorRef ?: ExpertsList.ExpertsItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Boolean::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Racing threads may each look up the constructor, and whichever stores it last is kept.
        this.constructorRef = it
      }
      // Passing mask0 with bit 11 still set, for example -1, makes the synthetic constructor use
      // select's declared default instead of the false passed here.
      return localConstructor.newInstance(
          expertName ?: throw Util.missingProperty("expertName", "expertName", reader),
          expertId,
          expertRole ?: throw Util.missingProperty("expertRole", "expertRole", reader),
          icon,
          userStatus,
          phone,
          companyName,
          carBrand,
          carModule,
          licenseCode,
          accountStatus,
          select,
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  /**
   * Every property is written, including nulls in the nullable ones, so the output always carries
   * the same twelve names in this order.
   */
  override fun toJson(writer: JsonWriter, value_: ExpertsList.ExpertsItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("expertName")
    stringAdapter.toJson(writer, value_.expertName)
    writer.name("expertId")
    nullableStringAdapter.toJson(writer, value_.expertId)
    writer.name("expertRole")
    stringAdapter.toJson(writer, value_.expertRole)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("userStatus")
    nullableIntAdapter.toJson(writer, value_.userStatus)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.name("companyName")
    nullableStringAdapter.toJson(writer, value_.companyName)
    writer.name("carBrand")
    nullableStringAdapter.toJson(writer, value_.carBrand)
    writer.name("carModule")
    nullableStringAdapter.toJson(writer, value_.carModule)
    writer.name("licenseCode")
    nullableStringAdapter.toJson(writer, value_.licenseCode)
    writer.name("accountStatus")
    nullableIntAdapter.toJson(writer, value_.accountStatus)
    writer.name("select")
    booleanAdapter.toJson(writer, value_.select)
    writer.endObject()
  }
}
