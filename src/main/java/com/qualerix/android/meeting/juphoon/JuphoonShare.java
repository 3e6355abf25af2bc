/*
 * Singleton whiteboard service that keeps the current list of Juphoon doodle actions and exports
 * it as Base64-encoded JSON strings. setJcDoodleActions replaces the list, and cleanDoodleList and
 * handUp empty it. getDoodleList turns each stored action into an RKDoodleMsg carrying a fresh id,
 * the action's user, colour, stroke width and points. Incoming serialized actions are passed to a
 * DoodleAction helper, and share callbacks are kept in a copy-on-write list.
 */
package com.qualerix.android.meeting.juphoon;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

import com.google.gson.Gson;
import com.juphoon.cloud.JCDoodleAction;
import com.qualerix.android.meeting.inter.share.IShare;
import com.qualerix.android.meeting.inter.share.RKShareCallback;
import com.qualerix.android.meeting.juphoon.utils.DoodleAction;
import com.qualerix.android.mobile.meeting.doodle.RKDoodleMsg;
import com.qualerix.utils.Base64Utils;
import com.qualerix.utils.UUIDUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 白板
 */

public class JuphoonShare implements IShare {

    private volatile static JuphoonShare instance;

    /**
     * Unlike the login listeners, there is no duplicate check here, so a callback added twice is
     * held twice.
     */
    private List<RKShareCallback> rkShareCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write, so getDoodleList iterates over a snapshot even if the list is replaced at the
     * same time.
     */
    private List<JCDoodleAction> jcDoodleActions = new CopyOnWriteArrayList<>();

    private DoodleAction doodleAction = new DoodleAction();

    private JuphoonShare() {
    }

    public static JuphoonShare getInstance() {
        if (instance == null) {
            synchronized (JuphoonShare.class) {
                if (instance == null) {
                    instance = new JuphoonShare();
                }
            }
        }
        return instance;
    }

    @Override
    public void addShareCallback(RKShareCallback callback) {
        this.rkShareCallbacks.add(callback);
    }

    @Override
    public void removeShareCallback(RKShareCallback callback) {
        rkShareCallbacks.remove(callback);
    }

    @Override
    public View createDoodleView(Context context) {
        return new DoodleView(context);
    }


    /**
     * Returns the live list, so callers see later changes and can modify it.
     */
    public List<JCDoodleAction> getJcDoodleActions() {
        return jcDoodleActions;
    }

    public JuphoonShare setJcDoodleActions(List<JCDoodleAction> list) {
        // The contents are replaced in place, so the list object handed out by getJcDoodleActions
        // stays the same.
        this.jcDoodleActions.clear();
        this.jcDoodleActions.addAll(list);
        return this;
    }

    @Override
    public List<String> getDoodleList() {
        List<String> result = new ArrayList<>();
        for (JCDoodleAction doodleAction : jcDoodleActions) {
            // Order is kept one-to-one with the stored actions; an empty list gives an empty
            // result.
            result.add(Base64Utils.encode(doodleToDoodleContent(doodleAction)));
        }
        return result;
    }

    private String doodleToDoodleContent(JCDoodleAction doodleAction) {
        // Each call generates a new UUID and uses action type 0, so exporting the same action
        // twice gives messages with different ids. The colour mask drops the alpha byte and prints
        // six uppercase hex digits, for example 0xFF00FF80 becomes #00FF80.
        RKDoodleMsg msg = new RKDoodleMsg()
                .setDoodleId(UUIDUtils.generateUUID())
                .setActionType(0)
                .setUserId(doodleAction.getUserId())
                .setBrushColor(String.format("#%06X", 0xFFFFFF & doodleAction.getPaintColor()))
                .setBrushWidth(doodleAction.getPaintStrokeWidth())
                .setPoints(doodleActionToPointsList(doodleAction));
        return new Gson().toJson(msg);
    }

    private List<PointF> doodleActionToPointsList(JCDoodleAction doodleAction) {
        List<PointF> list = new ArrayList<>();
        for (List<String> strings : doodleAction.getIntervalPointList()) {
            // Elements 1 and 2 of each point entry are parsed as x and y, and element 0 is
            // ignored; an entry with fewer than three elements throws.
            list.add(new PointF(Float.parseFloat(strings.get(1)),
                    Float.parseFloat(strings.get(2))));
        }
        return list;
    }

    @Override
    public void cleanDoodleList() {
        jcDoodleActions.clear();
    }

    @Override
    public void getDoodleReceiveAction(String jcDoodleAction) {
        // The serialized action string is passed on unchanged.
        doodleAction.receiveAction(jcDoodleAction);


    }

    public void handUp() {
        jcDoodleActions.clear();
    }
}
