/*
 * Turns a Base64-encoded doodle message into a JCDoodleAction and applies it to the list of
 * current doodles kept in the JuphoonShare singleton. receiveAction first reloads the local list
 * from JuphoonShare. It then decodes the message through doodleContentToDoodleAction and hands the
 * result to handleDoodleAction, which draws, withdraws or clears and writes the list back to
 * JuphoonShare. Because the list is reloaded on every call, JuphoonShare rather than this object
 * holds the lasting state between messages.
 */
package com.qualerix.android.meeting.juphoon.utils;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.juphoon.cloud.JCDoodleAction;
import com.qualerix.android.meeting.juphoon.JuphoonShare;
import com.qualerix.android.mobile.meeting.doodle.RKDoodleMsg;
import com.qualerix.logger.RKLogger;
import com.qualerix.utils.Base64Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DoodleAction {
    /**
     * 当前的所有涂鸦
     */
    public List<JCDoodleAction> jcDoodleActions;

    public DoodleAction() {
        jcDoodleActions = new CopyOnWriteArrayList<>();
        RKLogger.d( "DoodleAction 构造函数调用了。。。");
    }

    public void receiveAction(String str) {
        if (TextUtils.isEmpty(str)) return;

        // Reloading before handling makes a withdraw or clear act on the doodles stored in
        // JuphoonShare, including any stored since the last call.
        jcDoodleActions.clear();
        jcDoodleActions.addAll(JuphoonShare.getInstance().getJcDoodleActions());

        RKLogger.d("jcDoodleActions " + jcDoodleActions.size());

        RKLogger.info("receiveAction");
        try {
            JCDoodleAction doodleAction = doodleContentToDoodleAction(str);
            if (doodleAction == null) {
                RKLogger.e("receiveAction doodleAction==null str = " + str);
                return;
            }
            int actionType = doodleAction.getActionType();
            // Type 257 is dropped without touching the list.
            if (actionType == 257) {
                return;
            }
            RKLogger.info("receiveAction handle action");
            handleDoodleAction(doodleAction);
        } catch (Exception e) {
            e.printStackTrace();
            RKLogger.error(e.getMessage());
        }
    }

    /**
     * Returns null instead of throwing when the Base64 text, the JSON or the brush color cannot be
     * parsed, so receiveAction only has to check for null. Example: a message with actionType 1
     * gives an action of type 258 carrying only the user id, while actionType 0 gives type 260
     * with color, width and every point.
     */
    private JCDoodleAction doodleContentToDoodleAction(String content) {
        JCDoodleAction action = null;
        try {
            int mActionType = 260;
            String strContent = Base64Utils.decode(content);
            RKLogger.d("doodleStr = " + strContent);
            RKDoodleMsg doodleInfo = new Gson().fromJson(strContent, RKDoodleMsg.class);
            // 1 -> withdraw (258), 2 -> clear (259), anything else -> draw (260)
            if (doodleInfo.getActionType() == 0) {
                mActionType = 260;
            } else if (doodleInfo.getActionType() == 1) {
                mActionType = 258;
            } else if (doodleInfo.getActionType() == 2) {
                mActionType = 259;
            } else {
                mActionType = 260;
            }
            JCDoodleAction.Builder builder = new JCDoodleAction.Builder(mActionType).userId(doodleInfo.getUserId());
            // Only draw actions carry paint and points; withdraw and clear need just the user id.
            if (mActionType == 260) {
                builder.paintColor(Color.parseColor(doodleInfo.getBrushColor()))
                        .paintStrokeWidth(doodleInfo.getBrushWidth());
                for (PointF pointF : doodleInfo.getPoints()) {
                    builder.addActionPoint(10, pointF.x, pointF.y);
                }
            }

            action = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            RKLogger.error("what's wrong, receive a error doodle msg!");
            action = null;
        }
        return action;
    }

    private void handleDoodleAction(JCDoodleAction jcDoodleAction) {
        int type = jcDoodleAction.getActionType();
        if (type == 260) {
            jcDoodleActions.add(jcDoodleAction);
            JuphoonShare.getInstance().setJcDoodleActions(jcDoodleActions);
        } else if (type == 258) {
            withdraw(jcDoodleAction);
        } else if (type == 259) {
            jcDoodleActions.clear();
            JuphoonShare.getInstance().setJcDoodleActions(jcDoodleActions);
        }
    }

    /**
     * Scans from the end so that only the newest draw action by the same user is removed. Example:
     * with draws A by u1, B by u2 and C by u1, a withdraw from u1 removes C and leaves A and B.
     */
    private void withdraw(JCDoodleAction jcDoodleAction) {
        String userId = jcDoodleAction.getUserId();
        for (int i = jcDoodleActions.size() - 1; i >= 0; --i) {
            JCDoodleAction doodleAction = jcDoodleActions.get(i);
            if (userId.equals(doodleAction.getUserId())) {
                if (doodleAction.getActionType() == 260) {
                    jcDoodleActions.remove(doodleAction);
                    JuphoonShare.getInstance().setJcDoodleActions(jcDoodleActions);
                    break;
                }
            }
        }

    }
}
