package com.hyphenate.easeui.controller;

import android.app.Activity;

import com.hyphenate.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat UI kit's process-wide state: the notifier for new messages and the app's activities that
 * are in the foreground (each pushed while running, popped once stopped).
 */
public class EaseUI {

    private static EaseUI instance;

    private final List<Activity> activityList = new ArrayList<>();
    private EaseNotifier notifier;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public synchronized EaseNotifier getNotifier() {
        if (notifier == null) {
            notifier = new EaseNotifier();
        }
        return notifier;
    }

    /**
     * An activity has come to the foreground.
     */
    public void pushActivity(Activity activity) {
        synchronized (activityList) {
            if (!activityList.contains(activity)) {
                activityList.add(0, activity);
            }
        }
    }

    /**
     * An activity has left the foreground.
     */
    public void popActivity(Activity activity) {
        synchronized (activityList) {
            activityList.remove(activity);
        }
    }

    /**
     * Whether any of the app's activities is in the foreground (the spelling is the kit's).
     */
    public boolean hasForegroundActivies() {
        synchronized (activityList) {
            return !activityList.isEmpty();
        }
    }
}
