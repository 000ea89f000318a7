/*
 * Builds mocked Boards from hand sizes and runs Board's no-argument checkEndGame and rankEndGame
 * by reflection. It then checks the returned end code and the seat order left in rankEndGame. The
 * hands hold only nulls, so every expectation rests on hand sizes and on whether the one-tile pile
 * was cleared.
 */
package com.ss.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ss.scenes.GGameStatic;
import org.junit.jupiter.api.Test;

import java.lang.reflect.Method;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;

/**
 * When a game ends and how the seats are ranked, on a board holding hands of given sizes.
 */
class EndGameTest {
    /**
     * Mockito supplies the Board without running its constructor, and cards and tiles are assigned
     * straight onto the mock.
     */
    static Board board(int... sizes) {
        Board board = mock(Board.class);
        board.cards = new Array<>();
        for (int size : sizes) {
            Array<CardGame> hand = new Array<>();
            for (int i = 0; i < size; i++) hand.add(null);
            board.cards.add(hand);
        }
        board.tiles = Array.with(new Vector2(1, 1));
        return board;
    }

    static Object call(Board board, String name) throws Exception {
        Method method = Board.class.getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(board);
    }

    @Test
    void anEmptyHandOrAnEmptyPileEndsTheGame() throws Exception {
        assertEquals(-1, call(board(3, 2, 2, 5), "checkEndGame"));
        assertEquals(3, call(board(3, 2, 2, 0), "checkEndGame"));
        Board emptyPile = board(3, 2, 2, 5);
        emptyPile.tiles.clear();
        assertEquals(1, call(emptyPile, "checkEndGame"));
    }

    @Test
    void seatsRankByHandSizeOrByPairs() throws Exception {
        GGameStatic.modeGame = 1;
        Board single = board(3, 0, 3, 5);
        call(single, "rankEndGame");
        // With sizes 3,0,3,5 the empty seat 1 ranks first, and seats 0 and 2 tie at 3 and stay in
        // seat order.
        assertEquals(Array.with(1, 0, 2, 3), single.rankEndGame);

        GGameStatic.modeGame = 2;
        Board pairs = board(4, 2, 6, 5);
        call(pairs, "rankEndGame");
        // Seats 1 and 3 hold 2+5=7 cards against 4+6=10 for seats 0 and 2, so that pair ranks
        // first and each pair keeps seat order.
        assertEquals(Array.with(1, 3, 0, 2), pairs.rankEndGame);
        Board partners = board(1, 2, 0, 5);
        call(partners, "rankEndGame");
        assertEquals(Array.with(0, 2, 1, 3), partners.rankEndGame);
    }
}
