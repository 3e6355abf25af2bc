/*
 * Resolves this app's twenty data-bound layouts into their binding objects, and translates
 * property IDs and layout tags to names and layout IDs. Binding a view takes two steps. First, the
 * caller's layout resource ID is narrowed to a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. Then the view's tag must equal the expected "layout/<name>_0" string
 * before the matching binding is constructed. Unknown layout IDs give null, while a known layout
 * with a missing or wrong tag throws. Two nested classes hold the reverse tables used by
 * getLayoutId and convertBrIdToString.
 */
package com.dalretix.professional;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalretix.professional.databinding.ActivityChangeInfoBindingImpl;
import com.dalretix.professional.databinding.ActivityInviteBindingImpl;
import com.dalretix.professional.databinding.ActivityLoginBindingImpl;
import com.dalretix.professional.databinding.ActivityMainBindingImpl;
import com.dalretix.professional.databinding.ActivitySplashBindingImpl;
import com.dalretix.professional.databinding.ActivitySymptomBindingImpl;
import com.dalretix.professional.databinding.ActivityTaskDetailBindingImpl;
import com.dalretix.professional.databinding.ActivityUserInfoBindingImpl;
import com.dalretix.professional.databinding.ActivityVideoDetailBindingImpl;
import com.dalretix.professional.databinding.ActivityVideoListBindingImpl;
import com.dalretix.professional.databinding.FragmentHomeBindingImpl;
import com.dalretix.professional.databinding.FragmentMessageBindingImpl;
import com.dalretix.professional.databinding.FragmentTaskListBindingImpl;
import com.dalretix.professional.databinding.FragmentUserBindingImpl;
import com.dalretix.professional.databinding.ItemInviteListBindingImpl;
import com.dalretix.professional.databinding.ItemSupportsBindingImpl;
import com.dalretix.professional.databinding.ItemSymptomBindingImpl;
import com.dalretix.professional.databinding.ItemTaskListBindingImpl;
import com.dalretix.professional.databinding.ItemTaskListEmptyBindingImpl;
import com.dalretix.professional.databinding.ItemVideoListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Recognizes only layout IDs listed in INTERNAL_LAYOUT_ID_LOOKUP; any other ID gets null from both
 * getDataBinder overloads.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 20 with none at 0, because SparseIntArray.get returns 0 for
   * a missing key and getDataBinder treats only values above 0 as known layouts.
   */
  private static final int LAYOUT_ACTIVITYCHANGEINFO = 1;

  private static final int LAYOUT_ACTIVITYINVITE = 2;

  private static final int LAYOUT_ACTIVITYLOGIN = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYSPLASH = 5;

  private static final int LAYOUT_ACTIVITYSYMPTOM = 6;

  private static final int LAYOUT_ACTIVITYTASKDETAIL = 7;

  private static final int LAYOUT_ACTIVITYUSERINFO = 8;

  private static final int LAYOUT_ACTIVITYVIDEODETAIL = 9;

  private static final int LAYOUT_ACTIVITYVIDEOLIST = 10;

  private static final int LAYOUT_FRAGMENTHOME = 11;

  private static final int LAYOUT_FRAGMENTMESSAGE = 12;

  private static final int LAYOUT_FRAGMENTTASKLIST = 13;

  private static final int LAYOUT_FRAGMENTUSER = 14;

  private static final int LAYOUT_ITEMINVITELIST = 15;

  private static final int LAYOUT_ITEMSUPPORTS = 16;

  private static final int LAYOUT_ITEMSYMPTOM = 17;

  private static final int LAYOUT_ITEMTASKLIST = 18;

  private static final int LAYOUT_ITEMTASKLISTEMPTY = 19;

  /**
   * 20 is the last local number. A new layout needs a constant, a put in the static block below, a
   * case in getDataBinder and a tag entry in InnerLayoutIdLookup, or it will not bind or resolve.
   */
  private static final int LAYOUT_ITEMVIDEOLIST = 20;

  /**
   * Maps an R.layout resource ID to its local number. Capacity 20 matches the twenty puts. The
   * table is filled once when the class initializes and is only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Keys are resource IDs and values are local numbers. For example, R.layout.activity_login
    // maps to 3, which selects the ActivityLoginBindingImpl case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_info, LAYOUT_ACTIVITYCHANGEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite, LAYOUT_ACTIVITYINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_symptom, LAYOUT_ACTIVITYSYMPTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_detail, LAYOUT_ACTIVITYTASKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_info, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_detail, LAYOUT_ACTIVITYVIDEODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_list, LAYOUT_ACTIVITYVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_list, LAYOUT_FRAGMENTTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user, LAYOUT_FRAGMENTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_invite_list, LAYOUT_ITEMINVITELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_supports, LAYOUT_ITEMSUPPORTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_symptom, LAYOUT_ITEMSYMPTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_list, LAYOUT_ITEMTASKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_task_list_empty, LAYOUT_ITEMTASKLISTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_list, LAYOUT_ITEMVIDEOLIST);
  }

  /**
   * Builds the binding for a single root view. It returns a new binding when the layout is known
   * and the tag matches. It throws when the layout is known but the tag is null or different. It
   * returns null for any layout ID not in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An ID from another module or an invalid ID yields 0, the SparseIntArray default, and goes
    // straight to the final return of null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known, so views of unrelated layouts are never
      // checked; for a known layout a null tag is an error, not a miss.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. For example, R.layout.fragment_home gives local
      // number 11, and a view tagged "layout/fragment_home_0" then yields a
      // FragmentHomeBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHANGEINFO: {
          if("layout/activity_change_info_0".equals(tag)) {
            return new ActivityChangeInfoBindingImpl(component, view);
          }
          // A non-null tag that differs from the expected string is rejected, and the message
          // carries the received tag so the mismatch can be traced.
          throw new IllegalArgumentException("The tag for activity_change_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITE: {
          if("layout/activity_invite_0".equals(tag)) {
            return new ActivityInviteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSYMPTOM: {
          if("layout/activity_symptom_0".equals(tag)) {
            return new ActivitySymptomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_symptom is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTASKDETAIL: {
          if("layout/activity_task_detail_0".equals(tag)) {
            return new ActivityTaskDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if("layout/activity_user_info_0".equals(tag)) {
            return new ActivityUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEODETAIL: {
          if("layout/activity_video_detail_0".equals(tag)) {
            return new ActivityVideoDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOLIST: {
          if("layout/activity_video_list_0".equals(tag)) {
            return new ActivityVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_list is invalid. Received: " + tag);
        }
        // Fragment layouts follow the same rule as activities: the tag is the layout name with the
        // "layout/" prefix and "_0" suffix.
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMESSAGE: {
          if("layout/fragment_message_0".equals(tag)) {
            return new FragmentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTASKLIST: {
          if("layout/fragment_task_list_0".equals(tag)) {
            return new FragmentTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSER: {
          if("layout/fragment_user_0".equals(tag)) {
            return new FragmentUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
        }
        // Item layouts, such as list rows, are bound through this same method, one binding per row
        // view, with the same strict tag check.
        case  LAYOUT_ITEMINVITELIST: {
          if("layout/item_invite_list_0".equals(tag)) {
            return new ItemInviteListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_invite_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSUPPORTS: {
          if("layout/item_supports_0".equals(tag)) {
            return new ItemSupportsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_supports is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYMPTOM: {
          if("layout/item_symptom_0".equals(tag)) {
            return new ItemSymptomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_symptom is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKLIST: {
          if("layout/item_task_list_0".equals(tag)) {
            return new ItemTaskListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTASKLISTEMPTY: {
          if("layout/item_task_list_empty_0".equals(tag)) {
            return new ItemTaskListEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_task_list_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOLIST: {
          if("layout/item_video_list_0".equals(tag)) {
            return new ItemVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_list is invalid. Received: " + tag);
        }
      }
    }
    // Every local number from 1 to 20 has a case that ends in return or throw, so this line is
    // reached only when the lookup gave 0.
    return null;
  }

  /**
   * Overload for a binding built from several root views. Null or empty input gives null. For a
   * known layout, the first view still needs a non-null tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning here before any lookup guarantees that views[0] below exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout in this mapper has a multi-root case, so every input that passes the checks above
    // ends here with null, even a known layout whose first view carries a tag.
    return null;
  }

  /**
   * Reverse of the tag check: turns a binding tag into its R.layout ID. For example,
   * "layout/item_symptom_0" gives R.layout.item_symptom. A null tag and an unknown tag both give
   * 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map stores boxed Integers, so a missing tag comes back as null and must be tested before
    // unboxing, or the conversion would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name for a property ID. For example, 17 gives "item" and 49 gives "zoomLevel". Any
   * ID outside 0 to 49 gives null, since SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call holding the mappers of other packages; this mapper itself is
   * not in the list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 11 matches the eleven adds below exactly, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.qualerix.android.m_resource.DataBinderMapperImpl());
    result.add(new com.qualerix.android.meeting.im.DataBinderMapperImpl());
    result.add(new com.qualerix.android.meeting.inter.DataBinderMapperImpl());
    result.add(new com.qualerix.android.meeting.slam.DataBinderMapperImpl());
    result.add(new com.qualerix.android.metting.libbase.DataBinderMapperImpl());
    result.add(new com.qualerix.android.mobile.meeting.DataBinderMapperImpl());
    result.add(new com.qualerix.common.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the ID-to-name table in a nested class, so Java builds it only on first access to sKeys,
   * the first convertBrIdToString call, not when the mapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 50 matches the fifty IDs 0 to 49, the same range both BR classes define.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(50);

    static {
      // Each key is the BR value of the name stored with it; for example, BR.viewModel is 48 and
      // maps to "viewModel", so the two tables must change together.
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
   * Built lazily on the first getLayoutId call, like InnerBrLookup. Each key here must equal the
   * string tested in the matching getDataBinder case, or a tag would resolve to a layout that then
   * refuses to bind it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Twenty entries, one per known layout; there are no duplicate keys, since each tag string
     * names one layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Every entry pairs the same tag and layout as one switch case. For example,
      // "layout/activity_splash_0" goes with R.layout.activity_splash, whose local number is 5.
      sKeys.put("layout/activity_change_info_0", R.layout.activity_change_info);
      sKeys.put("layout/activity_invite_0", R.layout.activity_invite);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_symptom_0", R.layout.activity_symptom);
      sKeys.put("layout/activity_task_detail_0", R.layout.activity_task_detail);
      sKeys.put("layout/activity_user_info_0", R.layout.activity_user_info);
      sKeys.put("layout/activity_video_detail_0", R.layout.activity_video_detail);
      sKeys.put("layout/activity_video_list_0", R.layout.activity_video_list);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_message_0", R.layout.fragment_message);
      sKeys.put("layout/fragment_task_list_0", R.layout.fragment_task_list);
      sKeys.put("layout/fragment_user_0", R.layout.fragment_user);
      sKeys.put("layout/item_invite_list_0", R.layout.item_invite_list);
      sKeys.put("layout/item_supports_0", R.layout.item_supports);
      sKeys.put("layout/item_symptom_0", R.layout.item_symptom);
      sKeys.put("layout/item_task_list_0", R.layout.item_task_list);
      sKeys.put("layout/item_task_list_empty_0", R.layout.item_task_list_empty);
      // Last entry, matching local number 20; a tag not listed here makes getLayoutId return 0.
      sKeys.put("layout/item_video_list_0", R.layout.item_video_list);
    }
  }
}
