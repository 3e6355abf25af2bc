/*
 * Wraps the SaaS IM HTTP endpoints: file download and upload, group creation, membership and
 * dissolution, and meeting status, plus turning a file or content Uri into a local path. The token
 * comes from the shared SharedDeviceConfigVM and is kept current by a property-changed callback.
 * Every request-building method except downloadFile signs that token into an Authorization header
 * when the request is built. Requests are enqueued, and their results come back through callbacks.
 * Most wrappers log and forward the result; some first turn a server code other than 1 into
 * onFailed.
 */
package com.qualerix.android.meeting.im.saas

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import androidx.annotation.IntDef
import androidx.databinding.Observable
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.qualerix.android.meeting.im.saas.bean.GroupInfoBean
import com.qualerix.android.meeting.im.saas.bean.GroupMemberInfo
import com.qualerix.android.meeting.im.saas.bean.UploadFileResult
import com.qualerix.android.meeting.inter.bean.UploadFileEntity
import com.qualerix.android.meeting.inter.bean.UserInfo
import com.qualerix.android.meeting.inter.saas.BaseResp
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM
import com.qualerix.android.metting.libbase.AppGlobals
import com.qualerix.android.metting.libbase.SaasEnv
import com.qualerix.android.metting.libbase.utils.SignUtils
import com.qualerix.common.mobile.GlobalViewModelProvider
import com.qualerix.common.mobile.thirdparty.RKGson
import com.qualerix.logger.RKLogger
import com.qualerix.mcui.network.http.HttpRequest
import com.qualerix.mcui.network.http.callback.DownloadCallback
import com.qualerix.mcui.network.http.callback.HttpCallback
import com.qualerix.mcui.network.http.callback.UploadCallback
import java.io.File
import java.io.FileNotFoundException
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import okhttp3.MediaType.Companion.toMediaTypeOrNull

