/*
 * Converts TaskDetailBean objects to and from JSON with Moshi's streaming reader and writer. The
 * constructor asks the given Moshi for one delegate adapter per distinct field type, and both
 * directions reuse them. fromJson matches each key by its index in a fixed options table and
 * gathers values in local nullable variables. Only after the object closes does it build the bean,
 * rejecting any of the ten required fields that never arrived. toJson writes all eighteen keys in
 * that same table order.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TaskDetailBeanJsonAdapter(moshi: Moshi) : JsonAdapter<TaskDetailBean>() {
    /**
     * selectName reports a key by its position in this list, and each branch in fromJson is tied
     * to that position, for example "experts" is 13 and "vin" is 17; reordering or inserting names
     * means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("licencePlate", "carBrand",
        "taskStatus", "creatorName", "gmtCreated", "carModule", "problem", "taskCode", "orderCode",
        "startTime", "hangTime", "restartTime", "finishTime", "experts", "repairItem", "repairCode",
        "pmsRepairItem", "vin")

    /**
     * One String adapter is reused for every required string field, not only licencePlate; its
     * results are null-checked in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "licencePlate")

    /**
     * Resolved for the primitive int type and used only for taskStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "taskStatus")

    /**
     * Primitive long adapter for the required gmtCreated value.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "gmtCreated")

    /**
     * Same String type as stringAdapter, but its results are stored without a null check, for
     * orderCode, repairItem and repairCode.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "orderCode")

    /**
     * Resolved for the boxed Long type rather than the primitive, and shared by startTime,
     * hangTime, restartTime and finishTime, which may all be null.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "startTime")

    /**
     * Types.newParameterizedType carries the ExpertsItem element type so Moshi can pick a list
     * adapter for it; experts is required, so a null result is rejected.
     */
    private val listOfExpertsItemAdapter:
            JsonAdapter<List<ExpertsList.ExpertsItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ExpertsList.ExpertsItem::class.java),
            emptySet(), "experts")

    /**
     * Built the same way as the experts list, but declared nullable because pmsRepairItem may be
     * absent or null.
     */
    private val nullableListOfRepairItemAdapter: JsonAdapter<List<RepairItem>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RepairItem::class.java), emptySet(),
            "pmsRepairItem")


    override fun toString(): String = "GeneratedJsonAdapter(" + "TaskDetailBean" + ")"


    /**
     * Every field starts as null, meaning not yet seen. A required field sent as JSON null fails
     * at once with unexpectedNull, while one never sent fails only after the object ends, with
     * missingProperty. A key that appears twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): TaskDetailBean {
        var licencePlate: String? = null
        var carBrand: String? = null
        var taskStatus: Int? = null
        var creatorName: String? = null
        var gmtCreated: Long? = null
        var carModule: String? = null
        var problem: String? = null
        var taskCode: String? = null
        var orderCode: String? = null
        var startTime: Long? = null
        var hangTime: Long? = null
        var restartTime: Long? = null
        var finishTime: Long? = null
        var experts: List<ExpertsList.ExpertsItem>? = null
        var repairItem: String? = null
        var repairCode: String? = null
        var pmsRepairItem: List<RepairItem>? = null
        var vin: String? = null
        // The reader must be positioned at the start of a JSON object; the loop below runs until
        // its closing brace.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> licencePlate = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("licencePlate", "licencePlate", reader)
                1 -> carBrand = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carBrand",
                    "carBrand", reader)
                2 -> taskStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskStatus",
                    "taskStatus", reader)
                3 -> creatorName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("creatorName",
                    "creatorName", reader)
                4 -> gmtCreated = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gmtCreated",
                    "gmtCreated", reader)
                5 -> carModule = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carModule",
                    "carModule", reader)
                6 -> problem = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("problem",
                    "problem", reader)
                7 -> taskCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taskCode",
                    "taskCode", reader)
                // From here the optional fields take the adapter's result as is, so an explicit
                // null and an absent key both leave null.
                8 -> orderCode = nullableStringAdapter.fromJson(reader)
                9 -> startTime = nullableLongAdapter.fromJson(reader)
                10 -> hangTime = nullableLongAdapter.fromJson(reader)
                11 -> restartTime = nullableLongAdapter.fromJson(reader)
                12 -> finishTime = nullableLongAdapter.fromJson(reader)
                13 -> experts = listOfExpertsItemAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("experts", "experts", reader)
                14 -> repairItem = nullableStringAdapter.fromJson(reader)
                15 -> repairCode = nullableStringAdapter.fromJson(reader)
                16 -> pmsRepairItem = nullableListOfRepairItemAdapter.fromJson(reader)
                17 -> vin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vin", "vin",
                    reader)
                -1 -> { // Unknown name, skip it.
                    // selectName does not consume an unmatched name, so the name is skipped before
                    // its value to leave the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are unwrapped here; for example an object with every key but "vin" reads
        // through the loop and then throws missingProperty for vin, while the eight optional
        // fields pass through as they are.
        return TaskDetailBean(
            licencePlate = licencePlate ?: throw Util.missingProperty("licencePlate", "licencePlate",
                reader),
            carBrand = carBrand ?: throw Util.missingProperty("carBrand", "carBrand", reader),
            taskStatus = taskStatus ?: throw Util.missingProperty("taskStatus", "taskStatus", reader),
            creatorName = creatorName ?: throw Util.missingProperty("creatorName", "creatorName",
                reader),
            gmtCreated = gmtCreated ?: throw Util.missingProperty("gmtCreated", "gmtCreated", reader),
            carModule = carModule ?: throw Util.missingProperty("carModule", "carModule", reader),
            problem = problem ?: throw Util.missingProperty("problem", "problem", reader),
            taskCode = taskCode ?: throw Util.missingProperty("taskCode", "taskCode", reader),
            orderCode = orderCode,
            startTime = startTime,
            hangTime = hangTime,
            restartTime = restartTime,
            finishTime = finishTime,
            experts = experts ?: throw Util.missingProperty("experts", "experts", reader),
            repairItem = repairItem,
            repairCode = repairCode,
            pmsRepairItem = pmsRepairItem,
            vin = vin ?: throw Util.missingProperty("vin", "vin", reader)
        )
    }


    /**
     * Writes all eighteen keys in options order. Optional fields go through the nullable adapters,
     * so a null is handed to the writer, and whether it then appears as an explicit null depends
     * on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: TaskDetailBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("licencePlate")
        stringAdapter.toJson(writer, value_.licencePlate)
        writer.name("carBrand")
        stringAdapter.toJson(writer, value_.carBrand)
        writer.name("taskStatus")
        intAdapter.toJson(writer, value_.taskStatus)
        writer.name("creatorName")
        stringAdapter.toJson(writer, value_.creatorName)
        writer.name("gmtCreated")
        longAdapter.toJson(writer, value_.gmtCreated)
        writer.name("carModule")
        stringAdapter.toJson(writer, value_.carModule)
        writer.name("problem")
        stringAdapter.toJson(writer, value_.problem)
        writer.name("taskCode")
        stringAdapter.toJson(writer, value_.taskCode)
        writer.name("orderCode")
        nullableStringAdapter.toJson(writer, value_.orderCode)
        writer.name("startTime")
        nullableLongAdapter.toJson(writer, value_.startTime)
        writer.name("hangTime")
        nullableLongAdapter.toJson(writer, value_.hangTime)
        writer.name("restartTime")
        nullableLongAdapter.toJson(writer, value_.restartTime)
        writer.name("finishTime")
        nullableLongAdapter.toJson(writer, value_.finishTime)
        writer.name("experts")
        listOfExpertsItemAdapter.toJson(writer, value_.experts)
        writer.name("repairItem")
        nullableStringAdapter.toJson(writer, value_.repairItem)
        writer.name("repairCode")
        nullableStringAdapter.toJson(writer, value_.repairCode)
        writer.name("pmsRepairItem")
        nullableListOfRepairItemAdapter.toJson(writer, value_.pmsRepairItem)
        writer.name("vin")
        stringAdapter.toJson(writer, value_.vin)
        writer.endObject()
    }
}
