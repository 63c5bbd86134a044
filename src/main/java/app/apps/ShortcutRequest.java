/*
 * A mutable holder filled through its setters. Fields start null, or 0 for resId, until set, and
 * no setter checks its input. It keeps the given activity in ActivityContainer with no container
 * layout.
 */
package app.apps;

import android.app.Activity;

import app.activity.container.ActivityContainer;

import java.util.HashMap;

/**
 * A home-screen shortcut for ShortcutHelper: its title, icon, the activity it opens and the
 * string extras that activity gets.
 */
public class ShortcutRequest extends ActivityContainer {

    private String title;
    /**
     * The icon's resource id; 0 until setResId is called.
     */
    private int resId;
    private String action;
    private Class<?> openedActivity;
    /**
     * The setter stores the caller's map itself, not a copy, so later changes to that map show
     * through getExtraData.
     */
    private HashMap<String, String> extraData;

    public ShortcutRequest(Activity activity) {
        super(activity, null);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Class<?> getOpenedActivity() {
        return openedActivity;
    }

    public void setOpenedActivity(Class<?> openedActivity) {
        this.openedActivity = openedActivity;
    }

    public HashMap<String, String> getExtraData() {
        return extraData;
    }

    public void setExtraData(HashMap<String, String> extraData) {
        this.extraData = extraData;
    }
}
