/*
 * Passes the executor interface type and its default implementation to the PlatformSupportManager
 * superclass constructor.
 */
package com.lannevan.soft.utils.executor;

public final class AsyncTaskExecManager extends PlatformSupportManager<AsyncTaskExecInterface> {
    public AsyncTaskExecManager() {
        super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
    }
}
