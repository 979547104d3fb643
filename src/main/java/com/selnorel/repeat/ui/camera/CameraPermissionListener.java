/*
 * Permission listener for the camera screen's storage request. It takes no action when access is
 * granted or denied. When a rationale would be shown, it continues the request without showing
 * one. Its constructor is package-private, so it is created only within this package.
 */
package com.selnorel.repeat.ui.camera;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public final class CameraPermissionListener implements PermissionListener  {

    CameraPermissionListener() {
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {

    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {

    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {

        // Continuing lets the system prompt appear; a null token is skipped.
        if (permissionToken != null) {
            permissionToken.continuePermissionRequest();
        }
    }
}
