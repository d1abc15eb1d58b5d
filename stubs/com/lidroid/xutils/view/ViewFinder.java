// Working replacement for xUtils 2 ViewFinder: finds views by id in an activity or under a root view.
package com.lidroid.xutils.view;

import android.app.Activity;
import android.view.View;

public class ViewFinder {
    private final Activity activity;
    private final View view;

    public ViewFinder(Activity activity) {
        this.activity = activity;
        this.view = null;
    }

    public ViewFinder(View view) {
        this.activity = null;
        this.view = view;
    }

    public View findViewById(int id) {
        return activity != null ? activity.findViewById(id) : view.findViewById(id);
    }
}
