/*
 * Each bindable property name gets a fixed int id, and generated bindings pass that id instead of
 * the name. Lookups and change notifications compare only these ints, so a binding compiled
 * against one set of values and run against another would react to the wrong property. Every field
 * is a compile-time constant, so callers get the number copied into their own class.
 */
package androidx.databinding.library.baseAdapters;

/**
 * Integer ids for bindable property names, dense and alphabetical from 0 to 49.
 */
public class BR {
  /**
   * Inserting a name shifts every later value, so callers should use these constants and never the
   * raw numbers.
   */
  public static final int _all = 0;
  /**
   * Real property ids begin at 1, right after _all, and run in name order, so account comes first.
   */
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
  /**
   * The binding classes in this document test setVariable against the literal 48 and pass 48 to
   * notifyPropertyChanged for their view model, so that number must stay equal to this constant.
   */
  public static final int viewModel = 48;
  public static final int zoomLevel = 49;
}
