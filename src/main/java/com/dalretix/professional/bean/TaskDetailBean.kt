/*
 * Holds one task's details as parsed from JSON by a generated Moshi adapter. Properties typed with
 * ? may be absent or null; the rest must be present and non-null, or parsing fails.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskDetailBean(
    val licencePlate: String,
    val carBrand: String,
    val taskStatus: Int,
    val creatorName: String,
    val gmtCreated: Long,
    val carModule: String,
    val problem: String,
    val taskCode: String,
    val orderCode: String?,
    val startTime: Long?,
    val hangTime: Long?,
    val restartTime: Long?,
    val finishTime: Long?,
    val experts: List<ExpertsList.ExpertsItem>,
    val repairItem: String?,
    val repairCode: String?,
    val pmsRepairItem: List<RepairItem>?,
    val vin: String
)
