/*
 * Holds a video stream's camera type, video status and zoom level as an observable, chainable
 * data-binding model that can be parceled, and every setter notifies bound views.
 */
package com.qualerix.android.meeting.inter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.library.baseAdapters.BR;

import com.qualerix.android.meeting.inter.annotation.CameraType;
import com.qualerix.android.meeting.inter.annotation.VideoStatus;

public class VideoCfg extends BaseObservable implements Parcelable {
    @CameraType
    int cameraType = 2;
    @VideoStatus
    int videoStatus = 1;
    float zoomLevel = 1;

    public VideoCfg() {
    }

    @Bindable
    @CameraType
    public int getCameraType() {
        return cameraType;
    }

    public VideoCfg setCameraType(@CameraType int cameraType) {
        this.cameraType = cameraType;
        notifyPropertyChanged(BR.cameraType);
        return this;
    }

    @Bindable
    @VideoStatus
    public int getVideoStatus() {
        return videoStatus;
    }

    public VideoCfg setVideoStatus(@VideoStatus int videoStatus) {
        this.videoStatus = videoStatus;
        notifyPropertyChanged(BR.videoStatus);
        return this;
    }

    @Bindable
    public float getZoomLevel() {
        return zoomLevel;
    }

    public VideoCfg setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
        notifyPropertyChanged(BR.zoomLevel);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes int, int, float in this order; readFromParcel and the parcel constructor must
        // read the same types in the same order.
        parcel.writeInt(cameraType);
        parcel.writeInt(videoStatus);
        parcel.writeFloat(zoomLevel);
    }

    /**
     * Rebuilds instances and arrays from a Parcel through the protected parcel constructor.
     */
    public static final Creator<VideoCfg> CREATOR = new Creator<VideoCfg>() {
        @Override
        public VideoCfg createFromParcel(Parcel parcel) {
            return new VideoCfg(parcel);
        }

        @Override
        public VideoCfg[] newArray(int size) {
            return new VideoCfg[size];
        }
    };

    /**
     * Overwrites all three fields of an existing instance without notifying bound views, unlike
     * the setters.
     */
    public void readFromParcel(Parcel parcel) {
        cameraType = parcel.readInt();
        videoStatus = parcel.readInt();
        zoomLevel = parcel.readFloat();
    }

    protected VideoCfg(Parcel parcel) {
        cameraType = parcel.readInt();
        videoStatus = parcel.readInt();
        zoomLevel = parcel.readFloat();
    }

    @Override
    public String toString() {
        return "VideoCfg{" +
                "cameraType=" + cameraType +
                ", videoStatus=" + videoStatus +
                ", zoomLevel=" + zoomLevel +
                '}';
    }
}
