/*
 * STAND-IN for the device's cloud service app (not part of this product): it answers the glass
 * channel's request broadcasts the way ChannelManager waits for them, so the channel can run on a
 * host without that app. Tokens are derived from the request; nothing is fetched.
 */
package com.qualerix.glass.cloudservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.qualerix.glass.channelsdk.CloudConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Set;

public class CloudServiceStandIn extends BroadcastReceiver {

    public static final int ERROR_MISSING_FIELD = 1001;
    public static final int ERROR_UNKNOWN_USER_TOKEN = 1002;

    // User tokens this service has issued, so that only those can bind the device.
    private static final Set<String> issuedUserTokens = new HashSet<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Intent reply = new Intent().addCategory(Intent.CATEGORY_INFO);
        switch (action) {
            case CloudConfig.CAST_NEED_REQUEST_CLOUD_TOKEN:
                reply.setAction(CloudConfig.CAST_REQUEST_CLOUD_TOKEN_SUCCESS);
                succeed(reply).putExtra(CloudConfig.PARAM_DEVICE_TOKEN, token("device", deviceId));
                break;
            case CloudConfig.CAST_NEED_REQUEST_SAAS_TOKEN:
                reply.setAction(CloudConfig.CAST_REQUEST_SAAS_TOKEN_SUCCESS);
                succeed(reply).putExtra(CloudConfig.PARAM_DEVICE_TOKEN, token("saas", deviceId));
                break;
            case CloudConfig.CAST_NEED_REQUEST_USER_LOGIN: {
                reply.setAction(CloudConfig.CAST_REQUEST_USER_LOGIN_SUCCESS);
                String company = intent.getStringExtra(CloudConfig.PARAM_COMPANY_CODE);
                String user = intent.getStringExtra(CloudConfig.PARAM_USER_NAME);
                String password = intent.getStringExtra(CloudConfig.PARAM_PASSWORD);
                if (TextUtils.isEmpty(company) || TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
                    fail(reply, ERROR_MISSING_FIELD, "company, user name and password are required");
                } else {
                    String userToken = token("user", company + "/" + user + "/" + password);
                    synchronized (issuedUserTokens) {
                        issuedUserTokens.add(userToken);
                    }
                    succeed(reply).putExtra(CloudConfig.PARAM_USER_TOKEN, userToken);
                }
                break;
            }
            case CloudConfig.CAST_NEED_REQUEST_BIND_DEVICE: {
                reply.setAction(CloudConfig.CAST_REQUEST_BIND_DEVICE_SUCCESS);
                String bindToken = intent.getStringExtra(CloudConfig.PARAM_BIND_TOKEN);
                String userToken = intent.getStringExtra(CloudConfig.PARAM_USER_TOKEN);
                boolean known;
                synchronized (issuedUserTokens) {
                    known = issuedUserTokens.contains(userToken);
                }
                if (TextUtils.isEmpty(bindToken) || TextUtils.isEmpty(userToken)) {
                    fail(reply, ERROR_MISSING_FIELD, "bind token and user token are required");
                } else if (!known) {
                    fail(reply, ERROR_UNKNOWN_USER_TOKEN, "user is not logged in");
                } else {
                    succeed(reply);
                }
                break;
            }
            default:
                return;
        }
        context.sendBroadcast(reply, CloudConfig.PERMISSION_CAST_SEND);
    }

    private static Intent succeed(Intent reply) {
        return reply.putExtra(CloudConfig.PARAM_REQUEST_STATE, true);
    }

    private static void fail(Intent reply, int code, String msg) {
        reply.putExtra(CloudConfig.PARAM_REQUEST_STATE, false)
                .putExtra(CloudConfig.PARAM_ERROR_CODE, code)
                .putExtra(CloudConfig.PARAM_ERROR_MSG, msg);
    }

    // kind:sha-256(seed), hex
    private static String token(String kind, String seed) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(
                    (kind + ":" + seed).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(kind).append('-');
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
