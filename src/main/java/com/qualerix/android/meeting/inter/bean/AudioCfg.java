/*
 * Holds two audio settings as ints annotated @AudioStatus and @AudioMode, and both start at 2
 * until a setter or a parcel read changes them. The setters fire notifyPropertyChanged with the
 * matching BR id so that bound views refresh, and they return this so calls can be chained. The
 * Parcel constructor, writeToParcel and readFromParcel all use the same order, audioStatus then
 * audioMode, and must stay in step.
 */
package com.qualerix.android.meeting.inter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.library.baseAdapters.BR;

import com.qualerix.android.meeting.inter.annotation.AudioMode;
import com.qualerix.android.meeting.inter.annotation.AudioStatus;

public class AudioCfg extends BaseObservable implements Parcelable {

    /**
     * Lets the Android Parcel framework rebuild instances through the protected Parcel
     * constructor.
     */
    public static final Creator<AudioCfg> CREATOR = new Creator<AudioCfg>() {
        @Override
        public AudioCfg createFromParcel(Parcel in) {
            return new AudioCfg(in);
        }

        @Override
        public AudioCfg[] newArray(int size) {
            return new AudioCfg[size];
        }
    };
    /**
     * 音频设置
     */
    @AudioStatus
    int audioStatus = 2;
    /**
     * 声音模式
     */
    @AudioMode
    int audioMode = 2;

    @Bindable
    @AudioStatus
    public int getAudioStatus() {
        return audioStatus;
    }

    public AudioCfg setAudioStatus(@AudioStatus int audioStatus) {
        this.audioStatus = audioStatus;
        // Without this call, views bound to getAudioStatus would keep showing the old value.
        notifyPropertyChanged(BR.audioStatus);
        return this;
    }

    @Bindable
    @AudioMode
    public int getAudioMode() {
        return audioMode;
    }

    public AudioCfg setAudioMode(@AudioMode int audioMode) {
        this.audioMode = audioMode;
        notifyPropertyChanged(BR.audioMode);
        return this;
    }

    public AudioCfg() {
    }

    protected AudioCfg(Parcel in) {
        this.audioStatus = in.readInt();
        this.audioMode = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because both fields are plain ints with no file descriptors to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(audioStatus);
        dest.writeInt(audioMode);
    }

    /**
     * Fills an existing object in write order by assigning the fields directly rather than through
     * the setters, so no change notification is fired.
     */
    public void readFromParcel(Parcel dest) {
        this.audioStatus = dest.readInt();
        this.audioMode = dest.readInt();
    }

    @Override
    public String toString() {
        return "AudioCfg{" +
                "audioStatus=" + audioStatus +
                ", audioMode=" + audioMode +
                '}';
    }
}
