/*
 * Checks Rules.check2Card for a hand card against the table card under a third int argument, and
 * getAvailableCards on a small hand. It also checks that HandlingCards.shuffleCards fills a tile
 * array with the whole deck, each tile a Vector2 of element and value.
 */
package com.ss.object.staticObject;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ss.object.CardGame;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;

class RulesTest {
    /**
     * Cards are Mockito mocks with the public element and value fields set directly.
     */
    static CardGame card(int element, int value) {
        CardGame card = mock(CardGame.class);
        card.element = element;
        card.value = value;
        return card;
    }

    @Test
    void aCardFitsByColourOrNumberAndOnlyByColourAfterAWildOrAUsedEffect() {
        Rules rules = new Rules();
        CardGame table = card(2, 7);
        assertTrue(rules.check2Card(card(2, 3), table, 2));
        assertTrue(rules.check2Card(card(4, 7), table, 2));
        assertFalse(rules.check2Card(card(4, 3), table, 2));
        // Element 9 fits the (2,7) table card although neither field matches.
        assertTrue(rules.check2Card(card(9, 1), table, 2));
        assertTrue(rules.check2Card(card(3, 5), card(9, 0), 3));
        assertFalse(rules.check2Card(card(4, 0), card(9, 0), 3));
        // Matching values alone fail when the table card's element is 100.
        assertFalse(rules.check2Card(card(1, 10), card(100, 10), 2));
        // (2,1) fits by element and (9,0) by the element-9 rule, while (4,4) matches neither,
        // giving 2.
        assertEquals(2, rules.getAvailableCards(Array.with(card(2, 1), card(4, 4), card(9, 0)), table, 2).size);
    }

    @Test
    void theDeckHoldsTheHundredAndEightCards() {
        Array<Vector2> tiles = new Array<>();
        new HandlingCards(null, null, null).shuffleCards(tiles);
        assertEquals(108, tiles.size);
        // Elements 1 to 4 hold value 0 once and values 1 to 12 twice, so 4×25 = 100 tiles, plus
        // four each of (9,0) and (9,1) for 108.
        for (int element = 1; element <= 4; element++) {
            for (int value = 0; value <= 12; value++) {
                assertEquals(value == 0 ? 1 : 2, count(tiles, element, value));
            }
        }
        assertEquals(4, count(tiles, 9, 0));
        assertEquals(4, count(tiles, 9, 1));
    }

    static int count(Array<Vector2> tiles, int element, int value) {
        int n = 0;
        for (Vector2 tile : tiles) {
            if (tile.x == element && tile.y == value) n++;
        }
        return n;
    }
}
