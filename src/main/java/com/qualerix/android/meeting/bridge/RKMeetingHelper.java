/*
 * Keeps one process-wide record of the local device and user, and answers meeting and contact
 * lookups from shared view models that it fetches once at construction. The constructor builds a
 * default UserDevice with audio, video and empty user info, then replaces its app version with the
 * installed package's version code. Each contact lookup scans the current value of the contacts
 * LiveData, and each falls back to self or null in its own way. The login user, record params,
 * join time and server id are plain storage that callers set and read with no checks.
 */
package com.qualerix.android.meeting.bridge;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import com.google.common.base.Strings;
import com.qualerix.android.meeting.inter.bean.AudioCfg;
import com.qualerix.android.meeting.inter.bean.MeetingLife;
import com.qualerix.android.meeting.inter.bean.RecordParams;
import com.qualerix.android.meeting.inter.bean.UserDevice;
import com.qualerix.android.meeting.inter.bean.UserInfo;
import com.qualerix.android.meeting.inter.bean.VideoCfg;
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM;
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM;
import com.qualerix.android.meeting.inter.viewmodel.SharedRKMeetingLifePre;
import com.qualerix.android.meeting.inter.viewmodel.SharedUserContactsVM;
import com.qualerix.android.metting.libbase.AppGlobals;
import com.qualerix.android.mobile.login.model.LoginUser;
import com.qualerix.common.mobile.GlobalViewModelProvider;

import java.util.List;
import java.util.Set;

public class RKMeetingHelper {

    /**
     * Declared volatile so the double-checked locking in getInstance never publishes a reference
     * to a partly constructed helper.
     */
    private static volatile RKMeetingHelper instance;
    /**
     * The local device. getSelf, getAudioCfg, getVideoCfg and the slam accessors all read through
     * it, so replacing it with setSelfDevice changes what they return.
     */
    private UserDevice userDevice;
    private ShareMeetingLifeVM meetingLifeVM;
    private SharedUserContactsVM userVM;
    private SharedDeviceConfigVM sharedUser;
    private boolean supportSlam;
    private LoginUser loginUser;
    private RecordParams recordParams;
    private long joinTime;
    private String serverId;


