/*
 * Runs one purchasable background entry in the store: an item image that also serves as the price
 * tag, an "inUse" badge and a "UseItem" button, all added to a shared group. The constructor
 * restores owned and in-use state from the flags on startScene. A click on the item, with enough
 * saved money, charges the price through updateMonney, plays the unlock effect, saves ownership
 * and wires the use button. A click on that button calls check to move the badge across the shared
 * list of sibling entries, then makes this entry the only background in use, both in startScene
 * and in preferences.
 */
package com.ss.object;

import com.badlogic.gdx.Gdx;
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

public class bg {

    /**
     * Shared by the sibling entries. check shows the badge of list.get(ids - 1), so the entry with
     * ids n must sit at index n - 1, and the list needs at least three entries before any use
     * button is clicked. updateMonney also walks it to darken items.
     */
    Array<bg> list;
    public Image item;
    /**
     * Returned by the counting action in updateMonney. It turns true once the shown score reaches
     * the saved balance, and it is cleared before each new purchase.
     */
    boolean run = false;
    /**
     * Counts the callbacks of the counting action, which steps on every third one. It is not reset
     * when a new count starts, so if a count is stopped between steps, the next count's first step
     * comes sooner.
     */
    int tic = 0;
    Group group;
    float x, y;
    /**
     * Shown beside this entry while it is the background in use.
     */
    public Image used;
    /**
     * Sits over the item's spot. It is visible only while the entry is owned and not in use.
     */
    public Image btnUse;

