/*
 * Requests a device token, a SaaS token, a user login or a device binding from a separate cloud
 * service over permission-protected broadcasts, and hands each answer to a one-shot listener. Each
 * request stores its listener, arms a timeout message on a main-looper Handler and sends a
 * broadcast. The registered receiver maps the reply action to a request kind, cancels that timeout
 * and calls success or failure. If the timeout fires first, the handler calls onTimeComplete and
 * clears the listener, so a later reply is dropped. The constructor registers the receiver, and
 * onDestroy unregisters it and stops all timeouts.
 */
package com.qualerix.glass.channelsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.qualerix.glass.channelsdk.util.PropertiesUtil;

public class ChannelManager {
   private static final String TAG = "ChannelManager";
   /**
    * Holds one pending listener per request kind. Each is set by its request method and cleared by
    * whichever of reply or timeout comes first, and a new request of the same kind overwrites it.
    */
   private ChannelManager.ITokenListener mDeviceTokenListener;
   private ChannelManager.ITokenListener mSaasTokenListener;
   private ChannelManager.IBindDeviceListener mBindDeviceListener;
   private ChannelManager.IUserLoginListener mLoginListener;
   private Context mContext;
   /**
    * Bound to the main looper, so timeout callbacks run on the main thread. That is the same
    * thread that runs onReceive for a receiver registered without a scheduler, so the handler and
    * the receiver do not race each other on the listener fields.
    */
   private Handler mHandler = new Handler(Looper.getMainLooper()) {
      public void handleMessage(Message msg) {
         try {
            switch (msg.what) {
               // Each case matches one MSG_*_TIME_OUT code. Clearing the listener after
               // onTimeComplete means a reply that arrives later finds null and does nothing.
               case 100:
                  if (ChannelManager.this.mDeviceTokenListener != null) {
                     ChannelManager.this.mDeviceTokenListener.onTimeComplete();
                     ChannelManager.this.mDeviceTokenListener = null;
                  }
                  break;
               case 110:
                  if (ChannelManager.this.mSaasTokenListener != null) {
                     ChannelManager.this.mSaasTokenListener.onTimeComplete();
                     ChannelManager.this.mSaasTokenListener = null;
                  }
                  break;
               case 200:
                  if (ChannelManager.this.mLoginListener != null) {
                     ChannelManager.this.mLoginListener.onTimeComplete();
                     ChannelManager.this.mLoginListener = null;
                  }
                  break;
               case 300:
                  if (ChannelManager.this.mBindDeviceListener != null) {
                     ChannelManager.this.mBindDeviceListener.onTimeComplete();
                     ChannelManager.this.mBindDeviceListener = null;
                  }
            }
         } catch (Exception e) {
            // Exceptions thrown by listener callbacks are caught and printed here, so they never
            // reach the looper.
            e.printStackTrace();
         }

      }
   };
   private BroadcastReceiver mChannelReceiver = new BroadcastReceiver() {
      public void onReceive(Context context, Intent intent) {
         try {
            // The null check matters because a switch on a null String throws
            // NullPointerException.
            if (intent.getAction() != null) {
               // -1 stays for any action not listed above, and no case below matches it, so such
               // an intent is ignored.
               int requestType = -1;
               String action = intent.getAction();
               switch (action) {
                  case "com.qualerix.glass.cloudserver.cast.token.success":
                     requestType = 0;
                     break;
                  case "com.qualerix.glass.cloudserver.cast.login.success":
                     requestType = 2;
                     break;
                  case "com.qualerix.glass.cloudserver.saas.token.success":
                     requestType = 1;
                     break;
                  case "com.qualerix.glass.cloudserver.cast.bind.device.success":
                     requestType = 3;
               }

               String errorMsg;
               boolean requestState;
               switch(requestType) {
                  case 0:
                     // The timeout is cancelled before the listener check, so any reply of this
                     // kind stops it, even one meant for an earlier request.
                     ChannelManager.this.mHandler.removeMessages(100);
                     // A missing request_state extra reads as false and is handled as a failure; a
                     // missing error code reads as 0.
                     requestState = intent.getBooleanExtra("request_state", false);
                     Log.d(ChannelManager.TAG, "onReceive cmd = " + intent.getAction() + ", cloud token is " + requestState);
                     if (ChannelManager.this.mDeviceTokenListener != null) {
                        if (requestState) {
                           // errorMsg is reused here to carry the token, not an error.
                           errorMsg = intent.getStringExtra("device_token");
                           ChannelManager.this.mDeviceTokenListener.onTokenSuccess(errorMsg);
                        } else {
                           int errorCode = intent.getIntExtra("cloud_error_code", 0);
                           errorMsg = intent.getStringExtra("cloud_error_msg");
                           ChannelManager.this.mDeviceTokenListener.onTokenFailed(errorCode, errorMsg);
                        }

                        // Clearing the listener after one callback gives each request at most one
                        // answer.
                        ChannelManager.this.mDeviceTokenListener = null;
                     }
                     break;
                  case 1:
                     ChannelManager.this.mHandler.removeMessages(110);
                     requestState = intent.getBooleanExtra("request_state", false);
                     Log.d(ChannelManager.TAG, "onReceive cmd = " + intent.getAction() + ", cloud token is " + requestState);
                     if (ChannelManager.this.mSaasTokenListener != null) {
                        if (requestState) {
                           // The SaaS reply carries its token under the same device_token key as
                           // the device token reply.
                           errorMsg = intent.getStringExtra("device_token");
                           ChannelManager.this.mSaasTokenListener.onTokenSuccess(errorMsg);
                        } else {
                           int errorCode = intent.getIntExtra("cloud_error_code", 0);
                           errorMsg = intent.getStringExtra("cloud_error_msg");
                           ChannelManager.this.mSaasTokenListener.onTokenFailed(errorCode, errorMsg);
                        }

                        ChannelManager.this.mSaasTokenListener = null;
                     }
                     break;
                  case 2:
                     // Login replies arrive only if useLogin was true at construction. Otherwise
                     // this action is not in the filter, and a login request can end only by
                     // timeout.
                     ChannelManager.this.mHandler.removeMessages(200);
                     requestState = intent.getBooleanExtra("request_state", false);
                     Log.d(ChannelManager.TAG, "onReceive cmd = " + intent.getAction() + ", user login is " + requestState);
                     if (ChannelManager.this.mLoginListener != null) {
                        if (requestState) {
                           errorMsg = intent.getStringExtra("user_token");
                           ChannelManager.this.mLoginListener.onLoginSuccess(errorMsg);
                        } else {
                           int errorCode = intent.getIntExtra("cloud_error_code", 0);
                           errorMsg = intent.getStringExtra("cloud_error_msg");
                           ChannelManager.this.mLoginListener.onLoginFailed(errorCode, errorMsg);
                        }

                        ChannelManager.this.mLoginListener = null;
                     }
                     break;
                  case 3:
                     // Bind replies likewise need useBindDevice. A successful bind passes no token
                     // to the listener.
                     ChannelManager.this.mHandler.removeMessages(300);
                     requestState = intent.getBooleanExtra("request_state", false);
                     Log.d(ChannelManager.TAG, "onReceive cmd = " + intent.getAction() + ", bind device is " + requestState);
                     if (ChannelManager.this.mBindDeviceListener != null) {
                        if (requestState) {
                           ChannelManager.this.mBindDeviceListener.onBindSuccess();
                        } else {
                           int errorCode = intent.getIntExtra("cloud_error_code", 0);
                           errorMsg = intent.getStringExtra("cloud_error_msg");
                           ChannelManager.this.mBindDeviceListener.onBindFailed(errorCode, errorMsg);
                        }

                        ChannelManager.this.mBindDeviceListener = null;
                     }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   };
   /**
    * 15 is the timeout in seconds for every overload without a time argument; those overloads pass
    * the literal 15 directly.
    */
   private static final int DEFAULT_OUT_NUMBER = 15;
   /**
    * These what codes appear as bare literals in the handler, the receiver and the request
    * methods, so changing one means changing each literal too.
    */
   private static final int MSG_DEVICE_TOKEN_TIME_OUT = 100;
   private static final int MSG_SAAS_TOKEN_TIME_OUT = 110;
   private static final int MSG_USER_LOGIN_TIME_OUT = 200;
   private static final int MSG_BIND_DEVICE_TIME_OUT = 300;
   private boolean mUseLogin;
   private boolean mUseBindDevice;

   /**
    * The receiver is registered here, so each instance needs a matching onDestroy call to
    * unregister it.
    */
   public ChannelManager(Context context, boolean useLogin, boolean useBindDevice) {
      this.mContext = context;
      this.mUseLogin = useLogin;
      this.mUseBindDevice = useBindDevice;
      this.regest();
   }

   private void regest() {
      try {
         IntentFilter filter = new IntentFilter();
         filter.addAction("com.qualerix.glass.cloudserver.cast.token.success");
         filter.addAction("com.qualerix.glass.cloudserver.saas.token.success");
         if (this.mUseLogin) {
            filter.addAction("com.qualerix.glass.cloudserver.cast.login.success");
         }

         if (this.mUseBindDevice) {
            filter.addAction("com.qualerix.glass.cloudserver.cast.bind.device.success");
         }

         filter.addCategory("android.intent.category.INFO");
         // Only broadcasters holding the SEND permission can deliver to this receiver, and with a
         // null scheduler onReceive runs on the main thread. If registration throws, the error is
         // only printed, no reply ever arrives, and requests end by timeout.
         this.mContext.registerReceiver(this.mChannelReceiver, filter, "com.qualerix.glass.cloudservice.broadcast.SEND", null);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void unregest() {
      try {
         // A call after onDestroy has nulled mContext throws NullPointerException, which is caught
         // here. So does unregistering a receiver that is not registered.
         this.mContext.unregisterReceiver(this.mChannelReceiver);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Returns whatever PropertiesUtil holds under device_token. requestToken treats a non-empty
    * value as a cached token.
    */
   public String getToken() {
      return PropertiesUtil.getStringBySetting(this.mContext, "device_token");
   }

   /**
    * Returns the value under device_saas_token, which requestSaasToken uses as its cache.
    */
   public String getSaasToken() {
      return PropertiesUtil.getStringBySetting(this.mContext, "device_saas_token");
   }

   /**
    * time is in seconds and becomes milliseconds through time * 1000 in int arithmetic, so 15 arms
    * a 15000 ms timeout.
    */
   public void requestToken(boolean force, int time, ChannelManager.ITokenListener listener) {
      try {
         this.mDeviceTokenListener = listener;
         // A cached token answers at once, with no broadcast; any pending timeout is cancelled
         // and the listener is cleared.
         if (!force) {
            String deviceToken = this.getToken();
            if (!TextUtils.isEmpty(deviceToken) && this.mDeviceTokenListener != null) {
               if (this.mHandler != null) {
                  this.mHandler.removeMessages(100);
               }

               // The field is cleared before the callback so that a new requestToken made from
               // inside onTokenSuccess keeps its own listener.
               ChannelManager.ITokenListener cachedListener = this.mDeviceTokenListener;
               this.mDeviceTokenListener = null;
               cachedListener.onTokenSuccess(deviceToken);
               return;
            }
         }

         // The token.need broadcast carries no extras. The answer comes back as a token.success
         // broadcast to the receiver above.
         Intent intent = new Intent();
         intent.setAction("com.qualerix.glass.cloudserver.cast.token.need");
         intent.addCategory("android.intent.category.INFO");
         if (this.mContext != null) {
            if (this.mHandler != null) {
               // Removing the previous message first keeps a single device-token timeout pending,
               // measured from the latest request.
               this.mHandler.removeMessages(100);
               this.mHandler.sendEmptyMessageDelayed(100, time * 1000);
            }

            // Only receivers holding the SEND permission get this broadcast. After onDestroy,
            // mContext is null, so nothing is sent and the stored listener is never called.
            this.mContext.sendBroadcast(intent, "com.qualerix.glass.cloudservice.broadcast.SEND");
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void requestToken(boolean force, ChannelManager.ITokenListener listener) {
      this.requestToken(force, 15, listener);
   }

   /**
    * Mirrors requestToken, using message 110, the saas.token.need action and the device_saas_token
    * cache.
    */
   public void requestSaasToken(boolean force, int time, ChannelManager.ITokenListener listener) {
      try {
         this.mSaasTokenListener = listener;
         if (!force) {
            String saasToken = this.getSaasToken();
            if (!TextUtils.isEmpty(saasToken) && this.mSaasTokenListener != null) {
               if (this.mHandler != null) {
                  this.mHandler.removeMessages(110);
               }

               ChannelManager.ITokenListener cachedListener = this.mSaasTokenListener;
               this.mSaasTokenListener = null;
               cachedListener.onTokenSuccess(saasToken);
               return;
            }
         }

         Intent intent = new Intent();
         intent.setAction("com.qualerix.glass.cloudserver.saas.token.need");
         intent.addCategory("android.intent.category.INFO");
         if (this.mContext != null) {
            if (this.mHandler != null) {
               this.mHandler.removeMessages(110);
               this.mHandler.sendEmptyMessageDelayed(110, time * 1000);
            }

            this.mContext.sendBroadcast(intent, "com.qualerix.glass.cloudservice.broadcast.SEND");
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void requestSaasToken(boolean force, ChannelManager.ITokenListener listener) {
      this.requestSaasToken(force, 15, listener);
   }

   public void loginUser(String companyCode, String userName, String pwd, ChannelManager.IUserLoginListener listener) {
      this.loginUser(companyCode, userName, pwd, 15, listener);
   }

   /**
    * Login has no cached shortcut: each call sends the credentials as extras and re-arms the 200
    * timeout.
    */
   public void loginUser(String companyCode, String userName, String pwd, int time, ChannelManager.IUserLoginListener listener) {
      try {
         this.mLoginListener = listener;
         Intent intent = new Intent();
         intent.setAction("com.qualerix.glass.cloudserver.cast.user.login");
         intent.putExtra("company_code", companyCode);
         intent.putExtra("user_name", userName);
         intent.putExtra("password", pwd);
         intent.addCategory("android.intent.category.INFO");
         if (this.mContext != null) {
            if (this.mHandler != null) {
               this.mHandler.removeMessages(200);
               this.mHandler.sendEmptyMessageDelayed(200, time * 1000);
            }

            this.mContext.sendBroadcast(intent, "com.qualerix.glass.cloudservice.broadcast.SEND");
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void bindDevice(String bindToken, String userToken, ChannelManager.IBindDeviceListener listener) {
      this.bindDevice(bindToken, userToken, 15, listener);
   }

   /**
    * Null tokens are left out of the intent rather than put as null extras.
    */
   public void bindDevice(String bindToken, String userToken, int time, ChannelManager.IBindDeviceListener listener) {
      try {
         this.mBindDeviceListener = listener;
         Intent intent = new Intent();
         intent.setAction("com.qualerix.glass.cloudserver.cast.bind.device.need");
         if (bindToken != null) {
            intent.putExtra("bind_token", bindToken);
         }

         if (userToken != null) {
            intent.putExtra("user_token", userToken);
         }

         intent.addCategory("android.intent.category.INFO");
         if (this.mContext != null) {
            if (this.mHandler != null) {
               this.mHandler.removeMessages(300);
               this.mHandler.sendEmptyMessageDelayed(300, time * 1000);
            }

            this.mContext.sendBroadcast(intent, "com.qualerix.glass.cloudservice.broadcast.SEND");
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void onDestroy() {
      if (this.mHandler != null) {
         // Removing all messages with a null token stops every pending timeout. Nulling mHandler
         // means requests made afterwards arm none.
         this.mHandler.removeCallbacksAndMessages((Object)null);
         this.mHandler = null;
      }

      this.unregest();
      this.mDeviceTokenListener = null;
      this.mSaasTokenListener = null;
      this.mContext = null;
   }

   /**
    * Each request leads to at most one callback: success or failure on reply, or onTimeComplete on
    * timeout. A listener replaced by a newer request of the same kind gets none.
    */
   public interface ITokenListener {
      void onTokenSuccess(String token);

      void onTokenFailed(int errorCode, String errorMsg);

      void onTimeComplete();
   }

   public interface IBindDeviceListener {
      void onBindSuccess();

      void onBindFailed(int errorCode, String errorMsg);

      void onTimeComplete();
   }

   public interface IUserLoginListener {
      void onLoginSuccess(String userToken);

      void onLoginFailed(int errorCode, String errorMsg);

      void onTimeComplete();
   }
}
