package com.platform;

/**
 * What the game asks of the device it runs on: logging, the fullscreen ad and the reward video.
 */
public interface IPlatform {
    void log(String message);

    void ShowFullscreen();

    boolean isVideoRewardReady();

    void ShowVideoReward(OnVideoRewardClosed callback);

    interface OnVideoRewardClosed {
        void onVideoRewardClosed(boolean isReward);
    }
}
