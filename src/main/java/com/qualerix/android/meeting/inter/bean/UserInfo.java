/*
 * Describes a user or contact as an observable data-binding model that Gson fills from JSON, that
 * can be parceled, and that also serves as a Comparator for sorting users. Several getters fall
 * back between paired fields, such as user id and device user id, avatar and head URL, or real
 * name and user name, while the post fields show a dash when empty. Most setters chain and notify
 * bound views, and setStatus also notifies the derived online flag. The parcel methods share one
 * fixed field order, while equals, hashCode and compare each look at a different subset of the
 * fields.
 */
package com.qualerix.android.meeting.inter.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.library.baseAdapters.BR;

import com.google.gson.annotations.SerializedName;
import com.qualerix.android.meeting.inter.annotation.ContactOnlineStatus;

import java.util.Comparator;
import java.util.Objects;

public class UserInfo extends BaseObservable implements Parcelable, Comparator<UserInfo> {
    private String userId;
    private String deviceUserId;
    /**
     * Gson maps the JSON key "username" here and the key "userName" to userInfoName below; keys
     * are matched case-sensitively, so both can arrive in one payload.
     */
    @SerializedName("username")
    private String userName;
    @SerializedName("userName")
    private String userInfoName;
    private String realName;
    private String unitName;
    private String licenseCode;
    private String licenseEndTime;
    private String headUrl;
    @ContactOnlineStatus
    private int status = 0;
    private String avatar;
    private String phone;
    private String phoneNum;
    private String email;
    private String post;
    private String postName;
    private String license;
    private String companyName;
    /**
     * -1 until an expiration is set, parsed or parceled in.
     */
    private long expiration = -1;
    /**
     * transient keeps selected and pinyin out of Gson and Java serialization. pinyin is still
     * written to the parcel but selected is not, so a copy built by the parcel constructor starts
     * unselected.
     */
    private transient boolean selected = false;
    private transient String pinyin;

    public UserInfo() {
    }

    public String getPinyin() {
        return pinyin;
    }

    public UserInfo setPinyin(String pinyin) {
        // compare orders equal-status entries by this key, and a null pinyin sorts ahead of every
        // entry that has one; no change event is raised.
        this.pinyin = pinyin;
        return this;
    }

    public String getUserId() {
        // Falls back to deviceUserId when userId is null or empty. getDeviceUserId mirrors this,
        // so with userId "" and deviceUserId "d1" both getters return "d1".
        return !TextUtils.isEmpty(userId) ? userId : deviceUserId;
    }

    public String getLicenseEndTime() {
        return licenseEndTime;
    }

    public UserInfo setLicenseEndTime(String licenseEndTime) {
        this.licenseEndTime = licenseEndTime;
        return this;
    }

    public UserInfo setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Bindable
    public String getPost() {
        // A null or empty post displays as "--"; writeToParcel, equals and hashCode use the raw
        // field, not this placeholder.
        return TextUtils.isEmpty(post) ? "--" : post;
    }

    public void setPost(String post) {
        this.post = post;
        notifyPropertyChanged(BR.post);
    }

    @Bindable
    public String getPostName() {
        return TextUtils.isEmpty(postName) ? "--" : postName;

    }

    public void setPostName(String postName) {
        this.postName = postName;
        notifyPropertyChanged(BR.postName);
    }

    @Bindable
    public String getUserName() {
        return userName;
    }

    /**
     * Also changes what getRealName returns while realName is empty, but only userName is
     * notified.
     */
    public UserInfo setUserName(String userName) {
        this.userName = userName;
        notifyPropertyChanged(BR.userName);
        return this;
    }

    @Bindable
    public String getRealName() {
        // Falls back to userName when realName is null or empty, so the result can still be null.
        return TextUtils.isEmpty(realName) ? userName : realName;
    }

    public UserInfo setRealName(String realName) {
        this.realName = realName;
        notifyPropertyChanged(BR.realName);
        return this;
    }

    @Bindable
    public String getUnitName() {
        return unitName;
    }

    public UserInfo setUnitName(String unitName) {
        this.unitName = unitName;
        notifyPropertyChanged(BR.unitName);
        return this;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public UserInfo setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
        return this;
    }

    public String getHeadUrl() {
        // headUrl and avatar fall back to each other: this returns avatar when headUrl is empty
        // and getAvatar does the reverse, so either getter yields whichever of the two is set.
        return TextUtils.isEmpty(headUrl) ? avatar : headUrl;
    }

    public UserInfo setHeadUrl(String headUrl) {
        // Raises no event, although getAvatar reads this field whenever avatar is empty.
        this.headUrl = headUrl;
        return this;
    }