    private RKMeetingHelper() {
        supportSlam = false;
        this.meetingLifeVM = GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM.class);
        this.userVM = GlobalViewModelProvider.getSharedModel(SharedUserContactsVM.class);
        this.sharedUser = GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM.class);
        final Application application = AppGlobals.getApplication();
        AudioCfg audioCfg = new AudioCfg().setAudioMode(2)
                .setAudioStatus(2);
        VideoCfg videoCfg = new VideoCfg().setVideoStatus(1)
                .setCameraType(2)
                .setZoomLevel(1f);
        // The 401 app version is only a default. It stays when the package lookup below throws
        // NameNotFoundException; otherwise it is overwritten.
        userDevice = new UserDevice().setAudioCfg(audioCfg)
                .setVideoCfg(videoCfg)
                .setUserInfo(new UserInfo())
                .setAppVersion(401L)
                .setDeviceType("Android");
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // From API 28 (P), the long version code is used, which also carries the major version
            // bits; older platforms only expose the int versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                userDevice.setAppVersion(info.getLongVersionCode());
            } else {
                userDevice.setAppVersion(info.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setSelfDevice(userDevice);
    }

    /**
     * single instance for universe
     */
    public static RKMeetingHelper getInstance() {

        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building a helper.
        if (instance == null) {
            synchronized (RKMeetingHelper.class) {
                if (instance == null) {
                    instance = new RKMeetingHelper();
                }
            }
        }

        return instance;
    }

    public UserInfo getSelf() {
        return userDevice.getUserInfo();
    }

    public MutableLiveData<MeetingLife> getMeetingLife() {
        return meetingLifeVM.getMeetingLife();
    }

    public UserDevice getSelfDevice() {
        return userDevice;
    }

    public void setSelfDevice(UserDevice device) {
        this.userDevice = device;
    }

    public AudioCfg getAudioCfg() {
        return userDevice.getAudioCfg();
    }

    public VideoCfg getVideoCfg() {
        return userDevice.getVideoCfg();
    }

    public void setSupportSlam(boolean support) {
        userDevice.setSupportSlam(support);
    }

    public boolean isSupportSlam() {
        return userDevice.isSupportSlam();
    }

    /**
     * Each link is null-checked before use. The result is true only when the current MeetingLife
     * value reports the self license as in the meeting.
     */
    public boolean isInAMeeting() {
        return meetingLifeVM != null
                && meetingLifeVM.getMeetingLife() != null
                && meetingLifeVM.getMeetingLife().getValue() != null &&
                meetingLifeVM.getMeetingLife().getValue().userInMeeting(userDevice.getUserInfo().getLicense());
    }

    public void setLoginUser(LoginUser loginUser) {
        this.loginUser = loginUser;
    }

    public LoginUser getLoginUser() {
        return loginUser;
    }

    public RecordParams getRecordParams() {
        return recordParams;
    }

    /**
     * Returns this so the record params and join time setters can be chained.
     */
    public RKMeetingHelper setRecordParams(RecordParams recordParams) {
        this.recordParams = recordParams;
        return this;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public RKMeetingHelper setJoinTime(long joinTime) {
        this.joinTime = joinTime;
        return this;
    }

    /**
     * Matches by userId and returns the first match's online flag. A missing, empty or
     * non-matching contact list gives false.
     */
    public boolean isUserOnline(UserInfo user) {
        List<UserInfo> list = userVM.getContacts().getValue();
        if (null == list || list.size() == 0) return false;
        for (UserInfo info : list) {
            if (info.getUserId().equals(user.getUserId())) {
                return info.isOnline();
            }
        }
        return false;
    }

    /**
     * sync self userId if the userId is null or empty
     */
    public void syncUserId(UserInfo userInfo) {
        // The id is filled only when self has none, so a later call with another user leaves the
        // first id in place. The shared device config is updated only in that same case.
        if (Strings.isNullOrEmpty(getSelf().getUserId())) {
            getSelf().setUserId(userInfo.getUserId());
            if (null != sharedUser) {
                sharedUser.getUserInfo().set(userInfo);
            }
        }
    }

    public UserInfo getUser(UserInfo userInfo) {
        List<UserInfo> list = userVM.getContacts().getValue();
        // A missing or empty contacts list returns the argument unchanged, even when it is self,
        // so the self fallback below is reached only for a non-empty list.
        if (null == list || list.size() == 0) return userInfo;
        for (UserInfo info : list) {
            if (info.getUserId().equals(userInfo.getUserId())) {
                return info;
            }
        }
        // Example: the contacts hold only A, and user B is asked for while self's id is B. This
        // returns self after setStatus(1), which hands back that same self object. Any other
        // unknown id is returned as given.
        return userInfo.getUserId().equals(getSelf().getUserId()) ? getSelf().setStatus(1) : userInfo;
    }

    /**
     * get user from user contacts and if user is not in contacts, return null
     *
     * @param license the license from user which has only one to differ
     * @return the previous user or null;
     */
    public UserInfo getUserByLicense(String license) {
        List<UserInfo> list = userVM.getContacts().getValue();
        if (null == list || list.size() == 0) return null;
        for (UserInfo info : list) {
            // Because equals is called on the license argument, a contact whose license is null
            // simply fails to match.
            if (license.equals(info.getLicense())) {
                return info;
            }
        }
        return null;
    }

    /**
     * get moderator user name by its license, the previous rule as {@link RKMeetingHelper#getUserByLicense(String)},
     * falling back to self when the license is self's
     *
     * @param license the moderator license in contacts
     * @return the real name of moderator, or null
     */
    public String getModeratorUserName(String license) {
        List<UserInfo> list = userVM.getContacts().getValue();
        // Unlike the final fallback, a missing or empty contacts list returns null here without
        // comparing against self's license.
        if (null == list || list.size() == 0) return null;
        for (UserInfo info : list) {
            if (license.equals(info.getLicense())) {
                return info.getRealName();
            }
        }
        return license.equals(getSelf().getLicense()) ? getSelf().getRealName() : null;
    }

    /**
     * clear the users user selected
     *
     * @return true if not empty before
     */
    public boolean clearSelectedUsers() {
        SharedRKMeetingLifePre shared = GlobalViewModelProvider.getSharedModel(SharedRKMeetingLifePre.class);
        if (null == shared.getUserList().getValue() || shared.getUserList().getValue().size() <= 0)
            return false;
        // Each user is unselected before the list is emptied, so UserInfo objects still held
        // elsewhere do not keep a stale selected flag.
        for (UserInfo user : shared.getUserList().getValue()) {
            user.setSelected(false);
        }
        // The list is cleared in place, so the LiveData keeps the same list object and no new
        // value is set on it.
        shared.getUserList().getValue().clear();
        return true;
    }

    /**
     * @return the current serverId
     */
    public String getServerId() {
        return serverId;
    }

    /**
     * set the server ID
     * @param serverId the server ID
     */
    public void setServerId(String serverId) {
        // Stored as given, with no check, so null or empty is accepted.
        this.serverId = serverId;
    }
}
