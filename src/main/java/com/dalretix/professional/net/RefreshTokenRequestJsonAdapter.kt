/*
 * Moshi adapter for RefreshTokenRequest, in the shape of generated code. While reading, a bit mask
 * records which defaulted properties appeared. If both grantType and appKey came from the JSON,
 * the primary constructor is called directly. Otherwise the Kotlin synthetic default constructor
 * is found by reflection, cached in constructorRef and called with the mask, so absent fields take
 * their declared defaults. refreshToken has no default and must be present.
 */
package com.dalretix.professional.net

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RefreshTokenRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshTokenRequest>() {
    /**
     * The index of each name here is the branch number in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "grantType",
        "appKey",
        "refreshToken"
    )

    /**
     * All three properties are Strings, so this single adapter reads and writes each of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "grantType"
    )

    /**
     * Volatile makes a constructor cached by one thread visible to others. A race only repeats the
     * same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<RefreshTokenRequest>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RefreshTokenRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): RefreshTokenRequest {
        reader.beginObject()
        // All bits set means every defaultable parameter uses its default. Bit 0 stands for
        // grantType and bit 1 for appKey.
        var mask = -1
        var grantType: String? = null
        var appKey: String? = null
        var refreshToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    grantType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "grantType",
                        "grantType",
                        reader
                    )
                    // Clearing bit 0 marks grantType as supplied, for example -1 becomes
                    // 0xfffffffe.
                    mask = mask and 0x0000_0001.inv()
                }

                1 -> {
                    appKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "appKey",
                        "appKey",
                        reader
                    )
                    mask = mask and 0x0000_0002.inv()
                }

                // No mask bit is cleared here, because refreshToken has no default and is checked
                // after the loop.
                2 -> refreshToken =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "refreshToken",
                        "refreshToken",
                        reader
                    )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so both defaultable fields were read and the
        // two casts hold.
        if (mask == 0xffff_fffc.toInt()) {
            return RefreshTokenRequest(
                grantType = grantType as String,
                appKey = appKey as String,
                refreshToken = refreshToken ?: throw Util.missingProperty(
                    "refreshToken",
                    "refreshToken",
                    reader
                )
            )
        } else {
            // The synthetic constructor takes the three values, the int mask and a marker. It is
            // looked up on first need and then reused.
            val localConstructor: Constructor<RefreshTokenRequest> =
                this.constructorRef ?: RefreshTokenRequest::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // For each set bit the constructor ignores the passed value and uses the default. For
            // example, JSON with only refreshToken keeps mask -1, giving grantType "refresh_token"
            // and appKey "app".
            val result = localConstructor.newInstance(
                grantType,
                appKey,
                refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
                mask,
                /* DefaultConstructorMarker */ null
            )
            return result
        }
    }

    /**
     * All three fields are always written, including ones still at their defaults, and a null
     * value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: RefreshTokenRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("grantType")
        this.stringAdapter.toJson(writer, value_.grantType)
        writer.name("appKey")
        this.stringAdapter.toJson(writer, value_.appKey)
        writer.name("refreshToken")
        this.stringAdapter.toJson(writer, value_.refreshToken)
        writer.endObject()
    }
}
