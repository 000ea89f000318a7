/*
 * Builds one store entry: a priced image from the atlas, plus a hidden "inUse" badge and "UseItem"
 * button for ids above 2. Clicking the priced image buys the item when the saved balance covers
 * the price in key. A purchase deducts the price and plays an unlock effect. Ids 1 and 2 raise
 * startScene's X2Coins and X2Exp counters, and ids 3 to 6 become owned and show their use button.
 * Pressing a use button marks that one item in use, in both prefs and startScene statics, and
 * restyles its siblings through the shared list. Every entry shares GMain.prefs, the startScene
 * flags and storeScenes' balance, label and count action.
 */
package com.ss.object;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.effect.SoundEffect;
import com.effect.effectUnlockItem;
import com.ss.GMain;
import com.ss.commons.Tweens;
import com.ss.core.action.exAction.GSimpleAction;
import com.ss.core.exSprite.GShapeSprite;
import com.ss.core.util.GLayer;
import com.ss.core.util.GStage;
import com.ss.core.util.GUI;
import com.ss.scenes.startScene;
import com.ss.scenes.storeScenes;

public class item {
    /**
     * Value the counting action returns on each frame. It is reset to false on each purchase and
     * set to true once the shown balance reaches its target.
     */
    boolean run = false;
    /**
     * Frame counter for the counting action: the balance label changes only on every third call,
     * after which tic goes back to 0.
     */
    int tic = 0;
    Group group;
    /**
     * Shared by all entries. check and updateMonney reach siblings by position, so index must
     * equal id - 1 and the array must hold at least six entries, with ids 3 to 6 at indexes 2 to
     * 5.
     */
    Array<item> list;
    float x, y;
    TextureAtlas atlas;

    /**
     * item is the priced image. used and btnUse exist only for ids above 2 and stay null for ids 1
     * and 2.
     */
    public Image item,used,btnUse;

