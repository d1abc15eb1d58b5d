/*
 * Runs each AsyncTask on the shared thread pool executor, so several tasks can run in parallel
 * instead of one after another.
 */
package com.lannevan.soft.utils.executor;

import android.os.AsyncTask;

public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {
    @Override
    public <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
