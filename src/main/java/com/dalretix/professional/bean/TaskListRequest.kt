/*
 * Holds a paged task list query that Moshi serializes with a generated adapter.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskListRequest(
    val key: String?,
    val inTaskStatus: Int,
    val pageNum: Int,
    val pageSize: Int
)
