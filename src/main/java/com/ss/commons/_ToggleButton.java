/*
 * Builds a two-image toggle in which a click on either image flips a shared active flag and plays
 * the toggle sound. It then shows t1 when active or t2 when not, and reports the change with ctx
 * to the handler.
 */
package com.ss.commons;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.effect.SoundEffect;
import com.ss.interfaces.ToggleHandler;

public class _ToggleButton {
    public Image t1;
    public Image t2;
    public boolean active ;
    public ToggleHandler handler;
    public String ctx;
    public _ToggleButton(Image t1, Image t2, String ctx,ToggleHandler handler) {
        this.t1 = t1;
        this.t2 = t2;
        this.handler = handler;
        this.ctx = ctx;
        // Visibility is not set here and active starts false, so the caller decides which image
        // shows first.
        evenclick(t1);
        evenclick(t2);
    }

    public void evenclick(final Image t) {
        t.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Flipped before branching, so the first click turns false into true, shows t1 and
                // calls activeHandler.
                active = !active;
                super.clicked(event, x, y);
                SoundEffect.Play(SoundEffect.toggle);
                if(active) {
                    t1.setVisible(true);
                    t2.setVisible(false);
                    handler.activeHandler(ctx);
                }else {
                    t1.setVisible(false);
                    t2.setVisible(true);
                    handler.deactiveHandler(ctx);
                }
            }
        });
    }
}
