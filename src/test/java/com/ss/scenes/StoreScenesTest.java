/*
 * Opens the shop from the start scene with a saved coin balance under "Mymonney" and checks tab
 * switching, buying, using and the reward video. Vn tabs are expected to replace the screen with a
 * new storeScenes, while En tabs swap lists inside the same one. A purchase takes its price from
 * the saved balance at once while the monney label counts toward it. Entries show white when the
 * balance covers their price and dark grey when it does not.
 */
package com.ss.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.effect.effectUnlockItem;
import com.ss.GMain;
import com.ss.Harness;
import com.ss.core.exSprite.GShapeSprite;
import com.ss.object.item;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StoreScenesTest extends Harness {
    @BeforeEach
    void reset() {
        GMain.language = false;
        startScene.item = true;
        startScene.card = false;
        startScene.background = false;
    }

    private storeScenes open(long coins) throws Exception {
        start(Map.of("Mymonney", coins));
        click(GMain.language ? startScene.btnShopEn : startScene.btnShopVn);
        advance(1.5f);
        return screen();
    }

    /**
     * monney is a static label; Long.parseLong throws if it holds anything but digits.
     */
    private static long shown() {
        return Long.parseLong(storeScenes.monney.getText().toString());
    }

    @Test
    void vnTabsReloadTheStoreAndBackReturns() throws Exception {
        storeScenes store = open(2500);
        assertEquals(2500, shown());
        assertEquals(6, store.Listbtngetitem.size);
        // At 2500, entry 1 is affordable and shown white, while entry 2 is not and stays dark
        // grey.
        assertEquals(Color.WHITE, store.Listbtngetitem.get(1).item.getColor());
        assertEquals(Color.DARK_GRAY, store.Listbtngetitem.get(2).item.getColor());

        // A Vn tab builds a new storeScenes, and the old item list must be off the stage.
        click(find("btnCardVn"));
        storeScenes cards = screen();
        assertNotSame(store, cards);
        assertFalse(onStage(store.Listbtngetitem.get(0).item));
        assertEquals(4, cards.Listbtngetcard.size);
        assertTrue(onStage(cards.Listbtngetcard.get(3).item));
        assertEquals(Color.DARK_GRAY, cards.Listbtngetcard.get(0).item.getColor());

        click(find("btnAdornmentVn"));
        storeScenes bgs = screen();
        assertNotSame(cards, bgs);
        assertEquals(3, bgs.Listbtngetbg.size);
        assertTrue(onStage(bgs.Listbtngetbg.get(2).item));
        assertFalse(onStage(cards.Listbtngetcard.get(0).item));

        click(find("btnBack"));
        advance(1.5f);
        assertTrue(screen() instanceof startScene);
        assertFalse(onStage(bgs.Listbtngetbg.get(0).item));
        assertTrue(startScene.item);
    }

    @Test
    void enTabsSwapTheListInPlace() throws Exception {
        // In English the tabs keep the same screen and only swap which list is on stage.
        GMain.language = true;
        storeScenes store = open(2500);
        click(find("btnCardEn"));
        assertSame(store, screen());
        assertTrue(onStage(store.Listbtngetcard.get(0).item));
        assertFalse(onStage(store.Listbtngetitem.get(0).item));

        click(find("btnAdornmentEn"));
        assertSame(store, screen());
        assertTrue(onStage(store.Listbtngetbg.get(0).item));
        assertFalse(onStage(store.Listbtngetcard.get(0).item));

        click(find("btnItemEn"));
        assertSame(store, screen());
        assertEquals(6, store.Listbtngetitem.size);
        assertTrue(onStage(store.Listbtngetitem.get(2).item));
        assertEquals(Color.DARK_GRAY, store.Listbtngetitem.get(2).item.getColor());
        assertFalse(onStage(store.Listbtngetbg.get(0).item));
    }

    @Test
    void enItemTabAfterOpeningOnTheCardTabShowsOnlyItems() throws Exception {
        // After opening on the card tab, choosing items must take the card list off the stage.
        GMain.language = true;
        startScene.item = false;
        startScene.card = true;
        storeScenes store = open(2500);
        assertTrue(onStage(store.Listbtngetcard.get(0).item));
        click(find("btnItemEn"));
        assertTrue(onStage(store.Listbtngetitem.get(0).item));
        assertFalse(onStage(store.Listbtngetcard.get(0).item));
    }

    @Test
    void buyTakesThePriceAndUseMarksOneInUse() throws Exception {
        // 7000 covers entry 2's 3000 price: the saved balance drops to 4000 at once, "uno3" is
        // set, one effectUnlockItem plays, and a GShapeSprite dim layer reports shown.
        storeScenes store = open(7000);
        item third = store.Listbtngetitem.get(2);
        click(third.item);
        assertEquals(4000, GMain.prefs.getLong("Mymonney"));
        assertTrue(GMain.prefs.getBoolean("uno3"));
        assertEquals(1, count(effectUnlockItem.class));
        GShapeSprite dim = dim(stage().getRoot());
        assertTrue((Boolean) field(dim, "shown"));
        // The label counts down: it is between the two balances after 0.2 s and at 4000 after 1.2
        // s, when btnUse also shows; the dim layer is gone by 3.2 s.
        advance(0.2f);
        assertTrue(shown() < 7000 && shown() > 4000);
        advance(1);
        assertEquals(4000, shown());
        assertTrue(third.btnUse.isVisible());
        advance(2);
        assertFalse((Boolean) field(dim, "shown"));

        // Using an entry saves "inUsedItem3" and shows its used marker.
        click(third.btnUse);
        assertTrue(GMain.prefs.getBoolean("inUsedItem3"));
        assertTrue(third.used.isVisible());
        item fourth = store.Listbtngetitem.get(3);
        // Entry 3 costs the remaining 4000 and leaves 0; using it clears "inUsedItem3", so only
        // one entry is in use and entry 2 offers btnUse again.
        click(fourth.item);
        advance(1.5f);
        assertEquals(0, shown());
        click(fourth.btnUse);
        assertTrue(GMain.prefs.getBoolean("inUsedItem4"));
        assertFalse(GMain.prefs.getBoolean("inUsedItem3"));
        assertTrue(fourth.used.isVisible());
        assertFalse(third.used.isVisible());
        assertTrue(third.btnUse.isVisible());

        // too poor: the 2000 entry takes nothing and unlocks nothing
        click(store.Listbtngetitem.get(0).item);
        advance(1);
        assertEquals(0, GMain.prefs.getLong("Mymonney"));
        assertEquals(0, shown());
        assertTrue(store.Listbtngetitem.get(0).item.isVisible());
        assertEquals(Color.DARK_GRAY, store.Listbtngetitem.get(0).item.getColor());
    }

    @Test
    void buyingWhileTheBalanceCountsTakesThePriceFromTheSavedBalance() throws Exception {
        storeScenes store = open(25000);
        // The second tap comes while the label is still counting; 25000 less two 2000 prices must
        // leave 21000 saved, and the label settles there.
        click(store.Listbtngetitem.get(0).item);
        step(7);
        click(store.Listbtngetitem.get(0).item);
        assertEquals(21000, GMain.prefs.getLong("Mymonney"));
        advance(2);
        assertEquals(21000, shown());

        click(find("btnAdornmentVn"));
        store = screen();
        // Two backgrounds bought 0.1 s apart take 12000 between them, from 21000 to 9000.
        click(store.Listbtngetbg.get(0).item);
        advance(0.1f);
        click(store.Listbtngetbg.get(1).item);
        assertEquals(9000, GMain.prefs.getLong("Mymonney"));

        click(find("btnCardVn"));
        store = screen();
        // Two cards take 5000 and leave 4000, with "card2" expected false.
        click(store.Listbtngetcard.get(0).item);
        advance(0.1f);
        click(store.Listbtngetcard.get(1).item);
        assertEquals(4000, GMain.prefs.getLong("Mymonney"));
        assertFalse(GMain.prefs.getBoolean("card2"));
        // The reward adds 500 to the saved balance, and the label reaches 4500 once counting ends.
        click(find("btngetCoins"));
        until(1, () -> GMain.prefs.getLong("Mymonney") == 4500);
        advance(2);
        assertEquals(4500, shown());
    }

    @Test
    void rewardVideoAddsCoinsAndLocksTheTabsMeanwhile() throws Exception {
        storeScenes store = open(1800);
        // At 1800 the 2000 entry 0 is out of reach and shown dark grey.
        assertEquals(Color.DARK_GRAY, store.Listbtngetitem.get(0).item.getColor());
        click(find("btngetCoins"));
        // While the video runs, the tabs take no taps.
        assertEquals(Touchable.disabled, find("btnItemVn").getTouchable());
        assertEquals(Touchable.disabled, find("btnCardVn").getTouchable());
        until(1, () -> GMain.prefs.getLong("Mymonney") == 2300);
        // The saved balance reaches 2300 before the label; half a second later the label matches,
        // entries 0 and 1 turn white and entry 2 stays dark grey.
        assertTrue(shown() < 2300);
        advance(0.5f);
        assertEquals(2300, shown());
        assertEquals(Color.WHITE, store.Listbtngetitem.get(0).item.getColor());
        assertEquals(Color.WHITE, store.Listbtngetitem.get(1).item.getColor());
        assertEquals(Color.DARK_GRAY, store.Listbtngetitem.get(2).item.getColor());
        assertEquals(Touchable.enabled, find("btnAdornmentVn").getTouchable());

        // With platform.reward false, the tabs lock during the video and unlock after it, with no
        // coins added.
        platform.reward = false;
        click(find("btngetCoins"));
        assertEquals(Touchable.disabled, find("btnItemVn").getTouchable());
        advance(1);
        assertEquals(2300, GMain.prefs.getLong("Mymonney"));
        assertEquals(2300, shown());
        assertEquals(Touchable.enabled, find("btnItemVn").getTouchable());

        // A platform whose video is never ready leaves the balance, the coin button and the tabs
        // as they were.
        GMain.platform = new TestPlatform() {
            @Override
            public boolean isVideoRewardReady() {
                return false;
            }
        };
        click(find("btngetCoins"));
        advance(1);
        assertEquals(2300, GMain.prefs.getLong("Mymonney"));
        assertEquals(Touchable.enabled, find("btngetCoins").getTouchable());
        assertEquals(Touchable.enabled, find("btnItemVn").getTouchable());
    }

    /**
     * Searches depth first and returns the first GShapeSprite in child order, or null if the tree
     * holds none.
     */
    private static GShapeSprite dim(Group group) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof GShapeSprite) return (GShapeSprite) actor;
            GShapeSprite found = actor instanceof Group ? dim((Group) actor) : null;
            if (found != null) return found;
        }
        return null;
    }
}
