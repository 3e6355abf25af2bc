/*
 * Holds one meeting's state, both for data binding and for passing between Android components as a
 * Parcelable. The title, moderator, meeting server id, user list and share info have @Bindable
 * getters, and their setters call notifyPropertyChanged, while the other fields are plain. The
 * three lookup methods match a sourceId against each device's UserInfo license. writeToParcel, the
 * Parcel constructor and readFromParcel must keep one field order: two longs, eight strings, the
 * ShareInfo, then the userDevices and selectedUser lists.
 */
package com.qualerix.android.meeting.inter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.library.baseAdapters.BR;

import com.qualerix.android.meeting.inter.annotation.ResolutionType;
import com.qualerix.android.metting.libbase.utils.LocaleUtils;
import com.qualerix.utils.CollectionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 会议信息
 */
public class MeetingLife extends BaseObservable implements Parcelable {
    /**
     * 创建的时间
     */
    private Long createTime = 0L;
    /**
     * Stays 0 until setEndTime or a parcel read assigns it.
     */
    private Long endTime = 0L;
    /**
     * 会议标题
     */
    private String meetingTitle;
    /**
     * 主持人
     */
    private String moderator;
    /**
     * 会议id
     */
    private String meetingId;
    /**
     * 会议服务器Id
     */
    private String meetingServerId;
    /**
     * 会议最终的分辨率
     */
    @ResolutionType
    private String resolution;
    /**
     * 服务器id
     */
    private String serverId;
    /**
     * 单路视频流的用户设备id
     */
    private String oneStreamUserId;
    /**
     * 邀请id
     */
    private String inviteId;
    /**
     * 用户列表
     */
    private ObservableArrayList<UserDevice> userDevices = new ObservableArrayList<>();
    /**
     * 共享信息
     */
    private ShareInfo shareInfo = new ShareInfo();

    /**
     * 选中的用户列表
     */
    private List<UserDevice> selectedUser;

    /**
     * Stamps createTime with the current wall-clock milliseconds. The Parcel constructor does not
     * call this one, so a parceled copy keeps the sender's time.
     */
    public MeetingLife() {
        createTime = System.currentTimeMillis();
    }

    public List<UserDevice> getSelectedUser() {
        return selectedUser;
    }

