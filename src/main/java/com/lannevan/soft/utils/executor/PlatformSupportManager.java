package com.lannevan.soft.utils.executor;

/**
 * Holds the implementation of a platform-dependent interface; build() hands out the default one.
 */
public abstract class PlatformSupportManager<T> {
    private final T defaultImplementation;

    protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
        this.defaultImplementation = defaultImplementation;
    }

    /**
     * Always returns the same instance passed to the constructor.
     */
    public final T build() {
        return defaultImplementation;
    }
}
