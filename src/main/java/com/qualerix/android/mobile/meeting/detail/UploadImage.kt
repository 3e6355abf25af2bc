/*
 * Uploads a local image path through RKSaasManager; UploadImageCallback carries the x and y
 * position for the image message sent after upload.
 */
package com.qualerix.android.mobile.meeting.detail

import com.qualerix.android.meeting.bridge.RKSaasManager
import java.io.File

/**
 * 上传图片
 */
fun CameraDetailActivity.uploadImage(path: String, x: Float, y: Float) {
    val image = File(path)
    val files = ArrayList<File>()
    files.add(image)
    RKSaasManager.uploadFile(path, UploadImageCallback(this, x, y))
}
