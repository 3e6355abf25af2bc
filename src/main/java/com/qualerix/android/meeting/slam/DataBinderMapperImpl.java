/*
 * Maps this module's two data-bound layouts, activity_rkslam and slam_menu_bar_view, to their
 * binding classes. It also translates between layout tags, layout ids and bindable property names.
 * getDataBinder turns a resource id into a small internal key, checks the root view's tag and
 * constructs the matching binding. getLayoutId and convertBrIdToString are plain table lookups,
 * and collectDependencies lists five mappers from other modules alongside this one.
 */
package com.qualerix.android.meeting.slam;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.slam.databinding.ActivityRkslamBindingImpl;
import com.qualerix.android.meeting.slam.databinding.SlamMenuBarViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys start at 1 because SparseIntArray.get returns 0 for an unknown id, so 0 has to mean that
   * the id is not one of these layouts.
   */
  private static final int LAYOUT_ACTIVITYRKSLAM = 1;

  private static final int LAYOUT_SLAMMENUBARVIEW = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.qualerix.android.meeting.slam.R.layout.activity_rkslam, LAYOUT_ACTIVITYRKSLAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.qualerix.android.meeting.slam.R.layout.slam_menu_bar_view, LAYOUT_SLAMMENUBARVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localizedLayoutId) {
    // Example: R.layout.slam_menu_bar_view gives key 2, while a layout from another module gives 0
    // and falls through to return null.
    int localizedLayoutKey = INTERNAL_LAYOUT_ID_LOOKUP.get(localizedLayoutId);
    if(localizedLayoutKey > 0) {
      // The tag must equal the layout's string key, such as layout/activity_rkslam_0. A missing
      // tag throws RuntimeException and a different tag throws IllegalArgumentException, so a
      // known layout never yields null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutKey) {
        case  LAYOUT_ACTIVITYRKSLAM: {
          if ("layout/activity_rkslam_0".equals(tag)) {
            return new ActivityRkslamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rkslam is invalid. Received: " + tag);
        }
        case  LAYOUT_SLAMMENUBARVIEW: {
          if ("layout/slam_menu_bar_view_0".equals(tag)) {
            return new SlamMenuBarViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slam_menu_bar_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int localizedLayoutId) {
    // This overload never builds a binding: for a known layout it only checks that the first view
    // carries a tag, and it returns null in every case that does not throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutKey = INTERNAL_LAYOUT_ID_LOOKUP.get(localizedLayoutId);
    if(localizedLayoutKey > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same not-found value that the layout key table uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for ids outside 0 to 49, so callers get null rather than an
    // exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.qualerix.android.m_resource.DataBinderMapperImpl());
    result.add(new com.qualerix.android.meeting.inter.DataBinderMapperImpl());
    result.add(new com.qualerix.android.metting.libbase.DataBinderMapperImpl());
    result.add(new com.qualerix.common.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the same two tag strings that getDataBinder checks, mapped to their R.layout ids; the
     * holder class is only initialised on the first getLayoutId call that reaches it.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_rkslam_0", com.qualerix.android.meeting.slam.R.layout.activity_rkslam);
      sKeys.put("layout/slam_menu_bar_view_0", com.qualerix.android.meeting.slam.R.layout.slam_menu_bar_view);
    }
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 50 matches the entries for ids 0 to 49.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(50);

    static {
      // Each id and name mirrors a BR constant, so convertBrIdToString(38) returns supportSlam.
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
}
