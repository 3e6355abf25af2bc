/*
 * Models a list of video segments, each a URL with start and end longs, for generated Moshi
 * adapters.
 */
package com.dalretix.professional.bean

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoResponse(val list: List<VideoDetail>) {

    @JsonClass(generateAdapter = true)
    data class VideoDetail(val url: String, val start: Long, val end: Long)
}
