/*
 * Message carrying an image URL, a screen point and an index. Its three chained setters set one
 * field each and return the same instance, so they can be called in any order.
 */
package com.qualerix.android.meeting.inter.message

import android.graphics.PointF

class SlamImageMessage : SlamBaseMessage() {



    var pointF: PointF? = null
    fun withPointF(pointF: PointF?): SlamImageMessage {
        this.pointF = pointF
        return this
    }

    var index: Int = 0
    fun setTypeImage(index: Int): SlamImageMessage {
        this.index = index
        return this
    }

    var imageUrl: String? = null
    /**
     * Takes a non-null URL, but the field stays nullable and is null until this is called.
     */
    fun withImageUrl(imageUrl: String): SlamImageMessage {
        this.imageUrl = imageUrl
        return this
    }


}
