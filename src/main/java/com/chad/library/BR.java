/*
 * Holds fixed integer IDs for bindable property names used in data binding, one constant per name.
 * The names run in alphabetical order from 0 to 49, after the reserved _all. Code passes these IDs
 * instead of strings when it sets a binding variable or reports that a property changed.
 */
package com.chad.library;

/**
 * Each value equals the same-named constant in the other BR class, so an ID means the same
 * property whichever of the two classes it is read from.
 */
public class BR {
  /**
   * 0 is the ID data binding reserves for every property at once: a change reported with 0
   * refreshes all bound expressions, not just one.
   */
  public static final int _all = 0;
  public static final int account = 1;
  public static final int appVersion = 2;
  public static final int audioCfg = 3;
  public static final int audioMode = 4;
  public static final int audioStatus = 5;
  public static final int avatar = 6;
  public static final int cameraType = 7;
  public static final int companyId = 8;
  public static final int contactsList = 9;
  public static final int deviceType = 10;
  public static final int email = 11;
  public static final int expiration = 12;
  public static final int groupId = 13;
  public static final int groupName = 14;
  public static final int haveVideo = 15;
  public static final int isCalling = 16;
  public static final int item = 17;
  public static final int license = 18;
  public static final int loginUser = 19;
  public static final int meetingLife = 20;
  public static final int meetingServerId = 21;
  public static final int meetingTitle = 22;
  public static final int moderator = 23;
  public static final int online = 24;
  public static final int onlineAccountNum = 25;
  public static final int password = 26;
  public static final int phone = 27;
  public static final int phoneNum = 28;
  public static final int post = 29;
  public static final int postName = 30;
  public static final int realName = 31;
  public static final int selected = 32;
  public static final int shareImageUrl = 33;
  public static final int shareInfo = 34;
  public static final int shareType = 35;
  public static final int showName = 36;
  public static final int status = 37;
  public static final int supportSlam = 38;
  public static final int totalAccountNum = 39;
  public static final int unitName = 40;
  public static final int userDevice = 41;
  public static final int userDevices = 42;
  public static final int userInfo = 43;
  public static final int userName = 44;
  public static final int videoCfg = 45;
  public static final int videoStatus = 46;
  public static final int videoView = 47;
  public static final int viewModel = 48;
  /**
   * zoomLevel at 49 is the highest ID, so valid IDs span 0 to 49, fifty values in all, the same
   * count the mapper's name table is sized for.
   */
  public static final int zoomLevel = 49;
}
