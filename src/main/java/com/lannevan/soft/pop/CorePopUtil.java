/*
 * Abstract base over CommentPopUtils that forwards its constructor arguments unchanged, exposes
 * dismissPop as a public call to the inherited dismiss(), and overrides onDismiss with an empty
 * body so subclasses need not supply one.
 */
package com.lannevan.soft.pop;

import android.content.Context;
import android.view.View;

import com.lannevan.soft.ui.CommentPopUtils;

public abstract class CorePopUtil extends CommentPopUtils {

    public CorePopUtil(View v, Context context, int layout) {
        super(v, context, layout);
    }

    public void dismissPop() {
        dismiss();
    }

    @Override
    public void onDismiss() {
    }
}
