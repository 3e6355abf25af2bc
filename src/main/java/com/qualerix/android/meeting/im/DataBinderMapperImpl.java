/*
 * Connects this module's fifteen data-bound layouts to their binding classes and translates
 * between layout ids, view tags and bindable property ids. getDataBinder turns an R.layout id into
 * a private index 1 to 15 through INTERNAL_LAYOUT_ID_LOOKUP, checks that the view's tag is the one
 * string expected for that layout, and builds the matching binding class. getLayoutId goes the
 * other way, from a tag to an R.layout id through InnerLayoutIdLookup, and convertBrIdToString
 * turns a BR id into its name through InnerBrLookup. The tables and the switch must list the same
 * layouts and tags.
 */
package com.qualerix.android.meeting.im;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.im.databinding.ActivityRkchatBindingImpl;
import com.qualerix.android.meeting.im.databinding.ActivityRkchatDetailBindingImpl;
import com.qualerix.android.meeting.im.databinding.ActivityRkgroupMembersBindingImpl;
import com.qualerix.android.meeting.im.databinding.ActivityRkimmeetingInviteBindingImpl;
import com.qualerix.android.meeting.im.databinding.ActivityRkmediaViewerBindingImpl;
import com.qualerix.android.meeting.im.databinding.ActivityRksearchBindingImpl;
import com.qualerix.android.meeting.im.databinding.ActivityRksearchChatBindingImpl;
import com.qualerix.android.meeting.im.databinding.BaseImAppBarBindingImpl;
import com.qualerix.android.meeting.im.databinding.BottomInputPanelViewBindingImpl;
import com.qualerix.android.meeting.im.databinding.ChatMsgBottomPanelItemLayoutBindingImpl;
import com.qualerix.android.meeting.im.databinding.FragmentRkchatListBindingImpl;
import com.qualerix.android.meeting.im.databinding.ImActivityMediaPickBindingImpl;
import com.qualerix.android.meeting.im.databinding.ImGroupMembersItemLayoutBindingImpl;
import com.qualerix.android.meeting.im.databinding.ImInviteItemBindingImpl;
import com.qualerix.android.meeting.im.databinding.ImLoadingViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private indices start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * A lookup result of 0 therefore means "not one of this module's layouts".
   */
  private static final int LAYOUT_ACTIVITYRKCHAT = 1;

  private static final int LAYOUT_ACTIVITYRKCHATDETAIL = 2;

  private static final int LAYOUT_ACTIVITYRKGROUPMEMBERS = 3;

  private static final int LAYOUT_ACTIVITYRKIMMEETINGINVITE = 4;

  private static final int LAYOUT_ACTIVITYRKMEDIAVIEWER = 5;

  private static final int LAYOUT_ACTIVITYRKSEARCH = 6;

  private static final int LAYOUT_ACTIVITYRKSEARCHCHAT = 7;

  private static final int LAYOUT_BASEIMAPPBAR = 8;

  private static final int LAYOUT_BOTTOMINPUTPANELVIEW = 9;

  private static final int LAYOUT_CHATMSGBOTTOMPANELITEMLAYOUT = 10;

  private static final int LAYOUT_FRAGMENTRKCHATLIST = 11;

  private static final int LAYOUT_IMACTIVITYMEDIAPICK = 12;

  private static final int LAYOUT_IMGROUPMEMBERSITEMLAYOUT = 13;

  private static final int LAYOUT_IMINVITEITEM = 14;

  private static final int LAYOUT_IMLOADINGVIEW = 15;

  /**
   * Maps R.layout resource ids to the fixed 1 to 15 indices so the switch in getDataBinder can use
   * constant case labels. The capacity of 15 is one slot per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // The static block fills the table when the class is initialised, before any getDataBinder
    // call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rkchat, LAYOUT_ACTIVITYRKCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rkchat_detail, LAYOUT_ACTIVITYRKCHATDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rkgroup_members, LAYOUT_ACTIVITYRKGROUPMEMBERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rkimmeeting_invite, LAYOUT_ACTIVITYRKIMMEETINGINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rkmedia_viewer, LAYOUT_ACTIVITYRKMEDIAVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rksearch, LAYOUT_ACTIVITYRKSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rksearch_chat, LAYOUT_ACTIVITYRKSEARCHCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_im_app_bar, LAYOUT_BASEIMAPPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_input_panel_view, LAYOUT_BOTTOMINPUTPANELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_msg_bottom_panel_item_layout, LAYOUT_CHATMSGBOTTOMPANELITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rkchat_list, LAYOUT_FRAGMENTRKCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_activity_media_pick, LAYOUT_IMACTIVITYMEDIAPICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_group_members_item_layout, LAYOUT_IMGROUPMEMBERSITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_invite_item, LAYOUT_IMINVITEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.im_loading_view, LAYOUT_IMLOADINGVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.activity_rkchat gives 1. A layout id from another module is absent, gives
    // 0, skips the whole block and ends in return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared by exact string equality. A view carrying no tag at all throws
      // RuntimeException rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index the table can return has a case here. So once the lookup succeeds, the method
      // either returns a binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYRKCHAT: {
          // Trace: index 1 lands here and accepts only the tag "layout/activity_rkchat_0". Any
          // other tag, for example one belonging to a different layout, throws
          // IllegalArgumentException naming the received tag.
          if("layout/activity_rkchat_0".equals(tag)) {
            return new ActivityRkchatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rkchat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRKCHATDETAIL: {
          if("layout/activity_rkchat_detail_0".equals(tag)) {
            return new ActivityRkchatDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rkchat_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRKGROUPMEMBERS: {
          if("layout/activity_rkgroup_members_0".equals(tag)) {
            return new ActivityRkgroupMembersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rkgroup_members is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRKIMMEETINGINVITE: {
          if("layout/activity_rkimmeeting_invite_0".equals(tag)) {
            return new ActivityRkimmeetingInviteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rkimmeeting_invite is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRKMEDIAVIEWER: {
          if("layout/activity_rkmedia_viewer_0".equals(tag)) {
            return new ActivityRkmediaViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rkmedia_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRKSEARCH: {
          if("layout/activity_rksearch_0".equals(tag)) {
            return new ActivityRksearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rksearch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRKSEARCHCHAT: {
          if("layout/activity_rksearch_chat_0".equals(tag)) {
            return new ActivityRksearchChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rksearch_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEIMAPPBAR: {
          if("layout/base_im_app_bar_0".equals(tag)) {
            return new BaseImAppBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_im_app_bar is invalid. Received: " + tag);
        }
        // Each case follows the same shape: one accepted tag string per layout, one binding class
        // built on a match, and an IllegalArgumentException otherwise.
        case  LAYOUT_BOTTOMINPUTPANELVIEW: {
          if("layout/bottom_input_panel_view_0".equals(tag)) {
            return new BottomInputPanelViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_input_panel_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATMSGBOTTOMPANELITEMLAYOUT: {
          if("layout/chat_msg_bottom_panel_item_layout_0".equals(tag)) {
            return new ChatMsgBottomPanelItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_msg_bottom_panel_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRKCHATLIST: {
          if("layout/fragment_rkchat_list_0".equals(tag)) {
            return new FragmentRkchatListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rkchat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_IMACTIVITYMEDIAPICK: {
          if("layout/im_activity_media_pick_0".equals(tag)) {
            return new ImActivityMediaPickBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_activity_media_pick is invalid. Received: " + tag);
        }
        case  LAYOUT_IMGROUPMEMBERSITEMLAYOUT: {
          if("layout/im_group_members_item_layout_0".equals(tag)) {
            return new ImGroupMembersItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_group_members_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_IMINVITEITEM: {
          if("layout/im_invite_item_0".equals(tag)) {
            return new ImInviteItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_invite_item is invalid. Received: " + tag);
        }
        // The last of the fifteen cases. A new layout needs a constant, a table entry, a case here
        // and a tag entry in InnerLayoutIdLookup.
        case  LAYOUT_IMLOADINGVIEW: {
          if("layout/im_loading_view_0".equals(tag)) {
            return new ImLoadingViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for im_loading_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, meaning this mapper has no binding for that layout
    // id.
    return null;
  }

  /**
   * Overload for a binding spread over several root views. For a known layout it checks that the
   * first view has a tag, but it has no case for any of these layouts, so every path returns null
   * or throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns before views[0] is read, so an empty array yields null instead of an
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse direction to getDataBinder: from a view tag to an R.layout id. For example,
   * "layout/im_invite_item_0" gives R.layout.im_invite_item.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. 0 is the same "not found" value the layout
    // lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check on the boxed Integer turns an unknown tag into 0 instead of an unboxing
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for any id outside 0 to 49, so callers get null for a property id
   * this module does not define.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the four modules whose layouts and property ids this module may rely on.
   * The list capacity of 4 matches the four entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.qualerix.android.meeting.inter.DataBinderMapperImpl());
    result.add(new com.qualerix.android.metting.libbase.DataBinderMapperImpl());
    result.add(new com.qualerix.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class is initialised only on first access, so this table is built the first
   * time convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 50 covers keys 0 through 49 put below, with 0 mapped to "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(50);

    static {
      // Each key and name must equal the matching BR constant. For example, BR.zoomLevel is 49 and
      // maps to "zoomLevel" below.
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
   * Keyed by the same tag strings the switch in getDataBinder accepts. If a tag here differs from
   * the one checked there, getLayoutId and getDataBinder disagree about that layout.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity of 15 is one slot per data-bound layout, the same count as
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // Values are R.layout ids, the keys of INTERNAL_LAYOUT_ID_LOOKUP. Passing a result back into
      // getDataBinder therefore resolves to the same case, here LAYOUT_ACTIVITYRKCHAT.
      sKeys.put("layout/activity_rkchat_0", R.layout.activity_rkchat);
      sKeys.put("layout/activity_rkchat_detail_0", R.layout.activity_rkchat_detail);
      sKeys.put("layout/activity_rkgroup_members_0", R.layout.activity_rkgroup_members);
      sKeys.put("layout/activity_rkimmeeting_invite_0", R.layout.activity_rkimmeeting_invite);
      sKeys.put("layout/activity_rkmedia_viewer_0", R.layout.activity_rkmedia_viewer);
      sKeys.put("layout/activity_rksearch_0", R.layout.activity_rksearch);
      sKeys.put("layout/activity_rksearch_chat_0", R.layout.activity_rksearch_chat);
      sKeys.put("layout/base_im_app_bar_0", R.layout.base_im_app_bar);
      sKeys.put("layout/bottom_input_panel_view_0", R.layout.bottom_input_panel_view);
      sKeys.put("layout/chat_msg_bottom_panel_item_layout_0", R.layout.chat_msg_bottom_panel_item_layout);
      sKeys.put("layout/fragment_rkchat_list_0", R.layout.fragment_rkchat_list);
      sKeys.put("layout/im_activity_media_pick_0", R.layout.im_activity_media_pick);
      sKeys.put("layout/im_group_members_item_layout_0", R.layout.im_group_members_item_layout);
      sKeys.put("layout/im_invite_item_0", R.layout.im_invite_item);
      // The fifteenth and last entry. The tags here and the switch cases cover the same fifteen
      // layouts, each exactly once.
      sKeys.put("layout/im_loading_view_0", R.layout.im_loading_view);
    }
  }
}
