/*
 * Names the broadcast actions, intent extra keys, stored setting keys and permissions of the
 * request and reply exchange with the cloud service. ChannelManager writes the same strings as
 * literals, so a value changed here must also be changed there.
 */
package com.qualerix.glass.channelsdk;

public class CloudConfig {
   /**
    * The four need actions are outgoing requests. Each success action below answers one of them
    * for both outcomes, with request_state telling which.
    */
   public static final String CAST_NEED_REQUEST_CLOUD_TOKEN = "com.qualerix.glass.cloudserver.cast.token.need";
   public static final String CAST_NEED_REQUEST_SAAS_TOKEN = "com.qualerix.glass.cloudserver.saas.token.need";
   public static final String CAST_NEED_REQUEST_USER_LOGIN = "com.qualerix.glass.cloudserver.cast.user.login";
   public static final String CAST_NEED_REQUEST_BIND_DEVICE = "com.qualerix.glass.cloudserver.cast.bind.device.need";
   public static final String CAST_REQUEST_CLOUD_TOKEN_SUCCESS = "com.qualerix.glass.cloudserver.cast.token.success";
   public static final String CAST_REQUEST_SAAS_TOKEN_SUCCESS = "com.qualerix.glass.cloudserver.saas.token.success";
   public static final String CAST_REQUEST_USER_LOGIN_SUCCESS = "com.qualerix.glass.cloudserver.cast.login.success";
   public static final String CAST_REQUEST_BIND_DEVICE_SUCCESS = "com.qualerix.glass.cloudserver.cast.bind.device.success";
   public static final String PARAM_ERROR = "cloud_error";
   public static final String PARAM_ERROR_CODE = "cloud_error_code";
   public static final String PARAM_ERROR_MSG = "cloud_error_msg";
   /**
    * device_token serves both as the reply extra key and as the SETTING_DEVICE_TOKEN setting key.
    */
   public static final String PARAM_DEVICE_TOKEN = "device_token";
   public static final String PARAM_USER_TOKEN = "user_token";
   public static final String PARAM_COMPANY_CODE = "company_code";
   public static final String PARAM_USER_NAME = "user_name";
   public static final String PARAM_PASSWORD = "password";
   public static final String PARAM_BIND_TOKEN = "bind_token";
   public static final String PARAM_REQUEST_STATE = "request_state";
   /**
    * 86400000 ms is 24 hours.
    */
   public static final long DUR_TIME_DATA = 86400000L;
   public static final String SETTING_USER_TOKEN = "user_token";
   /**
    * Each _TIME key pairs with the token setting of the same prefix.
    */
   public static final String SETTING_USER_TOKEN_TIME = "user_token_time";
   public static final String SETTING_DEVICE_TOKEN = "device_token";
   public static final String SETTING_DEVICE_TOKEN_TIME = "device_token_time";
   public static final String SETTING_DEVICE_SAAS_TOKEN = "device_saas_token";
   public static final String SETTING_DEVICE_SAAS_TOKEN_TIME = "device_saas_token_time";
   /**
    * ChannelManager uses the SEND permission for both its receiver and its outgoing broadcasts.
    */
   public static final String PERMISSION_CAST_RECEIVE = "com.qualerix.glass.cloudservice.broadcast.RECEIVE";
   public static final String PERMISSION_CAST_SEND = "com.qualerix.glass.cloudservice.broadcast.SEND";

   /**
    * Only static constants live here, so an instance carries no state.
    */
   public CloudConfig() {
   }
}
