/*
 * Converts TaskListResponse.TaskDetail objects to and from JSON objects with Moshi, handing each
 * field to a per-type adapter built once in the constructor. Reading collects fields into nullable
 * locals and rejects a JSON null or an absent name for non-null fields. It also tracks in a bit
 * mask whether the defaulted isExpand parameter was seen. When it was, the Kotlin constructor is
 * called directly; otherwise a synthetic defaults constructor is found by reflection, cached in
 * constructorRef, and called with the mask. Writing emits all fifteen names in a fixed order.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Each field adapter is resolved from the given Moshi instance at construction, so adapters
 * registered there for String, Long, Int, Boolean or MeetingMember apply here too; the trailing
 * name argument only names the field in lookup errors.
 */
internal class TaskListResponse_TaskDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaskListResponse.TaskDetail>() {
  /**
   * A name's position in this list is the index selectName returns, so the when branches in
   * fromJson must keep the same order; inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("taskId", "licencePlate",
      "carBrand", "creatorName", "gmtCreated", "carModule", "problem", "vin", "taskCode",
      "meetingId", "imId", "currentPerson", "taskStatus", "isExpand", "memberList")

  /**
   * Shared by every non-null String field; the null check happens at each call site through the
   * elvis throw, not inside the adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "taskId")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "carBrand")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "gmtCreated")

  /**
   * Looked up with the boxed Int class so a JSON null reads as null for currentPerson, unlike
   * intAdapter, which serves the non-null taskStatus.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "currentPerson")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "taskStatus")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isExpand")

  private val listOfMeetingMemberAdapter: JsonAdapter<List<MeetingMember>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MeetingMember::class.java),
      emptySet(), "memberList")

  /**
   * Filled after the first reflective lookup and volatile so other threads see the stored
   * reference; a race only means two threads each look up the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<TaskListResponse.TaskDetail>? = null

  /**
   * The capacity 49 is the exact length of the result: 21 characters of prefix, 27 of the class
   * name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("TaskListResponse.TaskDetail").append(')') }

  override fun fromJson(reader: JsonReader): TaskListResponse.TaskDetail {
    var taskId: String? = null
    var licencePlate: String? = null
    var carBrand: String? = null
    var creatorName: String? = null
    var gmtCreated: Long? = null
    var carModule: String? = null
    var problem: String? = null
    var vin: String? = null
    var taskCode: String? = null
    var meetingId: String? = null
    var imId: String? = null
    var currentPerson: Int? = null
    var taskStatus: Int? = null
    // Starts as false rather than null, so the reflective call always passes a non-null value to
    // the primitive boolean slot; when the name is absent, the mask decides what the object gets,
    // not this value.
    var isExpand: Boolean? = false
    var memberList: List<MeetingMember>? = null
    // All 32 bits start set, and a set bit marks a constructor parameter that should take its
    // declared default; bit 13 (0x2000) belongs to isExpand, the fourteenth parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown names yield -1 and are skipped along with their values, so extra fields do not
      // fail parsing; a repeated name overwrites the earlier value.
      when (reader.selectName(options)) {
        // A JSON null for a non-null field throws here, naming the path; an absent field is caught
        // later by missingProperty instead.
        0 -> taskId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskId",
            "taskId", reader)
        1 -> licencePlate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("licencePlate", "licencePlate", reader)
        // Nullable fields accept a JSON null and stay null when the name is absent, so no error is
        // raised for them either way.
        2 -> carBrand = nullableStringAdapter.fromJson(reader)
        3 -> creatorName = nullableStringAdapter.fromJson(reader)
        4 -> gmtCreated = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gmtCreated",
            "gmtCreated", reader)
        5 -> carModule = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carModule",
            "carModule", reader)
        6 -> problem = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("problem",
            "problem", reader)
        7 -> vin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vin", "vin", reader)
        8 -> taskCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskCode",
            "taskCode", reader)
        9 -> meetingId = nullableStringAdapter.fromJson(reader)
        10 -> imId = nullableStringAdapter.fromJson(reader)
        11 -> currentPerson = nullableIntAdapter.fromJson(reader)
        12 -> taskStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskStatus",
            "taskStatus", reader)
        13 -> {
          isExpand = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isExpand",
              "isExpand", reader)
          // isExpand was read, so clear its default bit
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> memberList = listOfMeetingMemberAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("memberList", "memberList", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: -1 is 0xffffffff, and clearing bit 13 gives 0xffffdfff, so equality holds only when
    // isExpand appeared; if it did not, mask0 stays -1 and the reflective path runs.
    if (mask0 == 0xffffdfff.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TaskListResponse.TaskDetail(
          taskId = taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
          licencePlate = licencePlate ?: throw Util.missingProperty("licencePlate", "licencePlate",
              reader),
          carBrand = carBrand,
          creatorName = creatorName,
          gmtCreated = gmtCreated ?: throw Util.missingProperty("gmtCreated", "gmtCreated", reader),
          carModule = carModule ?: throw Util.missingProperty("carModule", "carModule", reader),
          problem = problem ?: throw Util.missingProperty("problem", "problem", reader),
          vin = vin ?: throw Util.missingProperty("vin", "vin", reader),
          taskCode = taskCode ?: throw Util.missingProperty("taskCode", "taskCode", reader),
          meetingId = meetingId,
          imId = imId,
          currentPerson = currentPerson,
          taskStatus = taskStatus ?: throw Util.missingProperty("taskStatus", "taskStatus", reader),
          isExpand = isExpand as Boolean,
          memberList = memberList ?: throw Util.missingProperty("memberList", "memberList", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          TaskListResponse.TaskDetail::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Long::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          List::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      // Arguments follow the parameter types listed above, then the mask, whose set bit 13 makes
      // the constructor use isExpand's default instead of the false passed here; the final null
      // fills the marker slot. Required fields are still checked first, so a missing one throws
      // before anything is constructed.
      return localConstructor.newInstance(
          taskId ?: throw Util.missingProperty("taskId", "taskId", reader),
          licencePlate ?: throw Util.missingProperty("licencePlate", "licencePlate", reader),
          carBrand,
          creatorName,
          gmtCreated ?: throw Util.missingProperty("gmtCreated", "gmtCreated", reader),
          carModule ?: throw Util.missingProperty("carModule", "carModule", reader),
          problem ?: throw Util.missingProperty("problem", "problem", reader),
          vin ?: throw Util.missingProperty("vin", "vin", reader),
          taskCode ?: throw Util.missingProperty("taskCode", "taskCode", reader),
          meetingId,
          imId,
          currentPerson,
          taskStatus ?: throw Util.missingProperty("taskStatus", "taskStatus", reader),
          isExpand,
          memberList ?: throw Util.missingProperty("memberList", "memberList", reader),
          mask0,
          /*DefaultConstructorMarker*/null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TaskListResponse.TaskDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, including null values of nullable fields, in the same order as the
    // options list; whether a null field's name appears in the output depends on the writer's
    // serializeNulls setting.
    writer.beginObject()
    writer.name("taskId")
    stringAdapter.toJson(writer, value_.taskId)
    writer.name("licencePlate")
    stringAdapter.toJson(writer, value_.licencePlate)
    writer.name("carBrand")
    nullableStringAdapter.toJson(writer, value_.carBrand)
    writer.name("creatorName")
    nullableStringAdapter.toJson(writer, value_.creatorName)
    writer.name("gmtCreated")
    longAdapter.toJson(writer, value_.gmtCreated)
    writer.name("carModule")
    stringAdapter.toJson(writer, value_.carModule)
    writer.name("problem")
    stringAdapter.toJson(writer, value_.problem)
    writer.name("vin")
    stringAdapter.toJson(writer, value_.vin)
    writer.name("taskCode")
    stringAdapter.toJson(writer, value_.taskCode)
    writer.name("meetingId")
    nullableStringAdapter.toJson(writer, value_.meetingId)
    writer.name("imId")
    nullableStringAdapter.toJson(writer, value_.imId)
    writer.name("currentPerson")
    nullableIntAdapter.toJson(writer, value_.currentPerson)
    writer.name("taskStatus")
    intAdapter.toJson(writer, value_.taskStatus)
    writer.name("isExpand")
    booleanAdapter.toJson(writer, value_.isExpand)
    writer.name("memberList")
    // The list adapter has no nullable wrapper because memberList is required when reading; each
    // element goes through the MeetingMember adapter from the same Moshi instance.
    listOfMeetingMemberAdapter.toJson(writer, value_.memberList)
    writer.endObject()
  }
}
