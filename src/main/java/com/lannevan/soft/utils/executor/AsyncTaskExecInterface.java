/*
 * Declares how an AsyncTask is started with its typed input parameters.
 */
package com.lannevan.soft.utils.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
    <T> void execute(AsyncTask<T, ?, ?> task, T... params);
}
