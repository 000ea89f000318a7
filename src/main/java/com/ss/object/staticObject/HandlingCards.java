package com.ss.object.staticObject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.ss.core.util.GLayerGroup;
import com.ss.object.Board;
import com.ss.object.CardGame;
import com.ss.scenes.GGameStatic;

import static com.ss.object.BoardConfig.CW;

/**
 * The deck, the deal and the order of the hands.
 */
public class HandlingCards {
    TextureAtlas atlas;
    GLayerGroup group;
    Board board;
    CardGame cardInTheTable;

    public HandlingCards(TextureAtlas atlas, GLayerGroup group, Board board) {
        this.atlas = atlas;
        this.group = group;
        this.board = board;
    }

    /**
     * Fills tiles with the 108 cards as (element, value): per colour one 0 and two each of 1-9,
     * +2 (10), skip (11) and reverse (12); four wilds (9, 1) and four +4 (9, 0). Then shuffles.
     */
    public void shuffleCards(Array<Vector2> tiles) {
        for (int element = 1; element <= 4; element++) {
            tiles.add(new Vector2(element, 0));
            for (int value = 1; value <= 12; value++) {
                tiles.add(new Vector2(element, value), new Vector2(element, value));
            }
        }
        for (int i = 0; i < 4; i++) {
            tiles.add(new Vector2(9, 0), new Vector2(9, 1));
        }
        tiles.shuffle();
    }

    /**
     * Deals 7 cards from the top of tiles to each seat's group, face up for seat 0 and, in mode 2,
     * for its partner seat 2; then turns the next card up on the table and starts the game.
     */
    public void distributeCards(Array<Array<CardGame>> cards, Array<Vector2> tiles, Array<Vector2> positionCards, Array<Group> groupCards) {
        for (int seat = 0; seat < 4; seat++) {
            for (int i = 0; i < 7; i++) {
                CardGame card = new CardGame(atlas, groupCards.get(seat), board, (int) tiles.get(0).x, (int) tiles.get(0).y);
                tiles.removeIndex(0);
                card.setTouch(Touchable.disabled);
                card.setSize(GGameStatic.ratioCardsPlayers[seat]);
                card.setAlign(Align.center);
                card.setRotation(seat == 1 ? 90 : seat == 3 ? -90 : 0);
                if (seat == 0 || (seat == 2 && GGameStatic.modeGame == 2)) {
                    card.setVisibleTiledown(false);
                }
                cards.get(seat).add(card);
            }
            sortCards(cards, seat, true);
        }
        cardInTheTable = new CardGame(atlas, group, board, (int) tiles.get(0).x, (int) tiles.get(0).y);
        tiles.removeIndex(0);
        cardInTheTable.setTouch(Touchable.disabled);
        cardInTheTable.setSize(0.6f);
        cardInTheTable.setAlign(Align.center);
        cardInTheTable.setVisibleTiledown(false);
        board.doneRenderStart();
    }

    public CardGame getCardInTheTable() {
        return cardInTheTable;
    }

    /**
     * Orders the seat's hand by colour, then value, and lays it out as Board.rightPositionCards
     * does: at once, or sliding there in 0.15 s.
     */
    public void sortCards(Array<Array<CardGame>> cards, int seat, boolean atOnce) {
        Array<CardGame> hand = cards.get(seat);
        hand.sort((a, b) -> a.element != b.element ? a.element - b.element : a.value - b.value);
        float step = (seat % 2 == 0 ? 0.4f : seat == 1 ? 0.2f : -0.2f) * CW * GGameStatic.ratioCardsPlayers[seat];
        for (int i = 0; i < hand.size; i++) {
            CardGame card = hand.get(i);
            float x = seat % 2 == 0 ? step * i : 0;
            float y = seat % 2 == 0 ? 0 : step * i;
            card.image.toFront();
            card.tileDown.toFront();
            if (atOnce) {
                card.setPosition(x, y);
            } else {
                card.image.addAction(Actions.moveTo(x, y, 0.15f, Interpolation.fastSlow));
                card.tileDown.addAction(Actions.moveTo(x, y, 0.15f, Interpolation.fastSlow));
            }
        }
    }
}
