/*
 * Holds the state tied to one user device as an observable data-binding model that can also travel
 * in a Parcel: the user record, audio and video settings, display name, device type, app version,
 * item status and a slam-support flag. Most setters return the instance for chaining, and some
 * raise property-change events so bound views refresh. writeToParcel, the parcel constructor and
 * readFromParcel share one field order. The video view and the login user live only in memory and
 * are never parceled.
 */
package com.qualerix.android.meeting.inter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.library.baseAdapters.BR;

import com.qualerix.android.meeting.inter.annotation.DeviceType;
import com.qualerix.android.meeting.inter.annotation.ItemStatus;
import com.qualerix.android.meeting.inter.view.RKVideoView;
import com.qualerix.android.mobile.login.model.LoginUser;

public class UserDevice extends BaseObservable implements Parcelable {
    /**
     * Written as a nested Parcelable; setUserInfo raises no change event, so bindings on this
     * property are not told when it is replaced.
     */
    private UserInfo userInfo;
    private AudioCfg audioCfg;
    private VideoCfg videoCfg;
    /**
     * Starts as an empty string, but setShowName(null) or a parcel that carried null can make it
     * null.
     */
    private String showName = "";
    @DeviceType
    private String deviceType;
    private long appVersion;
    @ItemStatus
    private int itemStatus = 1;
    private boolean supportSlam;
    /**
     * transient keeps these two out of Java serialization and, by Gson's default, out of JSON;
     * neither is written to the parcel, so a copy rebuilt from one starts with both null.
     */
    private transient RKVideoView videoView;
    private transient LoginUser loginUser;

    public UserDevice() {
    }

    @Bindable
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public UserDevice setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    @Bindable
    public AudioCfg getAudioCfg() {
        // A null field yields a fresh default AudioCfg on every call without storing it, so edits
        // to the returned object are lost unless it is passed back through setAudioCfg.
        return audioCfg == null ? new AudioCfg() : audioCfg;
    }

    public UserDevice setAudioCfg(AudioCfg audioCfg) {
        this.audioCfg = audioCfg;
        return this;
    }

    @Bindable
    public VideoCfg getVideoCfg() {
        // Same fallback as getAudioCfg: a new VideoCfg per call while the field is null, never
        // kept.
        return videoCfg == null ? new VideoCfg() : videoCfg;
    }

    public UserDevice setVideoCfg(VideoCfg videoCfg) {
        this.videoCfg = videoCfg;
        return this;
    }

    @Bindable
    public String getShowName() {
        return showName;
    }

    public UserDevice setShowName(String showName) {
        this.showName = showName;
        // Notifying lets views that show the name refresh; setUserInfo, setAudioCfg, setVideoCfg,
        // setAppVersion and setItemStatus skip this step.
        notifyPropertyChanged(BR.showName);
        return this;
    }

    @Bindable
    public @DeviceType
    String getDeviceType() {
        return deviceType;
    }

    public UserDevice setDeviceType(@DeviceType String deviceType) {
        this.deviceType = deviceType;
        notifyPropertyChanged(BR.deviceType);
        return this;
    }

    @Bindable
    public long getAppVersion() {
        return appVersion;
    }

    public UserDevice setAppVersion(long appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    @Bindable
    public boolean isSupportSlam() {
        return supportSlam;
    }

    public UserDevice setSupportSlam(boolean supportSlam) {
        this.supportSlam = supportSlam;
        notifyPropertyChanged(BR.supportSlam);
        return this;
    }

    @Bindable
    public RKVideoView getVideoView() {
        return videoView;
    }

    /**
     * Returns void, so it cannot sit in a setter chain.
     */
    public void setVideoView(RKVideoView videoView) {
        this.videoView = videoView;
    }

    @Bindable
    public LoginUser getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(LoginUser loginUser) {
        this.loginUser = loginUser;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public UserDevice setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
        return this;
    }

    @Override
    public String toString() {
        // Leaves out userInfo and loginUser; videoView is printed through its own toString.
        return "UserDevice{" +
                "audioCfg=" + audioCfg +
                ", videoCfg=" + videoCfg +
                ", showName='" + showName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", appVersion=" + appVersion +
                ", supportSlam=" + supportSlam +
                ", videoView=" + videoView +
                ", itemStatus=" + itemStatus +
                '}';
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel; it delegates to the
     * protected parcel constructor.
     */
    public static final Creator<UserDevice> CREATOR = new Creator<UserDevice>() {
        @Override
        public UserDevice createFromParcel(Parcel parcel) {
            return new UserDevice(parcel);
        }

        @Override
        public UserDevice[] newArray(int size) {
            return new UserDevice[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value. videoView and loginUser stay null here.
     */
    protected UserDevice(Parcel parcel) {
        userInfo = parcel.readParcelable(UserInfo.class.getClassLoader());
        audioCfg = parcel.readParcelable(AudioCfg.class.getClassLoader());
        videoCfg = parcel.readParcelable(VideoCfg.class.getClassLoader());
        showName = parcel.readString();
        deviceType = parcel.readString();
        appVersion = parcel.readLong();
        itemStatus = parcel.readInt();
        // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
        supportSlam = (parcel.readByte() != 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null nested object is written as a null marker and read back as null, which
        // getAudioCfg and getVideoCfg then replace with defaults.
        parcel.writeParcelable(userInfo, flags);
        parcel.writeParcelable(audioCfg, flags);
        parcel.writeParcelable(videoCfg, flags);
        parcel.writeString(showName);
        parcel.writeString(deviceType);
        parcel.writeLong(appVersion);
        parcel.writeInt(itemStatus);
        parcel.writeByte((byte) (supportSlam ? 1 : 0));
    }

    /**
     * Overwrites every parceled field of an existing instance in the same order as the
     * constructor, keeps videoView and loginUser as they were, and raises no property-change
     * events.
     */
    public void readFromParcel(Parcel parcel) {
        userInfo = parcel.readParcelable(UserInfo.class.getClassLoader());
        audioCfg = parcel.readParcelable(AudioCfg.class.getClassLoader());
        videoCfg = parcel.readParcelable(VideoCfg.class.getClassLoader());
        showName = parcel.readString();
        deviceType = parcel.readString();
        appVersion = parcel.readLong();
        itemStatus = parcel.readInt();
        supportSlam = (parcel.readByte() != 0);
    }
}
