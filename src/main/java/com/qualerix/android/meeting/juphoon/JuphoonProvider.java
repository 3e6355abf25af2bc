/*
 * Registers the Juphoon implementations of the meeting service interfaces when Android creates
 * this content provider, which happens at application start, so they are reachable through
 * RKServiceManager without an explicit setup call. The provider serves no data.
 */
package com.qualerix.android.meeting.juphoon;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.qualerix.android.meeting.inter.RKServiceManager;
import com.qualerix.android.meeting.inter.call.ICall;
import com.qualerix.android.meeting.inter.channel.IChannel;
import com.qualerix.android.meeting.inter.device.IDevice;
import com.qualerix.android.meeting.inter.login.IMeeting;
import com.qualerix.android.meeting.inter.share.IShare;
import com.qualerix.logger.RKLogger;

/**
 * 初始化JuphoonProvider
 */

public class JuphoonProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Returning true tells Android the provider was created successfully.
        initJuphoon();
        return true;
    }

    private void initJuphoon(){
        RKLogger.info("JuphoonProvider init Juphoon");
        // Calling getInstance here also builds the manager singleton, whose constructor registers
        // the IMClient service before IMeeting itself is registered.
        RKServiceManager.register(IMeeting.class,JuphoonManager.getInstance());
        RKServiceManager.register(ICall.class,JuphoonCall.getInstance());
        RKServiceManager.register(IDevice.class,JuphoonDevice.getInstance());
        RKServiceManager.register(IShare.class,JuphoonShare.getInstance());
        RKServiceManager.register(IChannel.class,JuphoonChannel.getInstance());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // All five data methods throw, so any client that resolves this provider gets an exception
        // instead of data.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