    /**
     * Keeps the caller's list reference as given and fires no notification.
     */
    public void setSelectedUser(List<UserDevice> selectedUser) {
        this.selectedUser = selectedUser;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    @Bindable
    public String getMeetingTitle() {
        return meetingTitle;
    }

    /**
     * Returns this for chaining and notifies BR.meetingTitle so bound title views update.
     */
    public MeetingLife setMeetingTitle(String meetingTitle) {
        this.meetingTitle = meetingTitle;
        notifyPropertyChanged(BR.meetingTitle);
        return this;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    @Bindable
    public String getModerator() {
        return moderator;
    }

    public MeetingLife setModerator(String moderator) {
        this.moderator = moderator;
        notifyPropertyChanged(BR.moderator);
        return this;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public MeetingLife setMeetingId(String meetingId) {
        this.meetingId = meetingId;
        return this;
    }

    public String getResolution() {
        return resolution;
    }

    public MeetingLife setResolution(String resolution) {
        this.resolution = resolution;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public MeetingLife setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getOneStreamUserId() {
        return oneStreamUserId;
    }

    public MeetingLife setOneStreamUserId(String oneStreamUserId) {
        this.oneStreamUserId = oneStreamUserId;
        return this;
    }

    @Bindable
    public ObservableArrayList<UserDevice> getUserDevices() {
        return userDevices;
    }

    /**
     * Refills the existing ObservableArrayList in place instead of replacing it, so views already
     * bound to that instance keep working. A null argument makes addAll throw.
     */
    public MeetingLife setUserDevices(List<UserDevice> userDevices) {
        this.userDevices.clear();
        this.userDevices.addAll(userDevices);
        notifyPropertyChanged(BR.userDevices);
        return this;
    }

    @Bindable
    public String getMeetingServerId() {
        return meetingServerId;
    }

    /**
     * Returns void, unlike most setters here, so it cannot be chained.
     */
    public void setMeetingServerId(String meetingServerId) {
        this.meetingServerId = meetingServerId;
        notifyPropertyChanged(BR.meetingServerId);
    }

    /**
     * 根据source id获取发起会议的用户信息
     *
     * @param sourceId sourceId
     * @return 用户信息
     */
    public UserInfo getInitiateUser(String sourceId) {
        // Returns null before any lookup when the device list is empty.
        if (CollectionUtils.isEmpty(userDevices)) {
            return null;
        }

        // Walks a snapshot copied from userDevices rather than the live list.
        List<UserDevice> devices = new ArrayList<>();
        devices.addAll(userDevices);
        for (UserDevice device : devices) {
            // The first device whose UserInfo license equals sourceId wins, so with duplicates the
            // earliest entry is returned. sourceId and each getUserInfo() must be non-null, or
            // this line throws.
            if (sourceId.equals(device.getUserInfo().getLicense())) {
                return device.getUserInfo();
            }
        }
        return null;
    }

    /**
     * Uses the same matching as getInitiateUser but returns the whole UserDevice instead of its
     * UserInfo.
     */
    public UserDevice getInitiateUserDevice(String sourceId) {
        if (CollectionUtils.isEmpty(userDevices)) {
            return null;
        }
        List<UserDevice> devices = new ArrayList<>();
        devices.addAll(userDevices);
        for (UserDevice device : devices) {
            if (sourceId.equals(device.getUserInfo().getLicense())) {
                return device;
            }
        }
        return null;
    }

    /**
     * 判断该用户是否在会议中
     *
     * @param sourceId 用户id
     * @return true:在
     */
    public boolean userInMeeting(String sourceId) {
        if (CollectionUtils.isEmpty(userDevices)) {
            return false;
        }
        // Iterates the live userDevices list directly, with no snapshot copy.
        for (UserDevice device : userDevices) {
            if (sourceId.equals(device.getUserInfo().getLicense())) {
                return true;
            }
        }
        return false;
    }

    @Bindable
    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    /**
     * Replaces the ShareInfo object itself, whereas setUserDevices refills its list. Notifying
     * BR.shareInfo makes bindings switch to the new instance.
     */
    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
        notifyPropertyChanged(BR.shareInfo);
    }

    /**
     * Overwrites the timestamp that the no-argument constructor set.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public static final Creator<MeetingLife> CREATOR = new Creator<MeetingLife>() {
        @Override
        public MeetingLife createFromParcel(Parcel in) {
            return new MeetingLife(in);
        }

        @Override
        public MeetingLife[] newArray(int size) {
            return new MeetingLife[size];
        }
    };

    /**
     * Field initializers have already run, and each field is then overwritten in exactly the order
     * writeToParcel uses.
     */
    protected MeetingLife(Parcel in) {
        createTime = in.readLong();
        endTime = in.readLong();
        meetingTitle = in.readString();
        moderator = in.readString();
        meetingId = in.readString();
        meetingServerId = in.readString();
        resolution = in.readString();
        serverId = in.readString();
        oneStreamUserId = in.readString();
        inviteId = in.readString();
        // The ShareInfo class loader lets readParcelable resolve the class name that
        // writeParcelable stored. A null written there comes back as null.
        shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        // createTypedArrayList returns a plain ArrayList, so its items are copied into a new
        // ObservableArrayList to keep the field's type.
        ArrayList<UserDevice> devices = in.createTypedArrayList(UserDevice.CREATOR);
        userDevices = new ObservableArrayList<>();
        userDevices.addAll(devices);
        // A null selectedUser written by writeTypedList reads back as null rather than as an empty
        // list.
        selectedUser = in.createTypedArrayList(UserDevice.CREATOR);
    }

    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", LocaleUtils.getCurrentLocale());

    @Override
    public String toString() {
        return "MeetingInfo{" +
                "createTime='" + createTime + '\'' +
                ", showName='" + meetingTitle + '\'' +
                ", moderator='" + moderator + '\'' +
                ", meetingId='" + meetingId + '\'' +
                ", meetingServerId='" + meetingServerId + '\'' +
                ", resolution='" + resolution + '\'' +
                ", serverId='" + serverId + '\'' +
                ", userDevices=" + userDevices +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeLong unboxes createTime and endTime, so both must be non-null here. Their 0L
        // defaults cover a new object.
        dest.writeLong(createTime);
        dest.writeLong(endTime);
        dest.writeString(meetingTitle);
        dest.writeString(moderator);
        dest.writeString(meetingId);
        dest.writeString(meetingServerId);
        dest.writeString(resolution);
        dest.writeString(serverId);
        dest.writeString(oneStreamUserId);
        dest.writeString(inviteId);
        dest.writeParcelable(shareInfo, flags);
        // Both lists are written element by element with UserDevice's own writeToParcel and read
        // back through UserDevice.CREATOR.
        dest.writeTypedList(userDevices);
        dest.writeTypedList(selectedUser);
    }

    /**
     * Mirrors the Parcel constructor on an existing object and assigns fields directly, so no
     * notifyPropertyChanged is fired.
     */
    public void readFromParcel(Parcel dest) {
        createTime = dest.readLong();
        endTime = dest.readLong();
        meetingTitle = dest.readString();
        moderator = dest.readString();
        meetingId = dest.readString();
        meetingServerId = dest.readString();
        resolution = dest.readString();
        serverId = dest.readString();
        oneStreamUserId = dest.readString();
        inviteId = dest.readString();
        shareInfo = dest.readParcelable(ShareInfo.class.getClassLoader());
        ArrayList<UserDevice> devices = dest.createTypedArrayList(UserDevice.CREATOR);
        // Assigns a new list instance, so the list object that getUserDevices returned before this
        // call is no longer the field's value.
        userDevices = new ObservableArrayList<>();
        userDevices.addAll(devices);
        selectedUser = dest.createTypedArrayList(UserDevice.CREATOR);
    }
}
