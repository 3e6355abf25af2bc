/*
 * Converts LoginResponse objects to and from JSON objects with Moshi. fromJson walks the object's
 * keys and matches each one by its index in the options list. It reads each value with a shared
 * String or Int adapter and rejects JSON nulls. It then builds the result either by a direct
 * constructor call or through a cached reflective constructor, depending on whether appKey was
 * present. toJson writes all four fields in a fixed order.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "SpellCheckingInspection")
class LoginResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoginResponse>() {
  /**
   * The index of each name here is the branch number selectName returns in fromJson, so reordering
   * these names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accessToken",
      "refreshToken", "expiresIn", "appKey")

  /**
   * One String adapter is shared by accessToken, refreshToken and appKey.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accessToken")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "expiresIn")

  @Volatile
  private var constructorRef: Constructor<LoginResponse>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LoginResponse").append(')') }

  override fun fromJson(reader: JsonReader): LoginResponse {
    var accessToken: String? = null
    var refreshToken: String? = null
    var expiresIn: Int? = null
    var appKey: String? = null
    // Bit mask of defaulted parameters still unread: -1 has every bit set, and reading appKey
    // clears bit 3 (value 8), leaving 0xfffffff7, which is -9 as an Int.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input overwrites the earlier value, since each branch just reassigns
      // its local.
      when (reader.selectName(options)) {
        0 -> {
          accessToken = stringAdapter.fromJson(reader)
          if (accessToken == null) {
            throw Util.unexpectedNull("accessToken", "accessToken", reader)
          }
        }
        1 -> {
          refreshToken = stringAdapter.fromJson(reader)
          if (refreshToken == null) {
            throw Util.unexpectedNull("refreshToken", "refreshToken", reader)
          }
        }
        2 -> {
          expiresIn = intAdapter.fromJson(reader)
          if (expiresIn == null) {
            throw Util.unexpectedNull("expiresIn", "expiresIn", reader)
          }
        }
        3 -> {
          appKey = stringAdapter.fromJson(reader)
          if (appKey == null) {
            throw Util.unexpectedNull("appKey", "appKey", reader)
          }
          // Clear the appKey bit: this defaulted parameter was read
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: input containing appKey gives mask -9 and takes the direct call; input without
    // appKey leaves mask at -1 with appKey still null, so the reflective path runs.
    if (mask == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LoginResponse(
          accessToken = accessToken ?: throw Util.missingProperty("accessToken", "accessToken",
              reader),
          refreshToken = refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken",
              reader),
          expiresIn = expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader),
          appKey = appKey as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorRef ?:
          LoginResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask passed next to last tells the synthetic constructor which parameters to default;
      // the three other properties still throw if absent.
      return localConstructor.newInstance(
          accessToken ?: throw Util.missingProperty("accessToken", "accessToken", reader),
          refreshToken ?: throw Util.missingProperty("refreshToken", "refreshToken", reader),
          expiresIn ?: throw Util.missingProperty("expiresIn", "expiresIn", reader),
          appKey,
          mask,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value throws at once rather than writing JSON null; the message points to the nullSafe
   * wrapper for that case.
   */
  override fun toJson(writer: JsonWriter, value_: LoginResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accessToken")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("refreshToken")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.name("expiresIn")
    intAdapter.toJson(writer, value_.expiresIn)
    writer.name("appKey")
    stringAdapter.toJson(writer, value_.appKey)
    writer.endObject()
  }
}
