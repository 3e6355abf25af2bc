/*
 * Holds the current share state for data binding and Parcel transfer. The setters for license,
 * shareImageUrl and shareType notify their BR ids, while meetingId and sponsorLicense are plain
 * fields. equals, hashCode and the parcel format all use the same four fields, license, shareType,
 * shareImageUrl and sponsorLicense, in that order, so two objects that are equal produce equal
 * hashes. The Parcel constructor and readFromParcel read in the order writeToParcel writes, and
 * all three must change together.
 */
package com.qualerix.android.meeting.inter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.library.baseAdapters.BR;

import com.qualerix.android.meeting.inter.annotation.ShareType;

import java.util.Objects;

/**
 * 描述 ：共享信息
 */
public class ShareInfo extends BaseObservable implements Parcelable {
    /**
     * 会议id
     */
    private String meetingId;
    /**
     * 发起共享的渠道
     */
    private String license;
    /**
     * 共享的内容类型
     */
    @ShareType
    private int shareType;
    /**
     * 共享的图片url
     */
    private String shareImageUrl;
    /**
     * 共享的发起用户
     */
    private String sponsorLicense;

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    @Bindable
    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        // Keeps views bound to getLicense in sync with the new value.
        this.license = license;
        notifyPropertyChanged(BR.license);
    }

    @Bindable
    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
        notifyPropertyChanged(BR.shareImageUrl);
    }

    @Bindable
    @ShareType
    public int getShareType() {
        return shareType;
    }

    /**
     * The only setter here that returns this, so only shareType can be chained.
     */
    public ShareInfo setShareType(@ShareType int shareType) {
        this.shareType = shareType;
        notifyPropertyChanged(BR.shareType);
        return this;
    }

    public String getSponsorLicense() {
        return sponsorLicense;
    }

    public void setSponsorLicense(String sponsorLicense) {
        this.sponsorLicense = sponsorLicense;
    }

    /**
     * All fields start null and shareType starts at 0 until set.
     */
    public ShareInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order written here (license, shareType, shareImageUrl, sponsorLicense) is the order
        // both readers expect.
        dest.writeString(license);
        dest.writeInt(shareType);
        dest.writeString(shareImageUrl);
        dest.writeString(sponsorLicense);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() instead of using instanceof means an instance of a subclass is
        // never equal to a plain ShareInfo.
        if (o == null || getClass() != o.getClass()) return false;
        ShareInfo shareInfo = (ShareInfo) o;
        // Objects.equals treats two nulls as equal, so two fresh instances compare equal.
        return shareType == shareInfo.shareType &&
            Objects.equals(license, shareInfo.license) &&
            Objects.equals(shareImageUrl, shareInfo.shareImageUrl) &&
            Objects.equals(sponsorLicense, shareInfo.sponsorLicense);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, which keeps the equals and hashCode
        // contract.
        return Objects.hash(license, shareType, shareImageUrl, sponsorLicense);
    }

    /**
     * Refills this object in place and assigns fields directly, so bound views get no change
     * notification.
     */
    public void readFromParcel(Parcel dest) {
        license = dest.readString();
        shareType = dest.readInt();
        shareImageUrl = dest.readString();
        sponsorLicense = dest.readString();
    }

    /**
     * Used by MeetingLife when it reads its nested ShareInfo from a parcel.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    protected ShareInfo(Parcel in) {
        license = in.readString();
        shareType = in.readInt();
        shareImageUrl = in.readString();
        sponsorLicense = in.readString();
    }

    @Override
    public String toString() {
        return "ShareInfo{" +
                "license='" + license + '\'' +
                ", shareType=" + shareType +
                ", shareImageUrl='" + shareImageUrl + '\'' +
                ", sponsorLicense='" + sponsorLicense + '\'' +
                '}';
    }
}
