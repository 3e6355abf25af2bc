/*
 * Lets the data binding runtime turn this module's layout resources into their binding classes,
 * and turn root tags and BR ids into layout ids and names. A layout id passes through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local index from 1 to 13. The switch then checks the view's tag
 * against the expected "layout/<name>_0" string and constructs the matching binding. getLayoutId
 * goes the other way, from tag to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString maps the BR numbers back to names. collectDependencies returns the mappers
 * of other modules, and all tables are static, filled once in static initializers and only read
 * afterwards.
 */
package com.qualerix.android.mobile.meeting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.mobile.meeting.databinding.ActivityCameraDetailBindingImpl;
import com.qualerix.android.mobile.meeting.databinding.ActivityIncomingCallBindingImpl;
import com.qualerix.android.mobile.meeting.databinding.ActivityLoadingBindingImpl;
import com.qualerix.android.mobile.meeting.databinding.ActivityMeetingConfigBindingImpl;
import com.qualerix.android.mobile.meeting.databinding.ActivityRkdoodleShareBindingImpl;
import com.qualerix.android.mobile.meeting.databinding.ActivityRkroomBindingImpl;
import com.qualerix.android.mobile.meeting.databinding.ActivityRkroomOnestreamBindingImpl;
import com.qualerix.android.mobile.meeting.databinding.DialogSettingViewBindingImpl;
import com.qualerix.android.mobile.meeting.databinding.DialogShareViewBindingImpl;
import com.qualerix.android.mobile.meeting.databinding.ItemRoomBindingImpl;
import com.qualerix.android.mobile.meeting.databinding.ItemRoomOnstreamBindingImpl;
import com.qualerix.android.mobile.meeting.databinding.MenuBarViewBindingImpl;
import com.qualerix.android.mobile.meeting.databinding.ViewConferenceStatusBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each LAYOUT_ constant is a dense local index used only as a switch label; 0 is left unused
 * because SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not one of this
 * module's.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYCAMERADETAIL = 1;

  private static final int LAYOUT_ACTIVITYINCOMINGCALL = 2;

  private static final int LAYOUT_ACTIVITYLOADING = 3;

  private static final int LAYOUT_ACTIVITYMEETINGCONFIG = 4;

  private static final int LAYOUT_ACTIVITYRKDOODLESHARE = 5;

  private static final int LAYOUT_ACTIVITYRKROOM = 6;

  private static final int LAYOUT_ACTIVITYRKROOMONESTREAM = 7;

  private static final int LAYOUT_DIALOGSETTINGVIEW = 8;

  private static final int LAYOUT_DIALOGSHAREVIEW = 9;

  private static final int LAYOUT_ITEMROOM = 10;

  private static final int LAYOUT_ITEMROOMONSTREAM = 11;

  private static final int LAYOUT_MENUBARVIEW = 12;

  private static final int LAYOUT_VIEWCONFERENCESTATUS = 13;

  /**
   * Translates an R.layout resource id, whose value is large and sparse, into the small local
   * index; sized for the 13 entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Filled once when the class is loaded, so the table is complete before any getDataBinder call
    // reads it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera_detail, LAYOUT_ACTIVITYCAMERADETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_incoming_call, LAYOUT_ACTIVITYINCOMINGCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_loading, LAYOUT_ACTIVITYLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_meeting_config, LAYOUT_ACTIVITYMEETINGCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rkdoodle_share, LAYOUT_ACTIVITYRKDOODLESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rkroom, LAYOUT_ACTIVITYRKROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rkroom_onestream, LAYOUT_ACTIVITYRKROOMONESTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_setting_view, LAYOUT_DIALOGSETTINGVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_share_view, LAYOUT_DIALOGSHAREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room, LAYOUT_ITEMROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_room_onstream, LAYOUT_ITEMROOMONSTREAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_bar_view, LAYOUT_MENUBARVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_conference_status, LAYOUT_VIEWCONFERENCESTATUS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Checking for a positive index first also means views of unknown layouts are never asked for
    // a tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to any layout variant, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCAMERADETAIL: {
          // The "_0" suffix names the single variant of the layout; a tag naming another layout or
          // variant fails this check.
          if ("layout/activity_camera_detail_0".equals(tag)) {
            return new ActivityCameraDetailBindingImpl(component, view);
          }
          // Every case throws on a mismatch and puts the received tag in the message; e.g.
          // R.layout.activity_camera_detail with a view tagged "layout/activity_loading_0" ends
          // here.
          throw new IllegalArgumentException("The tag for activity_camera_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINCOMINGCALL: {
          if ("layout/activity_incoming_call_0".equals(tag)) {
            return new ActivityIncomingCallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_incoming_call is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOADING: {
          if ("layout/activity_loading_0".equals(tag)) {
            return new ActivityLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEETINGCONFIG: {
          if ("layout/activity_meeting_config_0".equals(tag)) {
            return new ActivityMeetingConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_meeting_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRKDOODLESHARE: {
          if ("layout/activity_rkdoodle_share_0".equals(tag)) {
            return new ActivityRkdoodleShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rkdoodle_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRKROOM: {
          if ("layout/activity_rkroom_0".equals(tag)) {
            return new ActivityRkroomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rkroom is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRKROOMONESTREAM: {
          if ("layout/activity_rkroom_onestream_0".equals(tag)) {
            return new ActivityRkroomOnestreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rkroom_onestream is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETTINGVIEW: {
          if ("layout/dialog_setting_view_0".equals(tag)) {
            return new DialogSettingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_setting_view is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHAREVIEW: {
          if ("layout/dialog_share_view_0".equals(tag)) {
            return new DialogShareViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOM: {
          if ("layout/item_room_0".equals(tag)) {
            return new ItemRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMONSTREAM: {
          if ("layout/item_room_onstream_0".equals(tag)) {
            return new ItemRoomOnstreamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_onstream is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUBARVIEW: {
          if ("layout/menu_bar_view_0".equals(tag)) {
            return new MenuBarViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_bar_view is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCONFERENCESTATUS: {
          if ("layout/view_conference_status_0".equals(tag)) {
            return new ViewConferenceStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_conference_status is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP, because the switch
    // covers all 13 indices and each case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below cannot be out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // As in the single-view method, a known layout whose first view has no tag throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case builds a binding from a view array, so every call that does not throw returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is unboxed only after its null check, so an unknown tag yields 0 and not a
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.qualerix.android.m_resource.DataBinderMapperImpl());
    result.add(new com.qualerix.android.meeting.im.DataBinderMapperImpl());
    result.add(new com.qualerix.android.meeting.inter.DataBinderMapperImpl());
    result.add(new com.qualerix.android.meeting.slam.DataBinderMapperImpl());
    result.add(new com.qualerix.android.metting.libbase.DataBinderMapperImpl());
    result.add(new com.qualerix.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: Java initializes it on first use, so this table is built on the first
   * convertBrIdToString call, not when the outer mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys must stay equal to the BR constants; SparseArray keeps them sorted and finds them by
     * binary search.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(50);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "appVersion");
      sKeys.put(3, "audioCfg");
      sKeys.put(4, "audioMode");
      sKeys.put(5, "audioStatus");
      sKeys.put(6, "avatar");
      sKeys.put(7, "cameraType");
      sKeys.put(8, "companyId");
      sKeys.put(9, "contactsList");
      sKeys.put(10, "deviceType");
      sKeys.put(11, "email");
      sKeys.put(12, "expiration");
      sKeys.put(13, "groupId");
      sKeys.put(14, "groupName");
      sKeys.put(15, "haveVideo");
      sKeys.put(16, "isCalling");
      sKeys.put(17, "item");
      sKeys.put(18, "license");
      sKeys.put(19, "loginUser");
      sKeys.put(20, "meetingLife");
      sKeys.put(21, "meetingServerId");
      sKeys.put(22, "meetingTitle");
      sKeys.put(23, "moderator");
      sKeys.put(24, "online");
      sKeys.put(25, "onlineAccountNum");
      sKeys.put(26, "password");
      sKeys.put(27, "phone");
      sKeys.put(28, "phoneNum");
      sKeys.put(29, "post");
      sKeys.put(30, "postName");
      sKeys.put(31, "realName");
      sKeys.put(32, "selected");
      sKeys.put(33, "shareImageUrl");
      sKeys.put(34, "shareInfo");
      sKeys.put(35, "shareType");
      sKeys.put(36, "showName");
      sKeys.put(37, "status");
      sKeys.put(38, "supportSlam");
      sKeys.put(39, "totalAccountNum");
      sKeys.put(40, "unitName");
      sKeys.put(41, "userDevice");
      sKeys.put(42, "userDevices");
      sKeys.put(43, "userInfo");
      sKeys.put(44, "userName");
      sKeys.put(45, "videoCfg");
      sKeys.put(46, "videoStatus");
      sKeys.put(47, "videoView");
      sKeys.put(48, "viewModel");
      sKeys.put(49, "zoomLevel");
    }
  }

  /**
   * Holder for the tag-to-layout table, likewise built only on the first getLayoutId call with a
   * non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, so the two must be edited
     * together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/activity_camera_detail_0", R.layout.activity_camera_detail);
      sKeys.put("layout/activity_incoming_call_0", R.layout.activity_incoming_call);
      sKeys.put("layout/activity_loading_0", R.layout.activity_loading);
      sKeys.put("layout/activity_meeting_config_0", R.layout.activity_meeting_config);
      sKeys.put("layout/activity_rkdoodle_share_0", R.layout.activity_rkdoodle_share);
      sKeys.put("layout/activity_rkroom_0", R.layout.activity_rkroom);
      sKeys.put("layout/activity_rkroom_onestream_0", R.layout.activity_rkroom_onestream);
      sKeys.put("layout/dialog_setting_view_0", R.layout.dialog_setting_view);
      sKeys.put("layout/dialog_share_view_0", R.layout.dialog_share_view);
      sKeys.put("layout/item_room_0", R.layout.item_room);
      sKeys.put("layout/item_room_onstream_0", R.layout.item_room_onstream);
      sKeys.put("layout/menu_bar_view_0", R.layout.menu_bar_view);
      sKeys.put("layout/view_conference_status_0", R.layout.view_conference_status);
    }
  }
}
