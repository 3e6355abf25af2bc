/*
 * Converts between User objects and JSON objects with Moshi. Sub-adapters for strings, nullable
 * strings, the two lists and int are looked up once at construction and reused by both directions.
 * fromJson reads keys in any order into nullable locals, matching each name by its index in
 * options. It builds User only after the object ends, so a missing required key is reported after
 * the whole object is consumed. toJson writes every field in constructor order.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
    /**
     * The position of each name is the value selectName returns, so this order must match the when
     * branches in fromJson; for example "brandList" is index 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("icon", "deviceUserName",
            "realName", "fcompanyName", "phoneNumber", "shortNumber", "email", "brandList",
            "brandName", "postName", "carModuleList", "carModule", "userStatus")

    /**
     * Shared by icon, brandName and carModule, so a JSON null yields null rather than an error;
     * the last argument only names the field in Moshi's messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "icon")

    /**
     * Used for all seven non-null string fields; it can still return null for a JSON null, which
     * fromJson turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "deviceUserName")

    /**
     * Built from a parameterized List<Brand> type so Moshi resolves the element adapter for Brand.
     */
    private val listOfBrandAdapter: JsonAdapter<List<Brand>> = moshi.adapter(Types.newParameterizedType(List::class.java, Brand::class.java), emptySet(), "brandList")

    private val listOfCarModuleAdapter: JsonAdapter<List<CarModule>> = moshi.adapter(Types.newParameterizedType(List::class.java, CarModule::class.java), emptySet(), "carModuleList")

    /**
     * Uses the primitive int class, yet its nullable result still needs the null check in
     * fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "userStatus")

    /**
     * "GeneratedJsonAdapter(" is 21 characters, "User" adds 4 and ")" adds 1, so the capacity of
     * 26 fits the text exactly.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')')
    }

    /**
     * Throws if a required key is missing or null; unknown keys are skipped, and a repeated key
     * keeps its last value.
     */
    override fun fromJson(reader: JsonReader): User {
        reader.beginObject()
        // Each local starts null so that after the loop an absent key can be told apart from a
        // read value.
        var icon: String? = null
        var deviceUserName: String? = null
        var realName: String? = null
        var fcompanyName: String? = null
        var phoneNumber: String? = null
        var shortNumber: String? = null
        var email: String? = null
        var brandList: List<Brand>? = null
        var brandName: String? = null
        var postName: String? = null
        var carModuleList: List<CarModule>? = null
        var carModule: String? = null
        var userStatus: Int? = null
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                // For nullable fields a JSON null and an absent key both end up as null.
                0 -> icon = nullableStringAdapter.fromJson(reader)
                // A required key that is present but null fails at once, naming the JSON key and
                // the reader's path.
                1 -> deviceUserName = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("deviceUserName", "deviceUserName", reader)
                2 -> realName = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("realName", "realName", reader)
                3 -> fcompanyName = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("fcompanyName", "fcompanyName", reader)
                4 -> phoneNumber = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("phoneNumber", "phoneNumber", reader)
                5 -> shortNumber = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("shortNumber", "shortNumber", reader)
                6 -> email = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("email", "email", reader)
                7 -> brandList = listOfBrandAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("brandList", "brandList", reader)
                8 -> brandName = nullableStringAdapter.fromJson(reader)
                9 -> postName = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("postName", "postName", reader)
                10 -> carModuleList = listOfCarModuleAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull("carModuleList", "carModuleList", reader)
                11 -> carModule = nullableStringAdapter.fromJson(reader)
                12 -> userStatus = intAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("userStatus", "userStatus", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object is fully consumed before required fields are checked, so a missing key is
        // reported only after reading ends.
        reader.endObject()
        // Every required local is checked here; for example a payload without "email" throws
        // missingProperty for email even if all other keys were read.
        return User(
                icon = icon,
                deviceUserName = deviceUserName ?: throw Util.missingProperty("deviceUserName",
                        "deviceUserName", reader),
                realName = realName ?: throw Util.missingProperty("realName", "realName", reader),
                fcompanyName = fcompanyName ?: throw Util.missingProperty("fcompanyName",
                        "fcompanyName", reader),
                phoneNumber = phoneNumber ?: throw Util.missingProperty("phoneNumber",
                        "phoneNumber", reader),
                shortNumber = shortNumber ?: throw Util.missingProperty("shortNumber",
                        "shortNumber", reader),
                email = email ?: throw Util.missingProperty("email", "email", reader),
                brandList = brandList ?: throw Util.missingProperty("brandList", "brandList", reader),
                brandName = brandName,
                postName = postName ?: throw Util.missingProperty("postName", "postName", reader),
                carModuleList = carModuleList ?: throw Util.missingProperty("carModuleList", "carModuleList", reader),
                carModule = carModule,
                userStatus = userStatus ?: throw Util.missingProperty("userStatus", "userStatus",
                        reader)
        )
    }

    /**
     * A null User is rejected outright; the message points to nullSafe() for writing nullable
     * values.
     */
    override fun toJson(writer: JsonWriter, value_: User?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options; null values of icon, brandName and
        // carModule go through the nullable adapter, and whether they appear depends on the
        // writer's null setting.
        writer.beginObject()
        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)
        writer.name("deviceUserName")
        stringAdapter.toJson(writer, value_.deviceUserName)
        writer.name("realName")
        stringAdapter.toJson(writer, value_.realName)
        writer.name("fcompanyName")
        stringAdapter.toJson(writer, value_.fcompanyName)
        writer.name("phoneNumber")
        stringAdapter.toJson(writer, value_.phoneNumber)
        writer.name("shortNumber")
        stringAdapter.toJson(writer, value_.shortNumber)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("brandList")
        listOfBrandAdapter.toJson(writer, value_.brandList)
        writer.name("brandName")
        nullableStringAdapter.toJson(writer, value_.brandName)
        writer.name("postName")
        stringAdapter.toJson(writer, value_.postName)
        writer.name("carModuleList")
        listOfCarModuleAdapter.toJson(writer, value_.carModuleList)
        writer.name("carModule")
        nullableStringAdapter.toJson(writer, value_.carModule)
        writer.name("userStatus")
        intAdapter.toJson(writer, value_.userStatus)
        writer.endObject()
    }
}
