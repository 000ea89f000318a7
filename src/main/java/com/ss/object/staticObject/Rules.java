/*
 * Decides which cards may be played onto a given card: check2Card applies the matching rule, and
 * getAvailableCards uses it to filter a list into a new array in the same order.
 */
package com.ss.object.staticObject;

import com.badlogic.gdx.utils.Array;
import com.ss.object.CardGame;

public class Rules {
    // Trả về những card available với 2 card species và element ghép lại
    public Array<CardGame> getAvailableCards(Array<CardGame> cardList, CardGame cardGame, int elementGhepCuoi) {
            Array<CardGame> availableCardTemp = new Array<>();
        for (CardGame value : cardList) {
            if (check2Card(value, cardGame, elementGhepCuoi)) {
                availableCardTemp.add(value);
            }
        }
        return availableCardTemp;
    }

    public boolean check2Card(CardGame card1, CardGame card2, int elementGhepCuoi) {
        if (card1.element == 9) return true; // element =9 gưi  card khac
        // When card2's element is neither 9 nor 100, a matching value also counts; otherwise only
        // the element must equal elementGhepCuoi.
        if (card2.element != 9 && card2.element != 100) {
            return card1.element == elementGhepCuoi || card1.value == card2.value;
        } else {
            return card1.element == elementGhepCuoi;
        }
    }
}
