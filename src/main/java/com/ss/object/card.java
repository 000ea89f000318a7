/*
 * Runs one purchasable card entry in the store, with up to four entries sharing one list: each has
 * an item image that doubles as the price, an "inUse" badge and a "UseItem" button on a common
 * group. At construction, the owned and in-use flags on startScene decide which of the three is
 * visible. Buying an item charges the saved balance through updateMonney, shows a dimmed unlock
 * effect, marks the card owned in startScene and preferences, and makes its use button clickable.
 * Pressing that button calls check to refresh the badges and buttons of all siblings, then stores
 * this card as the only one in use.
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

public class card {

    /**
     * Holds every card entry in the store. check reads indices 0 to 3 directly, so the list must
     * already have four entries when a use button is pressed. The entry with ids n must be at
     * index n - 1, or the badge lands on another card.
     */
    Array<card> list;
    public Image item;
    /**
     * The value the counting action returns. It is set once the displayed score equals the new
     * balance, and cleared when an item is bought.
     */
    boolean run = false;
    /**
     * A callback counter for the counting action, which steps when it reaches 3. It carries over
     * between counts, so after a count is stopped mid-way, the next first step can come after only
     * one or two calls.
     */
    int tic = 0;
    Group group;
    float x, y;
    /**
     * Drawn below and left of the card while the card is the one in use.
     */
    public Image used;
    /**
     * Placed over the item image. It shows only when the card is owned and another card is in use.
     */
    public Image btnUse;

    /**
     * Key names the atlas region and is also the price, read with Integer.parseInt on every click,
     * so it must hold only an integer. For Key "800", region "800" is shown and 800 is charged.
     * ids picks which startScene flags apply; values other than 1 to 4 restore nothing.
     */
    public card(int ids, String Key, float x, float y, Group group, TextureAtlas atlas, Array<card> list) {
        this.group = group;
        this.list = list;
        this.x = x;
        this.y = y;
        item = GUI.createImage(atlas, Key);
        item.setPosition(this.x, this.y, Align.center);
        group.addActor(item);
        used =GUI.createImage(atlas,"inUse");
        used.setPosition(this.x - 20, this.y - 200, Align.center);
        group.addActor(used);
        used.setVisible(false);
        btnUse =GUI.createImage(atlas,"UseItem");
        btnUse.setPosition(this.x, this.y, Align.center);
        group.addActor(btnUse);
        btnUse.setVisible(false);
        // The owned check comes before the in-use check because it may show the use button, which
        // the in-use check then hides again. If the calls were reversed, an owned card in use
        // would show the badge and the button together.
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
                    // Cleared so that the new counting action started below does not report a
                    // finished count on its first callback.
                    run = false;
                    SoundEffect.Play(SoundEffect.select);
                    SoundEffect.Play(SoundEffect.Unlock);
                    // The amount comes from the shown score, which may be mid-count, while the
                    // affordability test above reads the saved balance.
                    updateMonney(Integer.parseInt(Key));
                    // Runs for any ids, even one with no branch below.
                    particleUnlock(ids);
                    // Every branch does the same four things for its own flag: hide the item, show
                    // the use button, attach its listener, and save the owned flag.
                    if (ids == 1) {
                        item.setVisible(false);
                        btnUse.setVisible(true);
                        evenbtnUse(btnUse, ids);
                       startScene.card1= true;
                        GMain.prefs.putBoolean("card1",startScene.card1);
                        GMain.prefs.flush();
                    }
                    if (ids == 2) {
                        item.setVisible(false);
                        btnUse.setVisible(true);
                        evenbtnUse(btnUse, ids);
                       startScene.card2= true;
                        GMain.prefs.putBoolean("card2",startScene.card2);
                        GMain.prefs.flush();
                    }
                    if (ids == 3) {
                        item.setVisible(false);
                        btnUse.setVisible(true);
                        evenbtnUse(btnUse, ids);
                      startScene.card3= true;
                        GMain.prefs.putBoolean("card3",startScene.card3);
                        GMain.prefs.flush();
                    }
                    // If ids is 5 or more, nothing below runs, so the price is paid but the card
                    // stays unowned and its item stays clickable.
                    if (ids == 4) {
                        item.setVisible(false);
                        btnUse.setVisible(true);
                        evenbtnUse(btnUse, ids);
                        startScene.card4= true;
                        GMain.prefs.putBoolean("card4",startScene.card4);
                        GMain.prefs.flush();
                    }
                }
            }
        });
    }

    /**
     * Called at construction. When the card's owned flag is set, the item image gives way to a
     * clickable use button.
     */
    void checkHaveItem(int ids) {
        if (ids == 1) {
            if (startScene.card1) {
                btnUse.setVisible(true);
                item.setVisible(false);
                evenbtnUse(btnUse, ids);
            }

        }
        if (ids == 2) {
            if (startScene.card2) {
                btnUse.setVisible(true);
                item.setVisible(false);
                evenbtnUse(btnUse, ids);

            }

        }
        if (ids == 3) {
            if (startScene.card3) {
                btnUse.setVisible(true);
                item.setVisible(false);
                evenbtnUse(btnUse, ids);

            }

        }
        // Same as the other branches, for the fourth card.
        if (ids == 4) {
            if (startScene.card4) {
                btnUse.setVisible(true);
                item.setVisible(false);
                evenbtnUse(btnUse, ids);
            }
        }
    }
    /**
     * Swaps the use button for the badge when the card's in-use flag is set. Ownership and the
     * item image are left to checkHaveItem.
     */
    void checkInUsed(int ids) {
        if (ids == 1) {
            if (startScene.inUsedCard1 ) {
                btnUse.setVisible(false);
                used.setVisible(true);
            }

        }
        if (ids == 2) {
            if (startScene.inUsedCard2 ) {
                btnUse.setVisible(false);
                used.setVisible(true);
            }

        }
        if (ids == 3) {
            if (startScene.inUsedCard3 ) {
                btnUse.setVisible(false);
                used.setVisible(true);
            }

        }
        if (ids == 4) {
            if (startScene.inUsedCard4 ) {
                btnUse.setVisible(false);
                used.setVisible(true);
            }

        }
    }
    /**
     * Adds a listener that makes this card the one in use. The button is hidden rather than
     * disabled afterward, and the listener stays on it.
     */
    void evenbtnUse(Image btn, int ids) {
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Hidden first, because check only updates the buttons of the other cards and
                // never this one.
                btn.setVisible(false);
                // The list is refreshed before the flags change. The flags are then written so
                // that exactly one card is in use, each flushed right after it is written.
                check(ids);
                if (ids == 1) {
                    startScene.inUsedCard1 = true;
                    startScene.inUsedCard2 = false;
                    startScene.inUsedCard3 = false;
                    startScene.inUsedCard4 = false;
                    GMain.prefs.putBoolean("inUsedCard1",startScene.inUsedCard1);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedCard2",startScene.inUsedCard2);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedCard3",startScene.inUsedCard3);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedCard4",startScene.inUsedCard4);
                    GMain.prefs.flush();
                }
                if (ids == 2) {
                    startScene.inUsedCard1 = false;
                    startScene.inUsedCard2 = true;
                    startScene.inUsedCard3 = false;
                    startScene.inUsedCard4 = false;
                    GMain.prefs.putBoolean("inUsedCard1",startScene.inUsedCard1);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedCard2",startScene.inUsedCard2);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedCard3",startScene.inUsedCard3);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedCard4",startScene.inUsedCard4);
                    GMain.prefs.flush();
                }
                if (ids == 3) {
                    startScene.inUsedCard1 = false;
                    startScene.inUsedCard2 = false;
                    startScene.inUsedCard3 = true;
                    startScene.inUsedCard4 = false;
                    GMain.prefs.putBoolean("inUsedCard1",startScene.inUsedCard1);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedCard2",startScene.inUsedCard2);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedCard3",startScene.inUsedCard3);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedCard4",startScene.inUsedCard4);
                    GMain.prefs.flush();
                }
                // For the fourth card, it alone becomes true and the other three are saved as
                // false.
                if (ids == 4) {
                    startScene.inUsedCard1 = false;
                    startScene.inUsedCard2 = false;
                    startScene.inUsedCard3 = false;
                    startScene.inUsedCard4 = true;
                    GMain.prefs.putBoolean("inUsedCard1",startScene.inUsedCard1);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedCard2",startScene.inUsedCard2);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedCard3",startScene.inUsedCard3);
                    GMain.prefs.flush();
                    GMain.prefs.putBoolean("inUsedCard4",startScene.inUsedCard4);
                    GMain.prefs.flush();
                }

            }
        });
    }

    /**
     * Moves the badge to index ids - 1 and, for the other three cards, shows the use button only
     * where the item image is hidden, since a hidden item image is what marks a card as owned
     * here. Example: for ids 4 with cards 0 and 2 owned and card 1 not, the badge goes to index 3,
     * and the buttons are shown at 0 and 2 and hidden at 1.
     */
    void check(int ids) {
        if (ids == 1) {
            list.get(0).used.setVisible(true);
            list.get(1).used.setVisible(false);
            list.get(2).used.setVisible(false);
            list.get(3).used.setVisible(false);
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
            if (list.get(3).item.isVisible()) {
                list.get(3).btnUse.setVisible(false);
            } else {
                list.get(3).btnUse.setVisible(true);
            }
        } else if (ids == 2) {
            list.get(0).used.setVisible(false);
            list.get(1).used.setVisible(true);
            list.get(2).used.setVisible(false);
            list.get(3).used.setVisible(false);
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
            if (list.get(3).item.isVisible()) {
                list.get(3).btnUse.setVisible(false);
            } else {
                list.get(3).btnUse.setVisible(true);
            }
        } else if (ids == 3) {
            list.get(0).used.setVisible(false);
            list.get(1).used.setVisible(false);
            list.get(2).used.setVisible(true);
            list.get(3).used.setVisible(false);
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
            if (list.get(3).item.isVisible()) {
                list.get(3).btnUse.setVisible(false);
            } else {
                list.get(3).btnUse.setVisible(true);
            }
        } else if (ids == 4) {
            list.get(0).used.setVisible(false);
            list.get(1).used.setVisible(false);
            list.get(2).used.setVisible(false);
            list.get(3).used.setVisible(true);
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
            if (list.get(2).item.isVisible()) {
                list.get(2).btnUse.setVisible(false);
            } else {
                list.get(2).btnUse.setVisible(true);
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
        // For a shown 1500 and a price of 800, the saved balance becomes 700.
        long money = storeScenes.myScore - costs;
        GMain.prefs.putLong("Mymonney", money);
        GMain.prefs.flush();
        // The action is saved in storeScenes.count and added to the shared group, so the count
        // advances as that group's actions run.
        group.addAction(storeScenes.count = GSimpleAction.simpleAction((delta, actor) -> {
            tic++;
            if (tic == 3) {
                tic = 0;
                // Equality ends the count, so the shown score stops only when a step of 200 lands
                // exactly on the saved value.
                if (storeScenes.myScore != money) {
                    storeScenes.myScore -= 200;
                    storeScenes.monney.setText((int) storeScenes.myScore);
                } else {
                    // Marks the count finished; the callback returns this value below.
                    run = true;
                    // The condition compares the remaining balance with this card's price and does
                    // not use c, so it darkens all cards at once or none. Example: 700 left after
                    // an 800 purchase turns every card dark gray.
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
     * Shows the unlock effect for ids 1 to 4 on a new group in the top layer, which draws above
     * the store and leaves it after 3 seconds on its own timeline.
     */
    void particleUnlock(int ids) {
        // A new group per unlock keeps the overlay and the effect together, and removing it after
        // 3 seconds clears both. An ids outside 1 to 4 adds only an empty group.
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

            // Centred on the screen with the category "card" and the card's id, and drawn into the
            // overlay group.
            effectUnlockItem unlockItem = new effectUnlockItem("card", 1, GMain.screenWidth / 2, GMain.screenHeight / 2, groups);
            groups.addActor(unlockItem);
            unlockItem.start();
            // Scheduled on the store's group rather than the overlay group, so the timer is not
            // cancelled when the overlay group is removed.
            Tweens.setTimeout(group, 3, () -> {
                bg.clear();
            });
        } else if (ids == 2) {

            GShapeSprite bg = new GShapeSprite();
            bg.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            bg.setColor(0, 0, 0, 0.7f);
            groups.addActor(bg);

            effectUnlockItem unlockItem = new effectUnlockItem("card", 2, GMain.screenWidth / 2, GMain.screenHeight / 2, groups);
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

            effectUnlockItem unlockItem = new effectUnlockItem("card", 3, GMain.screenWidth / 2, GMain.screenHeight / 2, groups);
            groups.addActor(unlockItem);
            unlockItem.start();
            Tweens.setTimeout(group, 3, () -> {
                bg.clear();
            });
        } else if (ids == 4) {
            // The fourth card gets the same dimmed overlay and timed clear as the others.
            GShapeSprite bg = new GShapeSprite();
            bg.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            bg.setColor(0, 0, 0, 0.7f);
            groups.addActor(bg);

            effectUnlockItem unlockItem = new effectUnlockItem("card", 4, GMain.screenWidth / 2, GMain.screenHeight / 2, groups);
           groups.addActor(unlockItem);
            unlockItem.start();
            Tweens.setTimeout(group, 3, () -> {
                bg.clear();
            });
        }
    }

    }
