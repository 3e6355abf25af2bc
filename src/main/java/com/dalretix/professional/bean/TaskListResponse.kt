/*
 * Models a task list reply that Moshi deserializes. The outer object holds a mutable list of task
 * details, and each detail carries vehicle, work order, meeting and IM identifiers plus a local
 * expansion flag.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TaskListResponse(
    // 任务列表
    val rows: MutableList<TaskDetail>
) {
    /**
     * In Moshi's generated adapters, nullable fields accept absent or null JSON values, while
     * non-null ones such as taskId must be present. isExpand falls back to false when missing.
     */
    @JsonClass(generateAdapter = true)
    data class TaskDetail(
        // 任务id
        val taskId: String,
        // 车牌号
        val licencePlate: String,
        // 车辆品牌
        val carBrand: String?,
        // 创建人 或者 发起人名称
        val creatorName: String?,
        // 时间 毫秒值
        val gmtCreated: Long,
        val carModule: String,
        val problem: String,
        val vin: String,
        // 工单号
        val taskCode: String,
        // 会议id
        val meetingId: String?,
        // IM id
        val imId: String?,
        val currentPerson: Int?,
        // 任务状态
        val taskStatus: Int,
        // 是否展开
        var isExpand: Boolean = false,
        // 会议成员
        var memberList: List<MeetingMember>
    ) : Serializable


}
