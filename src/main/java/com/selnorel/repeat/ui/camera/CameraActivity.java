/*
 * Camera screen that records a video or picks one from the gallery, then opens the approval screen
 * with the file's path. onCreate relies on the base class to inject and bind the view model. It
 * then attaches itself as the view model's listener, requests storage access, configures the
 * camera and limits the record button to the view model's maximum length. The camera is started in
 * onResume and stopped in onPause. The view model calls back through CameraViewListener to switch
 * facing, open the gallery or close the screen once the video is ready.
 */
package com.selnorel.repeat.ui.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.selnorel.repeat.R;
import com.selnorel.repeat.binding.CameraBinding;
import com.selnorel.repeat.ui.approveVideo.ApproveVideoActivity;
import com.selnorel.repeat.ui.base.BaseActivity;
import com.selnorel.repeat.ui.custom.recordButton.RecordButton;
import com.selnorel.repeat.utils.PathUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.otaliastudios.cameraview.Audio;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.Facing;

import java.io.File;

public final class CameraActivity extends BaseActivity<CameraBinding, CameraViewModel> implements CameraViewListener{

    /**
     * Filled by CameraActivityBinder.injectViewModel; createViewModel returns this field, so it
     * must be set before BaseActivity.setupBinding runs.
     */
    public CameraViewModel cameraViewModel;

    private CameraBinding cameraBinding;

    /**
     * Tags the gallery pick so onActivityResult can tell its result apart from others.
     */
    private final int REQUEST_CODE_PICK = 100;

    @Override
    public int getViewModelId() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    public CameraViewModel getCameraViewModel() {

        return cameraViewModel;
    }

    @Override
    public CameraViewModel createViewModel() {
        return this.getCameraViewModel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (REQUEST_CODE_PICK == requestCode) {
            Uri uri = null;

            if (data != null) {
                uri = data.getData();

                if (uri != null) {
                    // Resolves the content URI to a file path; a null path leaves the user on this
                    // screen with nothing opened.
                    String path = PathUtils.Companion.getPath(this, uri);
                    if (path != null) {
                        openApproveVideo(path);
                    }

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The binding exists only after the base onCreate has inflated the layout.
        cameraBinding = this.getViewDataBinding();

        // Attaching the view lets the view model's video-ready subscription close this screen.
        cameraViewModel.setView(this);

        requestPermissions();

        setupCamera();

        // getMaxVideoLength throws when the cut audio or its position is absent, so both must be
        // set before this screen opens.
        setupRecordButton(cameraViewModel.getMaxVideoLength());
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Releases the camera once the platform teardown has run.
        cameraBinding.camera.destroy();

        // Ends the view model's video-ready subscription, which would otherwise outlive the screen.
        cameraViewModel.getCompositeDisposable().dispose();
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Stops the camera preview when the screen leaves the foreground; onResume starts it
        // again.
        cameraBinding.camera.stop();
    }

    @Override
    protected void onResume() {

        super.onResume();

        cameraBinding.camera.start();
    }

    @Override
    public void setCameraFacing(int facing) {

        // A facing of 0 selects the back camera and any other value the front one, matching the
        // 0/1 toggle in the view model.
        if (facing == 0) {
            cameraBinding.camera.setFacing(Facing.BACK);
        } else {
            cameraBinding.camera.setFacing(Facing.FRONT);
        }
    }

    @Override
    public void pickVideoFromGallery() {

        // Read-storage permission is checked on each gallery request; if it is denied, nothing
        // happens.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {

                        Intent intent = new Intent();
                        // Only MP4 files are offered in the chooser, and the result returns under
                        // REQUEST_CODE_PICK.
                        intent.setType("video/mp4");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file)), REQUEST_CODE_PICK);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                        // Continuing lets the system permission dialog appear without first
                        // showing a rationale.
                        if (permissionToken != null) {
                            permissionToken.continuePermissionRequest();
                        }
                    }
                }).check();
    }

    @Override
    public void closeView() {

        finish();
    }

    private void setupRecordButton(int maxVideoLength) {

        // The button's limit comes from the cut audio's position.
        cameraBinding.recordButton.setMaxLengthOfVideo(maxVideoLength);

        cameraBinding.recordButton.setRecordButtonListener(new RecordButton.RecordButtonListener() {
            @Override
            public void onRecordStart() {

                prepareRecording();

            }

            @Override
            public void onRecordStop() {

                stopRecording();
            }
        });
    }

    private void requestPermissions() {
        // Requests only read-storage access, and the listener ignores the outcome.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new CameraPermissionListener()).check();
    }

    private void setupCamera() {

        // Recordings are made without sound.
        cameraBinding.camera.setAudio(Audio.OFF);

        setCameraFacing(cameraViewModel.getCameraFacing());

        cameraBinding.camera.setLifecycleOwner(this);

        cameraBinding.camera.addCameraListener(new CameraListener() {
            @Override
            public void onVideoTaken(File video) {
                // Recorded files go to the approval screen the same way gallery picks do.
                openApproveVideo(video.getPath());
            }
        });
    }

    private void prepareRecording() {

        // The switch-camera and gallery buttons are hidden while a recording is under way.
        cameraBinding.ibSwitchCamera.setVisibility(View.GONE);

        cameraBinding.ibGallery.setVisibility(View.GONE);

        // The recording is written to the file supplied by the repository.
        cameraBinding.camera.startCapturingVideo(cameraViewModel.getOutputFile());
    }

    private void stopRecording() {

        // Ending capture leads to onVideoTaken, which opens the approval screen.
        cameraBinding.camera.stopCapturingVideo();
    }

    private void openApproveVideo(String path) {

        Intent approveVideoActivityIntent = new Intent(this, ApproveVideoActivity.class);

        // Stored under ApproveVideoActivity.EXTRA_VIDEO_PATH, which the approval screen reads.
        approveVideoActivityIntent.putExtra(ApproveVideoActivity.Companion.getEXTRA_VIDEO_PATH(), path);

        startActivity(approveVideoActivityIntent);
    }

}
