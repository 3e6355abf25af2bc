package com.qualerix.android.meeting.im.bean

import com.qualerix.android.meeting.inter.im.model.MergeForwardData
import com.qualerix.android.meeting.inter.im.model.ReplyMessageData
import java.io.Serializable

/**
 * 聊天消息model
 *
 */
data class ChatMessage(// 数据库自递增id
    var id: Long = 0,// 所属会话id，数据库id，与so库内id无关
    var conversationId: Long = 0,// 发送 or 收取
    var direction: Int = 0,// 消息发送者 uid
    var userId: String? = null,// 消息发送人显示名称
    var displayName: String? = null,// 是否是群聊
    var isGroup: Boolean = false,// 发送、接收时间
    var timestamp: Long = 0,// 消息状态
    // ChatMessageState
    var state: Int = 0,// 消息体（文本内容是文本本身；图片视频是地址）
    var content: String? = null,// 消息体类型
    var contentType: String? = null,//0未读 1已读
    var read: Int = 0,// 唯一key
    var uniqueId: String? = null,// 错误code
    var errorCode: Int = 0,// 缩略图本地地址
    var thumbPath: String? = null,// 缩略图网络地址
    var thumbUrl: String? = null,// 文件本地地址（图片视频文件地址、名片json、位置json、文件路径）
    var filePath: String? = null,// 文件网络地址
    var fileUrl: String? = null,// 文件地址过期时间
    var fileExpire: Int = 0,// 文件总大小
    var totalSize: Int = 0,// 文件传输大小
    var tranferSize: Int = 0,// 时长
    var duration: Int = 0,// 扩展字段
    var extra: String? = null,// 消息服务器时间戳
    var serverTimestamp: Long = 0,// 服务器返回的消息id
    var serverMessageId: Long = 0,// 服务器返回的目标id
    var serverUid: String? = null,// 服务器返回的消息发送者id
    var serverSenderUid: String? = null,// 本地扩展字段1
    var localExtra1: String? = null,// 本地扩展字段2
    var localExtra2: String? = null,// 原始的消息id
    var origServerMessageId: Long = 0,// 回复的消息个数
    var replyCount: Int = 0,// @所有人
    var atAll: Boolean = false,// 是否@当前用户
    var atMe: Boolean = false,// @的用户
    var atServerUidList: MutableList<String>? = null,// 撤回此消息的id
    var drawBackServerMessageId: Long = 0,// 多条转发消息数据
    var mergeForwardData: MergeForwardData? = null,//回复消息结构
    var replyMessageData: ReplyMessageData? = null
) : Serializable