object RKIMSaasHelper{
    /**
     * Resolved lazily on the first getSelfUser call, separately from the lookup done in init.
     */
    private val sharedUser by lazy {
        GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java)
    }
    /**
     * Cached copy of the device token, read at the moment each request is built; a change after a
     * request is enqueued does not affect that request.
     */
    private var token:String?
    init {
        val deviceConfigVM = GlobalViewModelProvider.getSharedModel(
            SharedDeviceConfigVM::class.java)
        // The initial read is needed because the callback below fires only on later changes, not
        // for the value already present.
        token = deviceConfigVM.token.get()
        // The callback stays registered for the life of this object, and nothing here removes it,
        // so every later token change overwrites the cached field.
        deviceConfigVM.token.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                token = deviceConfigVM.token.get()
                RKLogger.debug("im receive token changed")
            }
        })
    }

    /**
     * Sends only the QualerixFile header and no Authorization header; the result goes straight to the
     * caller's callback.
     */
    @JvmStatic
    fun downloadFile(url: String, fileName:String, savePath:String, callback: DownloadCallback) {
        HttpRequest.download().header("QualerixFile", "true").url(url).saveFileName(fileName)
            .savePath(savePath).build().enqueue(callback)
    }

    /**
     * Uploads the main file and, optionally, a thumbnail to the upload URL, sending requiredUrl=1
     * and a JSON metadata part that names each file. Each upload event is logged and then
     * forwarded unchanged to the caller, with no check of the response code.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun uploadFile(path:String, thumbFilePath: String? = null, callback:UploadCallback<BaseResp<MutableList<UploadFileEntity>>>) {
        // The main file is not checked for existence. Only its name feeds the metadata, and the
        // raw path is what goes into the form part.
        var desFile = File(path)
        val files = ArrayList<File>()
        files.add(desFile)
        thumbFilePath?.let {
            val thumbFile = File(thumbFilePath)
            // A thumbnail path that names a missing file or a directory is dropped silently, so
            // the upload goes ahead with the main file alone.
            if (thumbFile.isFile && thumbFile.exists()) {
                files.add(thumbFile)
            }
        }
        // One metadata entry per file in list order, main file first, then the thumbnail when it
        // exists, e.g. main b.mp4 and thumb a.jpg give [{"fileName":"b.mp4"},{"fileName":"a.jpg"}].
        val gson = JsonArray()
        for (file in files) {
            val obj = JsonObject()
            obj.addProperty("fileName", file.name)
            gson.add(obj)
        }
        val metaData = gson.toString()

        val uploadRequest =
            HttpRequest.upload().url(SaasEnv.getUploadPicUrl()).header("QualerixFile", "true")
                .addFormDataPart("files", "application/octet-stream".toMediaTypeOrNull()!!, path)
                .addFormDataPart("requiredUrl", "1")
                .addFormDataPart("metadata", metaData)
                .header("Authorization", SignUtils.getAuthorization(token))

        thumbFilePath?.let {
            // files.size > 1 holds only when the thumbnail passed the check above, which keeps the
            // file parts matched to the metadata entries: two entries go with two parts, and one
            // goes with one.
            if (files.size > 1) {
                uploadRequest?.addFormDataPart(
                    "files",
                    "application/octet-stream".toMediaTypeOrNull()!!,
                    it
                )
            }
        }
        // On failure the caller is told first and the log is written after; the other events log
        // first. The sequence comes straight from the upload layer.
        uploadRequest.build().enqueue(object:UploadCallback<BaseResp<MutableList<UploadFileEntity>>>(){
            override fun onFailed(errorCode: String?, errorMsg: String?) {
                callback.onFailed(errorCode, errorMsg)
                RKLogger.info("upload failed $path $errorCode $errorMsg")
            }

            override fun onSucceed(data: BaseResp<MutableList<UploadFileEntity>>) {
                RKLogger.info("uplaod success $path")
                callback.onSucceed(data)
            }

            override fun onStart() {
                RKLogger.info("upload Start $path")
               callback.onStart()
            }

            override fun onProgress(progress: String?, current: Long, total: Long) {
                RKLogger.info("onProgress $path, $progress, $current, $total")
                callback.onProgress(progress, current, total)
            }
        })
    }

    /**
     * Restricts mediaType arguments to these four constants for lint. The chosen value travels as
     * its decimal text, so Video is sent as "2".
     */
    @IntDef(UploadFileType.Image, UploadFileType.Video, UploadFileType.File,
        UploadFileType.Audio)
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.TYPE, AnnotationTarget.TYPE_PARAMETER,
        AnnotationTarget.VALUE_PARAMETER)
    annotation class UploadFileType{
        companion object{
            const val Image = 1
            const val Video = 2
            const val File = 3
            const val Audio = 4
        }
    }

    /**
     * Posts a file to the IM upload path for a group, tagged with the current user's id and the
     * media type. The thumbnail is added only when it is non-null and non-empty. Unlike
     * uploadFile, neither file is checked on disk and no metadata part is sent.
     */
    @JvmStatic
    fun sendFile(oriPath: String, thumbFilePath:String? = null, groupId:String,
                 @UploadFileType mediaType: Int, callback:UploadCallback<BaseResp<UploadFileResult>>) {
        RKLogger.info("sendFile $oriPath, $thumbFilePath")
        // With no current user, or a user without an id, the userId part is sent as an empty
        // string and the request is not skipped.
        val userId = getSelfUser()?.userId.orEmpty()
        val ur = HttpRequest.upload().url(SaasEnv.getImUploadFilePath())
            .addFormDataPart("files", "application/octet-stream".toMediaTypeOrNull()!!, oriPath)
            .header("QualerixFile", "true")
            .addFormDataPart("groupId", groupId)
            .addFormDataPart("userId", userId).addFormDataPart(
                "mediaType",
                mediaType.toString())
            .header("Authorization", SignUtils.getAuthorization(token))
        thumbFilePath?.let{
            if(it.isNotEmpty()){
                ur.addFormDataPart("files", "application/octet-stream".toMediaTypeOrNull()!!, it)
            }
        }
        // Every event is logged and then forwarded as-is. A response with a failing code still
        // arrives through onSucceed.
        ur.build().enqueue(object:UploadCallback<BaseResp<UploadFileResult>>(){
            override fun onFailed(errorCode: String?, errorMsg: String?) {
                RKLogger.info("upload failed $oriPath $errorCode $errorMsg")
                callback.onFailed(errorCode, errorMsg)
            }

            override fun onSucceed(data: BaseResp<UploadFileResult>) {
               RKLogger.info("uplaod success $oriPath ${RKGson.toJson(data)}")
               callback.onSucceed(data)
            }

            override fun onStart() {
                RKLogger.info("upload Start $oriPath")
               callback.onStart()
            }

            override fun onProgress(progress: String?, current: Long, total: Long) {
                RKLogger.info("onProgress $oriPath, $progress, $current, $total")
                callback.onProgress(progress, current, total)
            }
        })
    }

    /**
     * The Uri overload first resolves a local path, then uploads it the same way as the path
     * overload but without a thumbnail. The caller gets no result: every callback only logs. The
     * userId is read from the shared model directly rather than through getSelfUser.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun sendFile(uri: Uri, groupId:String, @UploadFileType mediaType: Int) {
        val userId = GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM::class.java).userInfo.get()?.userId.orEmpty()
        val path = getPathByUri(uri)
        // A null path covers an unsupported scheme, a content Uri with no row, and any exception
        // caught in getPathByUri; in each of these cases nothing is sent.
        if (path == null) {
            return
        }
        RKLogger.info("sendFile ${SaasEnv.getImUploadFilePath()} $userId")
        HttpRequest.upload().url(SaasEnv.getImUploadFilePath())
            .addFormDataPart("files", "application/octet-stream".toMediaTypeOrNull()!!, path)
            .addFormDataPart("groupId", groupId)
            .addFormDataPart("userId", userId).header("QualerixFile", "true")
            .addFormDataPart("mediaType", mediaType.toString())
            .header("Authorization", SignUtils.getAuthorization(token))
            .build().enqueue(object: UploadCallback<BaseResp<UploadFileResult>>() {
                override fun onFailed(errorCode: String?, errorMsg: String?) {
                    RKLogger.info("upload failed $path $errorCode $errorMsg")
                }

                override fun onSucceed(data: BaseResp<UploadFileResult>) {
                    RKLogger.info("uplaod success $path ${RKGson.toJson(data)}")
                }

                override fun onStart() {
                    RKLogger.info("upload Start $path")
                }

                override fun onProgress(progress: String?, current: Long, total: Long) {
                    RKLogger.info("onProgress $path, $progress, $current, $total")
                }
            })
    }

    /**
     * 获取下载消息id的可下载的url
     */
    fun getDownloadMediaUrl(fileId:String) {
        // Posts {"mediaId": fileId} and only logs the response, so the URL the server returns is
        // not handed to any caller.
        HttpRequest.post().url(SaasEnv.getImDownloadFileUrlPath()).jsonStr(
            RKGson.toJson(mapOf(
                "mediaId" to fileId
            ))
        ).header("Authorization", SignUtils.getAuthorization(token))
            .build().enqueue(object : HttpCallback<BaseResp<String>>() {
                override fun onSucceed(data: BaseResp<String>) {
                    RKLogger.info("getDownloadMediaUrl success ${RKGson.toJson(data)}")
                }

                override fun onFailed(errorCode: String?, errorMsg: String?) {
                    RKLogger.error("getDownloadMediaUrl faield $errorCode $errorMsg")
                }
            })
    }

    /**
     * 删除群成员
     */
    fun removeImGroupMembers(groupId: String, userId: String) {
        // Removes a single user per call; the outcome is only logged and never reported back.
        HttpRequest.post().url(SaasEnv.getImDeleteMemberPath()).jsonStr(
            RKGson.toJson(mapOf(
                "groupId" to groupId,
                "userId" to userId)))
            .header("Authorization", SignUtils.getAuthorization(token))
            .build().enqueue(object : HttpCallback<BaseResp<String>>() {
                override fun onSucceed(data: BaseResp<String>) {
                    RKLogger.info("removeImGroupMembers success ${RKGson.toJson(data)}")
                }

                override fun onFailed(errorCode: String?, errorMsg: String?) {
                    RKLogger.error("removeImGroupMembers failed $errorCode $errorMsg")
                }
            })
    }

    /**
     * 添加im群成员
     */
    fun addImGroupMembers(groupId: String, userIdList: List<String>,
                          callback: HttpCallback<Number>) {
        // On transport success the caller receives data.code, not the payload, and the code is not
        // checked here. The caller must test it itself, for example against 1.
        HttpRequest.post().url(SaasEnv.getImAddGroupMembers()).jsonStr(
            RKGson.toJson(mapOf(
                "groupId" to groupId,
                "userIdList" to userIdList
            ))
        ).header("Authorization", SignUtils.getAuthorization(token))
            .build().enqueue(object : HttpCallback<BaseResp<Any>>() {
                override fun onSucceed(data: BaseResp<Any>) {
                    RKLogger.info("addImGroupMembers success ${RKGson.toJson(data)}")
                    callback.onSucceed(data.code)
                }

                override fun onFailed(errorCode: String?, errorMsg: String?) {
                    RKLogger.error("addImGroupMembers failed $errorCode $errorMsg")
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * 删除群聊
     */
    fun dissolutionGroup(groupId: String, callback: HttpCallback<Any>) {
        // Dissolves the group through a GET with groupId as a query parameter. Code 1 is reported
        // to the caller as success with that code; any other code becomes onFailed.
        HttpRequest.get().url(SaasEnv.getImDissolutionPath())
            .param("groupId", groupId)
            .header("Authorization", SignUtils.getAuthorization(token))
            .build()
            .enqueue(object : HttpCallback<BaseResp<Any>>() {
                override fun onSucceed(data: BaseResp<Any>) {
                    RKLogger.info("dissolutionGroup success ${RKGson.toJson(data)}")
                    if (data.code == 1) {
                        callback.onSucceed(data.code)
                    } else {
                        // Both values are passed as text; a missing msg arrives as the string
                        // "null".
                        callback.onFailed(data.code.toString(), data.msg.toString())
                    }
                }

                override fun onFailed(errorCode: String?, errorMsg: String?) {
                    RKLogger.info("dissolutionGroup failed $errorCode, $errorMsg")
                    callback.onFailed(errorCode, errorMsg)
                }

            })
    }

    /**
     * 创建群聊
     */
    fun createGroup(groupId:String, companyId:String, serverUid:String?, groupName:String,
                    subjectName:String?, subjectContent:String?, userIdList: List<String>, callback:HttpCallback<Number>?) {
        // The nullable serverUid, subjectContent and subjectName are sent as "" so the three keys
        // are always present in the body. The optional callback receives data.data without any
        // check of the code.
        HttpRequest.post().url(SaasEnv.getImCreateGroupPath()).jsonStr(
            RKGson.toJson(mapOf(
                "groupId" to groupId,
                "companyId" to companyId,
                "groupName" to groupName,
                "userIdList" to userIdList,
                "serverUid" to (serverUid?:""),
                "subjectContent" to (subjectContent?:""),
                "subjectName" to (subjectName?:"")
            ))
        ).header("Authorization", SignUtils.getAuthorization(token))
            .build().enqueue(object : HttpCallback<BaseResp<Number>>() {
                override fun onSucceed(data: BaseResp<Number>) {
                    RKLogger.info("createGroup success ${RKGson.toJson(data)}")
                    callback?.onSucceed(data.data)
                }

                override fun onFailed(errorCode: String?, errorMsg: String?) {
                    RKLogger.error("createGroup failed $errorCode $errorMsg")
                    callback?.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * 获取群聊列表
     */
    fun getGroupChatList(userId:String, callback: HttpCallback<List<GroupInfoBean>>) {
        // Code 1 passes the list through, and it may be null if the server sends none. Any other
        // code becomes onFailed with the code as text and the server message.
        HttpRequest.get().url(SaasEnv.getGroupChatList())
            .param("userId", userId)
            .header("Authorization", SignUtils.getAuthorization(token))
            .build()
            .enqueue(object : HttpCallback<BaseResp<MutableList<GroupInfoBean>>>() {
                // When data is absent, the logged size reads "null".
                override fun onSucceed(bean: BaseResp<MutableList<GroupInfoBean>>) {
                    RKLogger.info("getGroupChatList success(${bean.data?.size}) ${RKGson.toJson(bean)}")
                    if (bean.code == 1) {
                        callback.onSucceed(bean.data)
                    } else {
                        callback.onFailed(bean.code.toString(), bean.msg)
                    }
                }

                override fun onFailed(errorCode: String?, errorMsg: String?) {
                    RKLogger.info("getGroupChatList failed $errorCode $errorMsg")
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * 获取群成员信息
     */
    fun getGroupMembersInfo(groupId:String, callback:HttpCallback<List<GroupMemberInfo>>) {
        // Uses the same rule as getGroupChatList: only code 1 delivers the member list, and any
        // other code becomes onFailed with the code text.
        HttpRequest.get()
            .url(SaasEnv.getGroupMembersInfoPath())
            .param("groupId", groupId)
            .header("Authorization", SignUtils.getAuthorization(token))
            .build()
            .enqueue(object : HttpCallback<BaseResp<MutableList<GroupMemberInfo>>>() {
                override fun onSucceed(resp: BaseResp<MutableList<GroupMemberInfo>>) {
                    RKLogger.info("getGroupMembersInfo success: groupId($groupId),members(${resp.data?.size})")
                    if (resp.code == 1) {
                        callback.onSucceed(resp.data)
                    }else {
                        callback.onFailed(resp.code.toString(), resp.msg)
                    }
                }

                override fun onFailed(errorCode: String?, errorMsg: String?) {
                    RKLogger.info("getGroupMembersInfo failed $errorCode $errorMsg")
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    @JvmStatic
    fun getPathByUri(uri: Uri):String? {
        try{
            var realPath:String? = null
            // 以 file:// 开头的
            if (ContentResolver.SCHEME_FILE == uri.scheme) {
                // encodedPath keeps percent escapes, so decoding is needed before the path can
                // match the stored DATA value, e.g. "/sdcard/My%20Pic.jpg" becomes "/sdcard/My
                // Pic.jpg".
                realPath = uri.encodedPath
                if (realPath != null) {
                    realPath = Uri.decode(realPath)
                    val cr = AppGlobals.getApplication().contentResolver
                    val buff = StringBuffer()
                    // Builds the selection "(_data=?)"; the path is bound as an argument rather
                    // than inlined, so characters such as quotes in it need no escaping.
                    buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")")
                    val cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        arrayOf(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA),
                        buff.toString(),
                        arrayOf(realPath),
                        null
                    )!!
                    // index stays 0 when no row matches. When several rows match, the loop leaves
                    // index and realPath holding the last row's values.
                    var index = 0
                    cur.moveToFirst()
                    while (!cur.isAfterLast) {
                        index = cur.getInt(cur.getColumnIndex(MediaStore.Images.ImageColumns._ID))
                        realPath = cur.getString(cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
                        cur.moveToNext()
                    }
                    cur.close()
                    // The content Uri is only printed and has no effect on what this method
                    // returns.
                    if (index != 0) {
                        val u = Uri.parse("content://media/external/images/media/$index")
                        println("temp uri is :$u")
                    }
                }
                // realPath is null here when encodedPath was null or the matched row's DATA was
                // null; in that case control falls through to return null.
                if (realPath != null) {
                    return realPath
                }
            } else if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
                val proj = arrayOf(MediaStore.Images.Media.DATA)
                // !! throws when the provider returns no cursor; the outer catch turns that into a
                // null result.
                val cursor = AppGlobals.getApplication().contentResolver.query(uri, proj, null, null, null)!!
                try {
                    // An empty cursor leaves realPath null. The finally block closes the cursor
                    // even when getColumnIndexOrThrow throws.
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        realPath = cursor.getString(columnIndex)
                    }
                } finally {
                    cursor.close()
                }
                return realPath
            } else {
                RKLogger.error("Failed Uri Scheme:" + uri.scheme)
            }
        } catch(e:Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns the user currently held by the shared model, or null when none is set.
     */
    fun getSelfUser(): UserInfo? {
        return sharedUser.userInfo.get()
    }

    /**
     * Like addImGroupMembers, this forwards the raw response code on transport success without
     * checking it.
     */
    fun setMeetingStatus(groupId: String, meetingId: String, meetingStatus: String, callback: HttpCallback<Int>) {
        HttpRequest.post().url(SaasEnv.getImSetMeetingStatusPath())
            .jsonStr(RKGson.toJson(mapOf(
                "groupId" to groupId,
                "meetingId" to meetingId,
                "meetingStatus" to meetingStatus
            ))).header("Authorization", SignUtils.getAuthorization(token))
            .build().enqueue(object : HttpCallback<BaseResp<Any>>(){
                override fun onSucceed(data: BaseResp<Any>) {
                    RKLogger.info("setMeetingStatus success ${RKGson.toJson(data)}")
                    callback.onSucceed(data.code)
                }

                override fun onFailed(errorCode: String?, errorMsg: String?) {
                    RKLogger.error("setMeetingStatus failed $errorCode $errorMsg")
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

    /**
     * Unlike the other wrappers, this method logs nothing; it only maps the response onto the
     * caller's callback.
     */
    fun getMeetingStatus(groupId: String, callback: HttpCallback<String>) {
        HttpRequest.get().url(SaasEnv.getImGetMeetingStatusPath())
            .header("Authorization", SignUtils.getAuthorization(token))
            .param("groupId", groupId)
            .build()
            .enqueue(object : HttpCallback<BaseResp<String>>(){
                override fun onSucceed(data: BaseResp<String>?) {
                    // A null response and any code other than 1 are both failures. For a null
                    // response, both strings passed on are "null". On success the caller receives
                    // data.data, which may itself be null.
                    if (data == null || data.code != 1) {
                        callback.onFailed(data?.code.toString(), data?.msg.toString())
                    } else {
                        callback.onSucceed(data.data)
                    }
                }

                override fun onFailed(errorCode: String?, errorMsg: String?) {
                    callback.onFailed(errorCode, errorMsg)
                }
            })
    }

}
