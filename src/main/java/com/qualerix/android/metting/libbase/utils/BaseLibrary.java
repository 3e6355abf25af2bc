/*
 * Holds app-wide state in one lazily built instance: the Application, a top Activity set by
 * callers, the set of live activities, and whether any activity is started. initialize() must run
 * first, usually once from the Application; it stores the Application and registers lifecycle
 * callbacks. Those callbacks add and remove activities from the set and count started activities
 * to switch between foreground and background. The counter and state are static, while the
 * activity set and references belong to the instance.
 */
package com.qualerix.android.metting.libbase.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qualerix.logger.RKLogger;

import java.util.HashSet;
import java.util.Set;

public class BaseLibrary {

    /**
     * Only STATE_BACKGROUND is tested by isBackground(), so any other value passed to
     * setCurrentState() reads as foreground.
     */
    private static final int STATE_FOREGROUND = 0;
    private static final int STATE_BACKGROUND = 1;

    private volatile Application application;
    private volatile Activity mTopActivity;
    private Set<Activity>      mActivityStack = new HashSet<>();
    /**
     * Starts as background, so isBackground() is true until the first activity start is seen.
     */
    private static int mCurrentState = STATE_BACKGROUND;
    //used to judge whether the app is in background
    private static int mActivityCount = 0;

    /**
     * The holder class is loaded on the first getInstance() call, which builds the instance once
     * without explicit locking.
     */
    private static final class SingletonHolder {
        private static final BaseLibrary instance = new BaseLibrary();
    }

    private BaseLibrary() {
    }

    public static BaseLibrary getInstance() {
        return SingletonHolder.instance;
    }

    public Application getApplication() {
        return application;
    }

    public BaseLibrary setApplication(Application application) {
        this.application = application;
        return this;
    }

    public BaseLibrary setTopActivity(Activity activity) {
        this.mTopActivity = activity;
        return this;
    }

    public Activity getTopActivity() {
        return mTopActivity;
    }

    public boolean isBackground() {
        return mCurrentState == STATE_BACKGROUND;
    }

    public BaseLibrary setCurrentState(int CurrentState) {
        mCurrentState = CurrentState;
        return this;
    }

    /**
     * Returns the live set, not a copy; the lifecycle callbacks change it as activities are
     * created and destroyed.
     */
    public Set<Activity> getActivityStack() {
        return mActivityStack;
    }

    public void finishAllActivity(){
        for (Activity activity : mActivityStack) {
            if(activity != null){
                activity.finish();
            }
        }
        // Emptied after finishing, so later onActivityDestroyed removals for these activities find
        // nothing and change nothing.
        mActivityStack.clear();
    }

    public static void initialize(Application application) {
        BaseLibrary.getInstance().setApplication(application);

        // A second initialize() call would register a second callback set, and every start and
        // stop would then be counted twice.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                BaseLibrary.getInstance().getActivityStack().add(activity);
            }

            /**
             * onActivityStarted 在 onActivityResumed 之前调用.
             */
            @Override
            public void onActivityStarted(Activity activity) {
                // Only the 0-to-1 step marks foreground. For example, A starts (1, foreground), B
                // starts (2), A stops (1), and B stops (0, background).
                if (mActivityCount == 0) {
                    //从后台获取到前台
                    mCurrentState = STATE_FOREGROUND;
                    //activity 由后台回到前台
                }
                mActivityCount++;
                RKLogger.d("onActivityStarted  count = %s activity= %s" , mActivityCount, activity.getLocalClassName());
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount--;
                RKLogger.d("onActivityStopped  count = %s activity= %s" , mActivityCount, activity.getLocalClassName());
                if (mActivityCount == 0) {
                    mCurrentState = STATE_BACKGROUND;
                    //app到了后台
                }
            }

            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                BaseLibrary.getInstance().getActivityStack().remove(activity);
            }
        });
    }
}
