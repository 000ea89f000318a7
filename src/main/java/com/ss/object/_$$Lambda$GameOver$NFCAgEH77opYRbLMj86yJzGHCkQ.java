package com.ss.object;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Runnable holding a GameOver, two ints, an Image and two floats. When run, it passes them
 * unchanged and in that order to _lambda$overDuo$4$GameOver.
 */
public final /* synthetic */ class _$$Lambda$GameOver$NFCAgEH77opYRbLMj86yJzGHCkQ implements Runnable {
    private final /* synthetic */ GameOver f$0;
    private final /* synthetic */ int f$1;
    private final /* synthetic */ int f$2;
    private final /* synthetic */ Image f$3;
    private final /* synthetic */ float f$4;
    private final /* synthetic */ float f$5;

    public /* synthetic */ _$$Lambda$GameOver$NFCAgEH77opYRbLMj86yJzGHCkQ(GameOver gameOver, int i, int i2, Image image, float f, float f2) {
        this.f$0 = gameOver;
        this.f$1 = i;
        this.f$2 = i2;
        this.f$3 = image;
        this.f$4 = f;
        this.f$5 = f2;
    }

    @Override
    public final void run() {
        this.f$0._lambda$overDuo$4$GameOver(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5);
    }
}