    @Bindable
    @ContactOnlineStatus
    public int getStatus() {
        return status;
    }

    public UserInfo setStatus(@ContactOnlineStatus int status) {
        this.status = status;
        // online is derived from status, so both properties are notified; without the second call
        // a binding to isOnline would keep its old value.
        notifyPropertyChanged(BR.status);
        notifyPropertyChanged(BR.online);
        return this;
    }

    @Bindable
    public String getAvatar() {
        return TextUtils.isEmpty(avatar) ? headUrl : avatar;
    }

    public UserInfo setAvatar(String avatar) {
        this.avatar = avatar;
        notifyPropertyChanged(BR.avatar);
        return this;
    }

    @Bindable
    public String getPhone() {
        return phone;
    }

    public UserInfo setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(BR.phone);
        return this;
    }

    @Bindable
    public String getPhoneNum() {
        return phoneNum;
    }

    public UserInfo setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
        notifyPropertyChanged(BR.phoneNum);
        return this;
    }

    @Bindable
    public String getEmail() {
        return email;
    }

    public UserInfo setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(BR.email);
        return this;
    }

    @Bindable
    public String getLicense() {
        return license;
    }

    public UserInfo setLicense(String license) {
        this.license = license;
        notifyPropertyChanged(BR.license);
        return this;
    }

    @Bindable
    public long getExpiration() {
        return expiration;
    }

    public UserInfo setExpiration(long expiration) {
        this.expiration = expiration;
        notifyPropertyChanged(BR.expiration);
        return this;
    }

    @Bindable
    public boolean isSelected() {
        return selected;
    }

    /**
     * Selection is UI-only state: it is transient, not parceled and not part of equals or
     * hashCode.
     */
    public UserInfo setSelected(boolean selected) {
        this.selected = selected;
        notifyPropertyChanged(BR.selected);
        return this;
    }

    public String getCompanyName() {
        return companyName;
    }

    public UserInfo setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    @Bindable
    public boolean isOnline() {
        return status == 1;
    }

    public String getUserInfoName() {
        return userInfoName;
    }

    public UserInfo setUserInfoName(String userInfoName) {
        this.userInfoName = userInfoName;
        return this;
    }

    public String getDeviceUserId() {
        // Mirror of getUserId: prefers deviceUserId and falls back to userId when it is null or
        // empty.
        return !TextUtils.isEmpty(deviceUserId) ? deviceUserId : userId;
    }

    public UserInfo setDeviceUserId(String deviceUserId) {
        this.deviceUserId = deviceUserId;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes 20 raw fields, not the fallback getters, so empty values stay empty after a round
        // trip; status goes as an int and expiration as a long. readFromParcel and the parcel
        // constructor must read the same types at the same positions, or every later value is
        // misread.
        parcel.writeString(userId);
        parcel.writeString(userName);
        parcel.writeString(realName);
        parcel.writeString(unitName);
        parcel.writeString(licenseCode);
        parcel.writeString(headUrl);
        parcel.writeInt(status);
        parcel.writeString(avatar);
        parcel.writeString(phone);
        parcel.writeString(phoneNum);
        parcel.writeString(email);
        parcel.writeString(license);
        parcel.writeLong(expiration);
        parcel.writeString(companyName);
        parcel.writeString(licenseEndTime);
        parcel.writeString(userInfoName);
        parcel.writeString(pinyin);
        parcel.writeString(post);
        parcel.writeString(postName);
        parcel.writeString(deviceUserId);
    }

    /**
     * Refills an existing instance in writeToParcel's order; selected keeps its current value and
     * no property-change events are raised.
     */
    public void readFromParcel(Parcel parcel) {
        userId = parcel.readString();
        userName = parcel.readString();
        realName = parcel.readString();
        unitName = parcel.readString();
        licenseCode = parcel.readString();
        headUrl = parcel.readString();
        status = parcel.readInt();
        avatar = parcel.readString();
        phone = parcel.readString();
        phoneNum = parcel.readString();
        email = parcel.readString();
        license = parcel.readString();
        expiration = parcel.readLong();
        companyName = parcel.readString();
        licenseEndTime = parcel.readString();
        userInfoName = parcel.readString();
        pinyin = parcel.readString();
        post = parcel.readString();
        postName = parcel.readString();
        deviceUserId = parcel.readString();
    }

    /**
     * Same read sequence as readFromParcel; a field added to writeToParcel has to be read at the
     * same position in both places.
     */
    protected UserInfo(Parcel parcel) {
        userId = parcel.readString();
        userName = parcel.readString();
        realName = parcel.readString();
        unitName = parcel.readString();
        licenseCode = parcel.readString();
        headUrl = parcel.readString();
        status = parcel.readInt();
        avatar = parcel.readString();
        phone = parcel.readString();
        phoneNum = parcel.readString();
        email = parcel.readString();
        license = parcel.readString();
        expiration = parcel.readLong();
        companyName = parcel.readString();
        licenseEndTime = parcel.readString();
        userInfoName = parcel.readString();
        pinyin = parcel.readString();
        post = parcel.readString();
        postName = parcel.readString();
        deviceUserId = parcel.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel through the
     * protected constructor.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel parcel) {
            return new UserInfo(parcel);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Orders by status (higher first), then by pinyin.
     */
    @Override
    public int compare(UserInfo userInfo, UserInfo t1) {
        // Only the two arguments are compared and the receiver plays no part, so any UserInfo
        // instance can be handed to a sort as the comparator.
        if (userInfo.status == t1.status) {

            String s1 = userInfo.getPinyin();
            String s2 = t1.getPinyin();
            // An entry without pinyin sorts before one with pinyin; two without pinyin are equal.
            if (s1 == null || s2 == null) {
                return s1 == s2 ? 0 : (s1 == null ? -1 : 1);
            }
            int s1Length = s1.length();
            int s2Length = s2.length();
            int maxLength = Math.min(s1Length, s2Length);
            int i = 0;
            // Compares the shared prefix by UTF-16 char value, which makes the order
            // case-sensitive with uppercase before lowercase; "wang" against "li" returns 1 at the
            // first char, since 'w' > 'l'.
            for (i = 0; i < maxLength; i++) {
                if (s1.charAt(i) > s2.charAt(i)) {
                    return 1;
                }
                if (s1.charAt(i) != s2.charAt(i)) {
                    return -1;
                }
            }
            // When one string is a prefix of the other the shorter comes first: "li" against "liu"
            // returns 2 - 3 = -1, and identical strings return 0.
            return s1.length() - s2.length();
        } else {
            // Subtracting in reverse order puts the higher status first: comparing status 1 with
            // status 0 returns 0 - 1 = -1.
            return t1.status - userInfo.status;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Compares raw fields, not getters, and requires the exact same class. companyName,
        // licenseEndTime, pinyin and selected are ignored, so two users that differ only in those
        // are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserInfo userInfo = (UserInfo) o;
        return status == userInfo.status &&
                expiration == userInfo.expiration &&
                Objects.equals(userId, userInfo.userId) &&
                Objects.equals(userName, userInfo.userName) &&
                Objects.equals(realName, userInfo.realName) &&
                Objects.equals(unitName, userInfo.unitName) &&
                Objects.equals(licenseCode, userInfo.licenseCode) &&
                Objects.equals(headUrl, userInfo.headUrl) &&
                Objects.equals(avatar, userInfo.avatar) &&
                Objects.equals(phone, userInfo.phone) &&
                Objects.equals(phoneNum, userInfo.phoneNum) &&
                Objects.equals(email, userInfo.email) &&
                Objects.equals(post, userInfo.post) &&
                Objects.equals(postName, userInfo.postName) &&
                Objects.equals(userInfoName, userInfo.userInfoName) &&
                Objects.equals(deviceUserId, userInfo.deviceUserId) &&
                Objects.equals(license, userInfo.license);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields equals compares, with userInfoName left out, so equal
        // objects still hash alike. Changing a hashed field while the object sits in a hash-based
        // collection leaves it in the wrong bucket.
        return Objects.hash(userId, userName, realName, unitName, licenseCode, headUrl, status, avatar, phone, phoneNum, email, post, postName, license, expiration, deviceUserId);
    }

    @Override
    public String toString() {
        // Unlike equals, prints every field, including the transient selected and pinyin.
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                ", deviceUserId='" + deviceUserId + '\'' +
                ", userName='" + userName + '\'' +
                ", userInfoName='" + userInfoName + '\'' +
                ", realName='" + realName + '\'' +
                ", unitName='" + unitName + '\'' +
                ", licenseCode='" + licenseCode + '\'' +
                ", licenseEndTime='" + licenseEndTime + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", status=" + status +
                ", avatar='" + avatar + '\'' +
                ", phone='" + phone + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", email='" + email + '\'' +
                ", post='" + post + '\'' +
                ", postName='" + postName + '\'' +
                ", license='" + license + '\'' +
                ", companyName='" + companyName + '\'' +
                ", expiration=" + expiration +
                ", selected=" + selected +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }
}
