package com.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

/**
 * Stand-in for the phone's ad service, for the desktop: no ads are shown. The fullscreen ad only
 * logs that it would show, and the reward video is always ready and pays out when its one-second
 * "video" ends.
 */
public class DesktopPlatform implements IPlatform {
    @Override
    public void log(String message) {
        Gdx.app.log("platform", message);
    }

    @Override
    public void ShowFullscreen() {
        log("fullscreen ad would show here");
    }

    @Override
    public boolean isVideoRewardReady() {
        return true;
    }

    @Override
    public void ShowVideoReward(OnVideoRewardClosed callback) {
        log("reward video would play here");
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                callback.onVideoRewardClosed(true);
            }
        }, 1);
    }
}
