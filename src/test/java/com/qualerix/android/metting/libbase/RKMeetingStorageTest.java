package com.qualerix.android.metting.libbase;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RKMeetingStorageTest {

    @Test
    public void loginUserLicenceAndResolutionAreKeptInThePreferencesFile() {
        RKMeetingStorage storage = RKMeetingStorage.getInstance();
        assertEquals("720P", storage.getResolution());

        storage.setLoginUser("{\"account\":\"expert\"}");
        storage.saveLicenseInfo("{\"license\":\"L-1\"}");
        storage.setResolution("1080P");

        // What a restart reads back: the file, not this object.
        SharedPreferences file = RuntimeEnvironment.getApplication()
                .getSharedPreferences("RKMeetingStorage", Context.MODE_PRIVATE);
        Map<String, ?> all = file.getAll();
        assertEquals(3, all.size());
        assertEquals(true, all.containsValue("{\"account\":\"expert\"}"));
        assertEquals(true, all.containsValue("{\"license\":\"L-1\"}"));
        assertEquals("1080P", storage.getResolution());

        storage.setLoginUser(null);
        assertEquals(null, storage.getLoginUser());
        assertEquals("{\"license\":\"L-1\"}", storage.getLicenseInfo());
    }
}
