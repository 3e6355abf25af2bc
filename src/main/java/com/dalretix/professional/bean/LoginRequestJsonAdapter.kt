/*
 * Converts LoginRequest to and from a JSON object of six string properties through one shared
 * Moshi String adapter. While reading, deviceUserName and password must appear but set no mask
 * bit, and each of the four defaulted properties clears a bit when read. Complete input builds
 * LoginRequest directly. Otherwise a cached reflective constructor receives the mask, so unread
 * properties take their declared defaults. Writing always emits all six names in a fixed order.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class LoginRequestJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<LoginRequest>() {

    /**
     * Indexes 0 to 5 from this order select the when branches; indexes 2 to 5 also serve as the
     * mask bit positions.
     */
    private val options = JsonReader.Options.of(
        "deviceUserName", "password", "companyIndex",
        "grantType", "appKey", "loginApp"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "deviceUserName")

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<LoginRequest>? = null

    override fun fromJson(reader: JsonReader): LoginRequest {
        reader.beginObject()

        // Bit mask of defaulted properties not read from JSON; cleared bits mark values that were read.
        var mask = -1

        var deviceUserName: String? = null
        var password: String? = null
        var companyIndex: String? = null
        var grantType: String? = null
        var appKey: String? = null
        var loginApp: String? = null

        while (reader.hasNext()) {
            // Indexes 0 and 1 clear no bits, since those properties have no default; their absence
            // is caught by the null checks after the loop.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> deviceUserName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceUserName", "deviceUserName", reader)
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password", "password", reader)
                // A JSON null here throws instead of falling back to the default, because only an
                // absent name leaves the bit set.
                2 -> { companyIndex = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyIndex", "companyIndex", reader); mask = mask and 0x00000004.inv() }
                3 -> { grantType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("grantType", "grantType", reader); mask = mask and 0x00000008.inv() }
                4 -> { appKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appKey","appKey",reader); mask = mask and 0x00000010.inv() }
                5 -> { loginApp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginApp","loginApp",reader); mask = mask and 0x00000020.inv() }
            }
        }
        reader.endObject()

        // Fast path if all defaulted properties were read
        if (mask == 0xFFFFFFFF.toInt() - 0b111100) { // bits 2..5 cleared
            // 0xFFFFFFFF.toInt() is -1, and subtracting 60 (0b111100) clears exactly bits 2 to 5,
            // giving -61; the required properties are checked first so that a missing one is
            // reported by name.
            if (deviceUserName == null) throw Util.missingProperty("deviceUserName", "deviceUserName", reader)
            if (password == null) throw Util.missingProperty("password", "password", reader)
            return LoginRequest(
                deviceUserName!!, password!!, companyIndex as String, grantType as String, appKey as String, loginApp as String
            )
        }

        // Fallback: constructor with mask
        var ctor = constructorRef
        if (ctor == null) {
            // Expects a LoginRequest constructor taking six strings, an Int mask and the marker,
            // and stores it in constructorRef after the first lookup.
            ctor = LoginRequest::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        }
        // Example: JSON with only deviceUserName, password and grantType leaves mask at -9, so
        // companyIndex, appKey and loginApp arrive as null and take "dalretix", "app" and
        // "expert".
        return ctor.newInstance(
            deviceUserName ?: throw Util.missingProperty("deviceUserName", "deviceUserName", reader),
            password ?: throw Util.missingProperty("password", "password", reader),
            companyIndex, grantType, appKey, loginApp,
            mask, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoginRequest?) {
        // A null value is rejected here; only a nullSafe wrapper can write null.
        val v = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("deviceUserName"); stringAdapter.toJson(writer, v.deviceUserName)
        writer.name("password"); stringAdapter.toJson(writer, v.password)
        writer.name("companyIndex"); stringAdapter.toJson(writer, v.companyIndex)
        writer.name("grantType"); stringAdapter.toJson(writer, v.grantType)
        writer.name("appKey"); stringAdapter.toJson(writer, v.appKey)
        writer.name("loginApp"); stringAdapter.toJson(writer, v.loginApp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoginRequest)"
}
