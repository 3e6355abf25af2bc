/*
 * Groups experts under a string key. Each item carries profile fields and a mutable selection
 * flag, is Serializable, and can be converted into a meeting UserInfo.
 */
package com.dalretix.professional.bean

import com.qualerix.android.meeting.inter.bean.UserInfo
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ExpertsList(
    val key: String,
    val value: MutableList<ExpertsItem>
) {
    @JsonClass(generateAdapter = true)
    data class ExpertsItem (
        //名称
        val expertName: String,
        //userId
        val expertId:String?,
        //专家角色
        val expertRole: String,
        //头像地址
        val icon:String?,
        //在线状态
        val userStatus: Int?,
        //手机号
        val phone: String?,
        //公司名称
        val companyName: String?,
        //车品牌
        val carBrand: String?,
        //车型号
        val carModule: String?,
        //牌照
        val licenseCode: String?,
        //数据状态
        val accountStatus:Int?,
        //是否选中该专家？
        var select: Boolean = false
    ): Serializable {

        /**
         * Joins the role and the raw status with a space: role "Engineer" with status 1 gives
         * "Engineer 1", and a null status prints as "null".
         */
        val titleAndState: String
            get() = "$expertRole $userStatus"

        /**
         * Copies only the id, name, license, phone and role into a new UserInfo, so the company,
         * car and status fields are not carried over.
         */
        fun toMeetingUser(): UserInfo {
            val info = UserInfo()
            info.userId=expertId
            info.realName=expertName
            info.license=licenseCode
            info.phone=phone
            info.post=expertRole
            return info
        }
    }
}
