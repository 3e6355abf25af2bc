/*
 * A data binding mapper that binds no layout of its own: both getDataBinder overloads return null
 * and getLayoutId returns 0 for every tag. Its real work is turning a BR id into its property name
 * through InnerBrLookup, and naming the base adapters mapper as its single dependency, so the data
 * binding runtime consults that mapper too.
 */
package com.qualerix.common;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The common module has no layouts of its own: it binds nothing and only names its BR ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Null for every layout id, so no view gets a generated binding from this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * 0 for every tag, so no tag is recognised as one of this module's layouts.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * Looks the id up in the table; an id outside 0..49 was never put, and SparseArray.get returns
   * null for it, e.g. 50 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Initial capacity 50 equals the number of ids put below, 0 through 49, so the array does not
     * grow while filling.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(50);

    static {
      // Id 0 is "_all"; the remaining names follow in alphabetical order with consecutive ids, so
      // a name's id is its place in that order.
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
