/*
 * Callbacks through which the approval view model reports processing results to its screen.
 */
package com.selnorel.repeat.ui.approveVideo;

public interface ApproveVideoView {
    void finishProcessing();
    void showExtractedFrames(String framesPath);
    void hideProgress();
}
