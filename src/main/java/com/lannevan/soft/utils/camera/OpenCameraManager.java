/*
 * Supplies an OpenCameraInterface; build() returns the DefaultOpenCameraInterface passed here.
 */
package com.lannevan.soft.utils.camera;

import com.lannevan.soft.utils.executor.PlatformSupportManager;

public final class OpenCameraManager extends PlatformSupportManager<OpenCameraInterface> {
    public OpenCameraManager() {
        super(OpenCameraInterface.class, new DefaultOpenCameraInterface());
    }
}