    public item(int id, String key, float X, float Y, Group group, TextureAtlas atlas, Array<item> list) {
        this.group = group;
        this.list = list;
        this.x = X;
        this.y = Y;
        this.atlas = atlas;
        this.item = GUI.createImage(atlas, key);
        this.item.setPosition(x, y, Align.center);
        group.addActor(item);

        // Only ids 3 to 6 can be owned and put in use. checkHaveItem, checkInUsed and the purchase
        // branch touch used and btnUse only for those ids, so ids 1 and 2 never reach the null
        // fields.
        if (id > 2) {
            used = GUI.createImage(atlas, "inUse");
            used.setPosition(x, y - 215, Align.center);
            group.addActor(used);
            used.setVisible(false);

            btnUse = GUI.createImage(atlas, "UseItem");
            btnUse.setPosition(x, y, Align.center);
            group.addActor(btnUse);
            btnUse.setVisible(false);
        }

        // Order matters: checkHaveItem shows the use button for an owned item, and checkInUsed
        // then swaps it for the badge if that item is in use, so the in-use state wins.
        checkHaveItem(id);
        checkInUsed(id);
        item.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // key must be a numeric string, or parseInt throws on every click. No purchase
                // happens when the saved balance is below the price; the shown one may still be
                // counting down from an earlier purchase.
                if(GMain.prefs.getLong("Mymonney") >= Integer.parseInt(key)) {
                    // Resetting run keeps the new counting action from returning true on its first
                    // frame.
                    run = false;
                    SoundEffect.Play(SoundEffect.select);
                    SoundEffect.Play(SoundEffect.Unlock);
                    updateMonney(Integer.parseInt(key));
                    particleUnlock(id);
                    // Ids 1 and 2 keep their priced image visible, so they can be bought again,
                    // and each purchase adds 2 more to the static counter.
                    if(id == 1){
                        startScene.X2Coins+=2;
                    }
                    if(id == 2){
                        startScene.X2Exp+=2;
                    }
                    // Ids 3 to 6 follow one pattern: hide the priced image and show the use button
                    // with its listener. The ownership flag, such as "uno3", is then flushed to
                    // prefs and mirrored in the startScene static that checkHaveItem reads on the
                    // next build.
                    if (id == 3) {
                        item.setVisible(false);
                        btnUse.setVisible(true);
                        evenbtnUse(btnUse, id);
                        GMain.prefs.putBoolean("uno3", true);
                        GMain.prefs.flush();
                        startScene.uno3 = true;
                    }
                    if (id == 4) {
                        item.setVisible(false);
                        btnUse.setVisible(true);
                        evenbtnUse(btnUse, id);
                        GMain.prefs.putBoolean("uno4", true);
                        GMain.prefs.flush();
                        startScene.uno4 = true;
                    }
                    if (id == 5) {
                        item.setVisible(false);
                        btnUse.setVisible(true);
                        evenbtnUse(btnUse, id);
                        GMain.prefs.putBoolean("uno5", true);
                        GMain.prefs.flush();
                        startScene.uno5 = true;
                    }
                    if (id == 6) {
                        item.setVisible(false);
                        btnUse.setVisible(true);
                        evenbtnUse(btnUse, id);
                        GMain.prefs.putBoolean("uno6", true);
                        GMain.prefs.flush();
                        startScene.uno6 = true;
                    }
                }
            }
        });
    }

    /**
     * Restores the owned state when the entry is rebuilt. If the startScene flag for this id is
     * set, the priced image is swapped for a working use button. Ids 1 and 2 match no branch.
     */
    void checkHaveItem(int id){
        if (id == 3 && startScene.uno3) {
            btnUse.setVisible(true);
            item.setVisible(false);
            evenbtnUse(btnUse, id);
        }
        if (id == 4 && startScene.uno4) {
            btnUse.setVisible(true);
            item.setVisible(false);
            evenbtnUse(btnUse, id);
        }
        if (id == 5 && startScene.uno5) {
            btnUse.setVisible(true);
            item.setVisible(false);
            evenbtnUse(btnUse, id);
        }
        if (id == 6 && startScene.uno6) {
            btnUse.setVisible(true);
            item.setVisible(false);
            evenbtnUse(btnUse, id);
        }
    }
    /**
     * Runs after checkHaveItem. When startScene says this id is in use, the use button is hidden
     * and the "inUse" badge shown under the entry, 215 units below its centre.
     */
    void checkInUsed(int id){
        if (id == 3 && startScene.inUsedItem3) {
            btnUse.setVisible(false);
            used.setVisible(true);
        }
        if (id == 4 && startScene.inUsedItem4) {
            btnUse.setVisible(false);
            used.setVisible(true);
        }
        if (id == 5 && startScene.inUsedItem5) {
            btnUse.setVisible(false);
            used.setVisible(true);
        }
        if (id == 6 && startScene.inUsedItem6) {
            btnUse.setVisible(false);
            used.setVisible(true);
        }
    }
    /**
     * Pressing the button hides it, lets check restyle all four usable entries, then saves exactly
     * one inUsedItem flag as true and the other three as false. Each put is flushed. The matching
     * startScene statics are set so that checkInUsed sees the same choice without reading prefs.
     */
    void evenbtnUse(Image btn, int id) {
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                btn.setVisible(false);
                // check runs before the flags are written. It reads only the siblings' priced
                // images, not the flags, so the order does not change its result.
                check(id);
                if (id == 3) {
                    GMain.prefs.putBoolean("inUsedItem3", true);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedItem4", false);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedItem5", false);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedItem6", false);
                    GMain.prefs.flush();

                    startScene.inUsedItem3 = true;
                    startScene.inUsedItem4 = false;
                    startScene.inUsedItem5 = false;
                    startScene.inUsedItem6 = false;
                }
                if (id == 4) {
                    GMain.prefs.putBoolean("inUsedItem3", false);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedItem4", true);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedItem5", false);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedItem6", false);
                    GMain.prefs.flush();

                    startScene.inUsedItem3 = false;
                    startScene.inUsedItem4 = true;
                    startScene.inUsedItem5 = false;
                    startScene.inUsedItem6 = false;
                }
                if (id == 5) {
                    GMain.prefs.putBoolean("inUsedItem3", false);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedItem4", false);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedItem5", true);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedItem6", false);
                    GMain.prefs.flush();

                    startScene.inUsedItem3 = false;
                    startScene.inUsedItem4 = false;
                    startScene.inUsedItem5 = true;
                    startScene.inUsedItem6 = false;
                }
                if (id == 6) {
                    GMain.prefs.putBoolean("inUsedItem3", false);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedItem4", false);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedItem5", false);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedItem6", true);
                    GMain.prefs.flush();

                    startScene.inUsedItem3 = false;
                    startScene.inUsedItem4 = false;
                    startScene.inUsedItem5 = false;
                    startScene.inUsedItem6 = true;
                }
            }
        });
    }

    /**
     * Shows the badge on entry id - 1 and hides it on the other three of indexes 2 to 5. Each of
     * those three gets a use button only if its priced image is hidden, meaning it was bought.
     * Example with id 4: index 3 gets the badge, and if index 2 was never bought its image is
     * still visible, so its button stays hidden. Ids outside 3 to 6 change nothing.
     */
    void check(int id) {
        if (id == 3) {
            list.get(2).used.setVisible(true);
            list.get(3).used.setVisible(false);
            list.get(4).used.setVisible(false);
            list.get(5).used.setVisible(false);
            if (list.get(3).item.isVisible()) {
                list.get(3).btnUse.setVisible(false);
            } else {
                list.get(3).btnUse.setVisible(true);
            }
            if (list.get(4).item.isVisible()) {
                list.get(4).btnUse.setVisible(false);
            } else {
                list.get(4).btnUse.setVisible(true);
            }if (list.get(5).item.isVisible()) {
                list.get(5).btnUse.setVisible(false);
            } else {
                list.get(5).btnUse.setVisible(true);
            }
        }
        else if (id == 4) {
            list.get(2).used.setVisible(false);
            list.get(3).used.setVisible(true);
            list.get(4).used.setVisible(false);
            list.get(5).used.setVisible(false);
            if (list.get(2).item.isVisible()) {
                list.get(2).btnUse.setVisible(false);
            } else {
                list.get(2).btnUse.setVisible(true);
            }
            if (list.get(4).item.isVisible()) {
                list.get(4).btnUse.setVisible(false);
            } else {
                list.get(4).btnUse.setVisible(true);
            }if (list.get(5).item.isVisible()) {
                list.get(5).btnUse.setVisible(false);
            } else {
                list.get(5).btnUse.setVisible(true);
            }
        }
        else if (id == 5) {
            list.get(2).used.setVisible(false);
            list.get(3).used.setVisible(false);
            list.get(4).used.setVisible(true);
            list.get(5).used.setVisible(false);
            if (list.get(2).item.isVisible()) {
                list.get(2).btnUse.setVisible(false);
            } else {
                list.get(2).btnUse.setVisible(true);
            }
            if (list.get(3).item.isVisible()) {
                list.get(3).btnUse.setVisible(false);
            } else {
                list.get(3).btnUse.setVisible(true);
            }
            if (list.get(5).item.isVisible()) {
                list.get(5).btnUse.setVisible(false);
            } else {
                list.get(5).btnUse.setVisible(true);
            }
        }
        else if (id == 6) {
            list.get(2).used.setVisible(false);
            list.get(3).used.setVisible(false);
            list.get(4).used.setVisible(false);
            list.get(5).used.setVisible(true);
            if (list.get(2).item.isVisible()) {
                list.get(2).btnUse.setVisible(false);
            } else {
                list.get(2).btnUse.setVisible(true);
            }
            if (list.get(3).item.isVisible()) {
                list.get(3).btnUse.setVisible(false);
            } else {
                list.get(3).btnUse.setVisible(true);
            }
            if (list.get(4).item.isVisible()) {
                list.get(4).btnUse.setVisible(false);
            } else {
                list.get(4).btnUse.setVisible(true);
            }
        }
    }

    /**
     * The target balance is saved to prefs at once. The on-screen counter then counts down to it,
     * after any count still running is stopped and the counter set to the saved balance.
     */
    void updateMonney(int price) {
        // The running count is stopped first. myScore is then the balance the label counts from,
        // and the target m is taken from it.
        storeScenes.stopCount();
        long m = storeScenes.myScore - price;
        GMain.prefs.putLong("Mymonney", m);
        GMain.prefs.flush();
        // The action is stored in storeScenes.count so that a later purchase can stop it through
        // stopCount.
        group.addAction(storeScenes.count = GSimpleAction.simpleAction((delta, actor) -> {
                ++tic;

                if (tic == 3) {
                    tic = 0;

                    // Every third frame myScore drops by 200 until it equals m. Example: myScore
                    // 7000 and price 3000 give m = 4000, which is 15 steps of 200, or 45 frames.
                    if (storeScenes.myScore != m) {
                        storeScenes.myScore -= 200;
                        storeScenes.monney.setText((int) storeScenes.myScore);
                    } else {
                        // With the target reached, run becomes true and is returned from here on.
                        // Entries whose thresholds are above the new balance are darkened: 2000
                        // for indexes 0 and 1, then 3000, 4000, 5000 and 6000 for indexes 2 to 5.
                        // Colours are only darkened here, never restored.
                        run = true;
                        for (int i = 0; i < list.size; i++) {
                            if (storeScenes.myScore < 2000)
                            {
                                list.get(0).item.setColor(Color.DARK_GRAY);
                                list.get(1).item.setColor(Color.DARK_GRAY);
                            }
                            if (storeScenes.myScore < 3000) {
                                list.get(2).item.setColor(Color.DARK_GRAY);
                            }
                            if (storeScenes.myScore < 4000) {
                                list.get(3).item.setColor(Color.DARK_GRAY);
                            }
                            if (storeScenes.myScore < 5000) {
                                list.get(4).item.setColor(Color.DARK_GRAY);
                            }
                            if (storeScenes.myScore < 6000) {
                                list.get(5).item.setColor(Color.DARK_GRAY);
                            }
                        }
                    }
                }
            return run;
        }));
    }

    /**
     * Each unlock gets its own top-layer group, which leaves the layer after 3 seconds on its own
     * timeline. Ids outside 1 to 6 leave it empty.
     */
    void particleUnlock(int id) {
        // The group goes on the top layer and takes the dim rectangle and the effect.
        Group particle = new Group();
        GStage.addToLayer(GLayer.top, particle);
        Tweens.setTimeout(particle, 3f, particle::remove);
        if (id == 1) {
            GShapeSprite exColor = new GShapeSprite();
            // The rectangle starts half a screen to the left of and above the origin and is twice
            // the screen size, so the 70% black dim covers the whole view. It is cleared after 3
            // seconds on group's timeline.
            exColor.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            exColor.setColor(0f, 0f, 0f, 0.7f);
            particle.addActor(exColor);
            // The effect is placed at the screen centre, and its number is this id. The six
            // branches differ only in that number.
            effectUnlockItem eff = new effectUnlockItem("item", 1, GMain.screenWidth / 2, GMain.screenHeight / 2, particle);
            particle.addActor(eff);
            eff.start();
            Tweens.setTimeout(group, 3f, () -> exColor.clear());
        }else
        if (id == 2) {
            GShapeSprite exColor = new GShapeSprite();
            exColor.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            exColor.setColor(0f, 0f, 0f, 0.7f);
            particle.addActor(exColor);
            effectUnlockItem eff = new effectUnlockItem("item", 2, GMain.screenWidth / 2, GMain.screenHeight / 2, particle);
            particle.addActor(eff);
            eff.start();
            Tweens.setTimeout(group, 3f, () -> exColor.clear());
        }else
        if (id == 3) {
            GShapeSprite exColor = new GShapeSprite();
            exColor.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            exColor.setColor(0f, 0f, 0f, 0.7f);
            particle.addActor(exColor);
            effectUnlockItem eff = new effectUnlockItem("item", 3, GMain.screenWidth / 2, GMain.screenHeight / 2, particle);
            particle.addActor(eff);
            eff.start();
            Tweens.setTimeout(group, 3f, () -> exColor.clear());
        } else
        if (id == 4) {
            GShapeSprite exColor = new GShapeSprite();
            exColor.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            exColor.setColor(0f, 0f, 0f, 0.7f);
            particle.addActor(exColor);
            effectUnlockItem eff = new effectUnlockItem("item", 4, GMain.screenWidth / 2, GMain.screenHeight / 2, particle);
            particle.addActor(eff);
            eff.start();
            Tweens.setTimeout(group, 3f, () -> exColor.clear());
        } else
        if (id == 5) {
            GShapeSprite exColor = new GShapeSprite();
            exColor.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            exColor.setColor(0f, 0f, 0f, 0.7f);
            particle.addActor(exColor);
            effectUnlockItem eff = new effectUnlockItem("item", 5, GMain.screenWidth / 2, GMain.screenHeight / 2, particle);
            particle.addActor(eff);
            eff.start();
            Tweens.setTimeout(group, 3f, () -> exColor.clear());
        } else
        if (id == 6) {
            GShapeSprite exColor = new GShapeSprite();
            exColor.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            exColor.setColor(0f, 0f, 0f, 0.7f);
            particle.addActor(exColor);
            effectUnlockItem eff = new effectUnlockItem("item", 6, GMain.screenWidth / 2, GMain.screenHeight / 2, particle);
            particle.addActor(eff);
            eff.start();
            Tweens.setTimeout(group, 3f, () -> exColor.clear());
        }
    }
}
