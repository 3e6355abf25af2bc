/*
 * Holds one required repairItem string, serialized by RepairItemJsonAdapter.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RepairItem(val repairItem: String)
