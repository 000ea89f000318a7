/*
 * An actor that plays a sprite-sheet animation from XAssetsManager, centred on the given point
 * using the first frame's size. Each frame, draw advances stateTime by the frame delta and draws
 * the current key frame while the time is within the limit. start rewinds the time, and stop
 * pushes it past the limit so nothing is drawn.
 */
package com.ss.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ss.assetManager.XAssetsManager;

public class animation extends Actor {

    float stateTime = 0;
    Animation<TextureRegion> textureAnimation;
    Batch batch;
    float x,y;

    public animation(float x, float y, String textureName, int columns, int rows, float frameDuration, boolean flip) {
        textureAnimation = XAssetsManager.getAnimation(textureName, columns, rows, frameDuration);
        batch = new SpriteBatch();
        // Every key frame is flipped vertically, and also horizontally when flip is true.
        for(int k = 0; k < textureAnimation.getKeyFrames().length; k++){
            textureAnimation.getKeyFrames()[k].flip(flip, true);
        }
        // Centres on the given point with integer halving: a 65-wide region puts x at the point
        // minus 32.
        this.x =x - textureAnimation.getKeyFrames()[0].getRegionWidth()/2;
        this.y =y - textureAnimation.getKeyFrames()[0].getRegionHeight()/2;

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        TextureRegion currentFrame = textureAnimation.getKeyFrame(stateTime);
        stateTime += Gdx.graphics.getDeltaTime();
        // Draws while the floored time is at or below the total length. With 10 frames of 0.1 s
        // the limit is 1.0, so frames still draw until stateTime reaches 2.0.
        if(Math.floor(stateTime) <= textureAnimation.getFrameDuration() * textureAnimation.getKeyFrames().length){
            batch.draw(currentFrame, x, y);
        }

    }

    public void start(){
        stateTime =0;
    }

    public void stop(){
        // Sets the time to the frame count plus 1; with 10 frames of 0.1 s, 11 is above the 1.0
        // limit, so draw stops showing frames.
        stateTime = textureAnimation.getKeyFrames().length +1;
    }
}