    /**
     * Key is both the atlas region of the item image and its price, and it is parsed on each
     * click, so it must be a decimal integer string. For Key "500", region "500" is drawn and 500
     * is charged. ids selects the startScene flags; only 1 to 3 load or change any state.
     */
    public bg(int ids, String Key, float x, float y, Group group, TextureAtlas atlas, Array<bg> list) {
        this.group = group;
        this.list = list;
        this.x = x;
        this.y = y;
        item = GUI.createImage(atlas, Key);
        item.setPosition(this.x, this.y, Align.center);
        group.addActor(item);
        used =GUI.createImage(atlas,"inUse");
        used.setPosition(this.x + 80, this.y - 170, Align.center);
        group.addActor(used);
        used.setVisible(false);
        btnUse =GUI.createImage(atlas,"UseItem");
        btnUse.setPosition(this.x, this.y, Align.center);
        group.addActor(btnUse);
        btnUse.setVisible(false);
        // checkHaveItem must run first so that checkInUsed can hide the use button it may have
        // shown. In the other order, an owned entry that is in use would show both the badge and
        // the button.
        checkHaveItem(ids);
        checkInUsed(ids);
        item.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // A click does nothing unless the saved balance covers the price; the shown one
                // may still be counting down from an earlier purchase. Once bought, the item image
                // is hidden, so it no longer takes clicks.
                if (GMain.prefs.getLong("Mymonney") >= Integer.parseInt(Key)) {
                    // The counting action started next returns run. If run were still true from an
                    // earlier count, the new action's callback would return true on its first
                    // call.
                    run = false;
                    SoundEffect.Play(SoundEffect.select);
                    SoundEffect.Play(SoundEffect.Unlock);
                    // The charge is taken from the shown score, not from the saved balance tested
                    // above.
                    updateMonney(Integer.parseInt(Key));
                    particleUnlock(ids);
                    // Each branch hides the item, shows the use button with its listener and saves
                    // the owned flag. For an ids outside 1 to 3, the price is still charged and
                    // the effects still play, but no ownership state changes.
                    if (ids == 1) {
                        item.setVisible(false);
                        btnUse.setVisible(true);
                        evenbtnUse(btnUse, ids);
                        startScene.bg1= true;
                        GMain.prefs.putBoolean("bg1",startScene.bg1);
                        GMain.prefs.flush();
                    }
                    if (ids == 2) {
                        item.setVisible(false);
                        btnUse.setVisible(true);
                        evenbtnUse(btnUse, ids);
                        startScene.bg2= true;
                        GMain.prefs.putBoolean("bg2",startScene.bg2);
                        GMain.prefs.flush();
                    }
                    if (ids == 3) {
                        item.setVisible(false);
                        btnUse.setVisible(true);
                        evenbtnUse(btnUse, ids);
                        startScene.bg3= true;
                        GMain.prefs.putBoolean("bg3",startScene.bg3);
                        GMain.prefs.flush();
                    }
                }
            }
        });
    }

    /**
     * Restores ownership at construction. If the flag matching ids is set, the item image is
     * hidden and the use button is shown and made clickable.
     */
    void checkHaveItem(int ids) {
        if (ids == 1) {
            if (startScene.bg1 ) {
                btnUse.setVisible(true);
                item.setVisible(false);
                evenbtnUse(btnUse, ids);
            }

        }
        if (ids == 2) {
            if (startScene.bg2 ) {
                btnUse.setVisible(true);
                item.setVisible(false);
                evenbtnUse(btnUse, ids);

            }

        }
        if (ids == 3) {
            if (startScene.bg3 ) {
                btnUse.setVisible(true);
                item.setVisible(false);
                evenbtnUse(btnUse, ids);

            }

        }
    }
    /**
     * Restores the in-use state by putting the badge in place of the use button. It does not
     * change the item image.
     */
    void checkInUsed(int ids) {
        if (ids == 1) {
            if (startScene.inUsedBg1 ) {
                btnUse.setVisible(false);
                used.setVisible(true);
            }

        }
        if (ids == 2) {
            if (startScene.inUsedBg2 ) {
                btnUse.setVisible(false);
                used.setVisible(true);
            }

        }
        if (ids == 3) {
            if (startScene.inUsedBg3 ) {
                btnUse.setVisible(false);
                used.setVisible(true);
            }

        }
    }
    /**
     * Gives btn a click listener that makes this entry the background in use. When the entry is
     * selected, the button is only hidden, and the listener stays attached.
     */
    void evenbtnUse(Image btn, int ids) {
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Hidden before check runs, because check sets only the use buttons of the other
                // entries.
                btn.setVisible(false);
                // The badges are moved across the list first. Then all three in-use flags are
                // rewritten so that exactly the one for ids is true, and each is flushed right
                // after it is written.
                check(ids);
                if (ids == 1) {
                    startScene.inUsedBg1 = true;
                    startScene.inUsedBg2 = false;
                    startScene.inUsedBg3 = false;
                    GMain.prefs.putBoolean("inUsedBg1",startScene.inUsedBg1);
                    GMain.prefs.flush();

                    GMain.prefs.putBoolean("inUsedBg2",startScene.inUsedBg2);
                    GMain.prefs.flush();

                    GMain.prefs.putBoolean("inUsedBg3",startScene.inUsedBg3);
                    GMain.prefs.flush();
                }
                if (ids == 2) {

                    startScene.inUsedBg1 = false;
                    startScene.inUsedBg2 = true;
                    startScene.inUsedBg3 = false;
                    GMain.prefs.putBoolean("inUsedBg1",startScene.inUsedBg1);
                    GMain.prefs.flush();

                    GMain.prefs.putBoolean("inUsedBg2",startScene.inUsedBg2);
                    GMain.prefs.flush();

                    GMain.prefs.putBoolean("inUsedBg3",startScene.inUsedBg3);
                    GMain.prefs.flush();
                }
                if (ids == 3) {

                    startScene.inUsedBg1 = false;
                    startScene.inUsedBg2 = false;
                    startScene.inUsedBg3 = true;
                    GMain.prefs.putBoolean("inUsedBg1",startScene.inUsedBg1);
                    GMain.prefs.flush();

                    GMain.prefs.putBoolean("inUsedBg2",startScene.inUsedBg2);
                    GMain.prefs.flush();

                    GMain.prefs.putBoolean("inUsedBg3",startScene.inUsedBg3);
                    GMain.prefs.flush();
                }

            }
        });
    }

    /**
     * Puts the badge on list entry ids - 1 and refreshes the use buttons of the other two. A
     * button is shown only where the item image is hidden, which is how ownership is read here.
     * Example: for ids 2, with entry 0 owned and entry 2 not, the badge goes to index 1, the
     * button is shown at 0 and hidden at 2.
     */
    void check(int ids) {
        if (ids == 1) {
            list.get(0).used.setVisible(true);
            list.get(1).used.setVisible(false);
            list.get(2).used.setVisible(false);
            if (list.get(1).item.isVisible()) {
                list.get(1).btnUse.setVisible(false);
            } else {
                list.get(1).btnUse.setVisible(true);
            }
            if (list.get(2).item.isVisible()) {
                list.get(2).btnUse.setVisible(false);
            } else {
                list.get(2).btnUse.setVisible(true);
            }
        } else if (ids == 2) {
            list.get(0).used.setVisible(false);
            list.get(1).used.setVisible(true);
            list.get(2).used.setVisible(false);
            if (list.get(0).item.isVisible()) {
                list.get(0).btnUse.setVisible(false);
            } else {
                list.get(0).btnUse.setVisible(true);
            }
            if (list.get(2).item.isVisible()) {
                list.get(2).btnUse.setVisible(false);
            } else {
                list.get(2).btnUse.setVisible(true);
            }
        } else if (ids == 3) {
            list.get(0).used.setVisible(false);
            list.get(1).used.setVisible(false);
            list.get(2).used.setVisible(true);
            if (list.get(0).item.isVisible()) {
                list.get(0).btnUse.setVisible(false);
            } else {
                list.get(0).btnUse.setVisible(true);
            }
            if (list.get(1).item.isVisible()) {
                list.get(1).btnUse.setVisible(false);
            } else {
                list.get(1).btnUse.setVisible(true);
            }
        }
    }

    /**
     * The new balance is saved immediately. The displayed score then counts down by 200 on every
     * third callback until it equals the saved value. Example: balance 1000 and price 600 give
     * 400, shown as 1000, 800, 600, 400 over nine calls. A count still running is stopped first
     * and the score set to the saved balance.
     */
    void updateMonney(int costs) {
        storeScenes.stopCount();
        long money = storeScenes.myScore - costs;
        GMain.prefs.putLong("Mymonney", money);
        GMain.prefs.flush();
        // The action is kept in storeScenes.count and attached to the shared group, so it advances
        // with that group's actions.
        group.addAction(storeScenes.count = GSimpleAction.simpleAction((delta, actor) -> {
            tic++;
            if (tic == 3) {
                tic = 0;
                // The test is for equality, so the count ends only when steps of 200 land exactly
                // on the saved value.
                if (storeScenes.myScore != money) {
                    storeScenes.myScore -= 200;
                    storeScenes.monney.setText((int) storeScenes.myScore);
                } else {
                    run = true;
                    Gdx.app.log("okokok", "check: " + list.size);
                    // The test uses this purchase's price and does not depend on c, so either
                    // every entry is darkened or none is. After a 600 purchase leaves 400, all
                    // entries turn dark gray, including owned ones whose item images are hidden.
                    for (int c = 0; c < list.size; c++) {
                        if (storeScenes.myScore < costs) {
                            list.get(c).item.setColor(Color.DARK_GRAY);
                        }
                    }
                }
            }
            return run;
        }));
    }



    /**
     * Shows the unlock effect for ids 1 to 3 on a new group in the top layer, which draws above
     * the store and leaves it after 3 seconds on its own timeline.
     */
    void particleUnlock(int ids) {
        // One fresh group per unlock holds the overlay and the effect together, so removing the
        // group after 3 seconds takes both away. For an ids outside 1 to 3, it stays empty.
        Group groups = new Group();
        GStage.addToLayer(GLayer.top, groups);
        Tweens.setTimeout(groups, 3, groups::remove);
        if (ids == 1) {
            GShapeSprite bg = new GShapeSprite();
            // The rectangle starts half a screen past the left and top edges and is twice the
            // screen size, so it covers the whole view with margin. For a 720-wide screen it spans
            // x from -360 to 1080. Alpha 0.7 dims what lies behind.
            bg.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            bg.setColor(0, 0, 0, 0.7f);
            groups.addActor(bg);

            // The effect is centred on the screen, given the category "bg" and the entry id, and
            // handed the overlay group.
            effectUnlockItem unlockItem = new effectUnlockItem("bg", 1, GMain.screenWidth / 2, GMain.screenHeight / 2, groups);
            groups.addActor(unlockItem);
            unlockItem.start();
            // This timeout runs on the store group rather than on groups, so it keeps running
            // after groups is removed.
            Tweens.setTimeout(group, 3, () -> {
                bg.clear();
            });
        } else if (ids == 2) {

            GShapeSprite bg = new GShapeSprite();
            bg.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            bg.setColor(0, 0, 0, 0.7f);
            groups.addActor(bg);

            effectUnlockItem unlockItem = new effectUnlockItem("bg", 2, GMain.screenWidth / 2, GMain.screenHeight / 2, groups);
            groups.addActor(unlockItem);
            unlockItem.start();
            Tweens.setTimeout(group, 3, () -> {
                bg.clear();
            });
        } else if (ids == 3) {
            GShapeSprite bg = new GShapeSprite();
            bg.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            bg.setColor(0, 0, 0, 0.7f);
            groups.addActor(bg);

            effectUnlockItem unlockItem = new effectUnlockItem("bg", 3, GMain.screenWidth / 2, GMain.screenHeight / 2, groups);
            groups.addActor(unlockItem);
            unlockItem.start();

            Tweens.setTimeout(group, 3, () -> {
                bg.clear();
            });
        }
    }

    }
