/*
 * Plays whole games at the card table through the harness: openTable taps start-screen buttons and
 * waits until GGameMain has a board and a card on the table, and untilTurnOf and playAny drive
 * play 0.1 s at a time, answering prompts and dragging the first playable card. When a case needs
 * certain cards, seatHolds and topUp rewrite hands on the loop thread, and they give each extra
 * card a colour and value that match nothing on the table, so only the chosen card can be played.
 * keepComputerSeatsInPlay tops up the computer seats that are waiting, so no game ends early. The
 * tests read Board's fields directly, including the static Board.turnGame.
 */
package com.ss.object;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.effect.SoundEffect;
import com.effect.effectPhep;
import com.ss.GMain;
import com.ss.Harness;
import com.ss.scenes.GGameMain;
import com.ss.scenes.GGameStatic;
import com.ss.scenes.startScene;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Games as a player plays them: the table is opened from the start screen, and at the player's
 * turns the test drags cards; where a case needs certain cards, the test rewrites the hands at the
 * start of the player's turn, before the board looks for playable cards.
 */
class BoardTest extends Harness {
    Board board;

    /**
     * Each button is found by its atlas region name, and 1.2 s (72 frames) pass before the next
     * tap.
     */
    void openTable(Map<String, Object> prefs, String... buttons) throws Exception {
        start(prefs);
        for (String button : buttons) {
            click(find(button));
            advance(1.2f);
        }
        // Allows 3 s for a GGameMain screen with a board, then 2 s for the first card on the
        // table.
        until(3, () -> screen() instanceof GGameMain && field(screen(), "board") != null);
        board = field(screen(), "board");
        until(2, () -> board.cardInTheTable != null);
    }

    /**
     * Plays on for the player until the turn comes round to the seat again with no +2 or +4 still
     * to be drawn: the board has then not yet looked at that seat's cards (it waits at least
     * 0.8 s).
     */
    void untilTurnOf(int seat) throws Exception {
        // away is set once the turn has left the seat, so if the seat already holds the turn, play
        // goes on until the turn comes round again.
        boolean away = false;
        // 1200 rounds of 0.1 s allow up to 120 s of game time.
        for (int i = 0; i < 1200; i++) {
            keepComputerSeatsInPlay();
            CardGame table = board.cardInTheTable;
            // A value-10 card of any element but 100, or an element-9 card of value 0, is taken as
            // a draw still pending, so the turn is not returned on it.
            boolean penalty = (table.value == 10 && table.element != 100) || (table.element == 9 && table.value == 0);
            if (Board.turnGame % 4 != seat) {
                away = true;
            } else if (away && !penalty) {
                return;
            }
            // playAny answers only for seat 0, so on computer turns it does nothing unless a
            // prompt is showing.
            playAny();
            advance(0.1f);
        }
        throw new AssertionError("the turn did not come round");
    }

    /**
     * Tops a computer seat that runs low up to 3 cards while it waits for its turn, so that it
     * cannot play out its hand and end the game before the test is done.
     */
    void keepComputerSeatsInPlay() throws Exception {
        gl(() -> {
            for (int seat = 1; seat < 4; seat++) {
                // Only the computer seats that are not on turn are topped up, so the seat that is
                // playing keeps its hand as the board sees it.
                if (seat != Board.turnGame % 4) topUp(seat, 3);
            }
        });
    }

    void untilPlayerTurn() throws Exception {
        untilTurnOf(0);
    }

    boolean hasGameOver() {
        return find("btBack") != null;
    }

    /**
     * What a player does when asked: picks blue, declines a stack, presses UNO, or plays the first
     * playable card.
     */
    void playAny() throws Exception {
        // The colour and stack prompts are answered before anything else, and each call takes
        // exactly one action.
        for (String button : new String[]{"colorB", "btnVang"}) {
            if (find(button) != null) {
                click(find(button));
                return;
            }
        }
        if (board.unoUp.isTouchable()) {
            click(board.unoUp);
            return;
        }
        // Takes the first card in hand order that is both touchable and visible, and drops it at
        // the table centre.
        for (CardGame card : board.cards.get(0)) {
            if (card.image.isTouchable() && card.image.isVisible()) {
                playCard(card, 640, 360);
                return;
            }
        }
    }

    /**
     * Drags the card by its uncovered left edge, below the direction arrow, to (x, y).
     */
    void playCard(CardGame card, float x, float y) throws Exception {
        gl(() -> {
            // The grab point (10, 120) is in the image's local coordinates, and the drag moves in
            // ten equal steps: from (100, 40) to (640, 360), the fifth step is at (370, 200);
            // fractions are truncated.
            Vector2 at = card.image.localToStageCoordinates(new Vector2(10, 120));
            stage().touchDown((int) at.x, (int) at.y, 0, 0);
            for (int i = 1; i <= 10; i++) {
                stage().touchDragged((int) (at.x + (x - at.x) * i / 10), (int) (at.y + (y - at.y) * i / 10), 0);
            }
            stage().touchUp((int) x, (int) y, 0, 0);
        });
        step(1);
    }

    /**
     * Gives the seat n cards, dropping the last ones or adding cards as topUp does: the one
     * returned plays (element, value) onto the table, the others fit nothing on it.
     */
    CardGame seatHolds(int seat, int n, int element, int value) throws Exception {
        return gl(() -> {
            Array<CardGame> hand = board.cards.get(seat);
            // Extra cards are popped from the end of the hand and hidden.
            while (hand.size > n) {
                hand.pop().setVisible(false);
            }
            topUp(seat, n);
            for (CardGame card : hand) {
                // Each card is rewritten, newly added ones included: the element is the next one
                // after the table colour (4 becomes 1, 2 becomes 3), and the value is one more
                // than the table card's, modulo 10 (9 becomes 0, 10 becomes 1).
                card.element = board.elementInTheTable % 4 + 1;
                card.value = (board.cardInTheTable.value + 1) % 10;
            }
            // Only the first card of the sorted hand gets the requested element and value.
            hand.first().element = element;
            hand.first().value = value;
            return hand.first();
        });
    }

    /**
     * On the GL thread, adds cards laid out as the deal lays them until the seat holds n, each
     * fitting nothing on the table.
     */
    void topUp(int seat, int n) {
        // Builds actors, so it must run on the loop thread; each caller wraps it in gl().
        Array<CardGame> hand = board.cards.get(seat);
        if (hand.size >= n) {
            return;
        }
        while (hand.size < n) {
            CardGame card = new CardGame(board.cardsUnoAtlas, board.game.groupCards.get(seat), board,
                    board.elementInTheTable % 4 + 1, (board.cardInTheTable.value + 1) % 10);
            card.setTouch(Touchable.disabled);
            card.setSize(GGameStatic.ratioCardsPlayers[seat]);
            card.setAlign(Align.center);
            card.setRotation(seat == 1 ? 90 : seat == 3 ? -90 : 0);
            // The back is hidden for seat 0 always, and for seat 2 only in mode 2.
            card.setVisibleTiledown(!(seat == 0 || seat == 2 && GGameStatic.modeGame == 2));
            if (seat == 0) card.addDrag();
            hand.add(card);
        }
        board.handlingCards.sortCards(board.cards, seat, true);
    }

    CardGame playerHolds(int n, int element, int value) throws Exception {
        return seatHolds(0, n, element, value);
    }

    /**
     * Plays the card onto the table once it has risen.
     */
    void play(CardGame card) throws Exception {
        // A card counts as raised when its image y is below -49 and it takes touches; only then
        // does the drop play it.
        until(3, () -> card.image.getY() < -49 && card.image.isTouchable());
        playCard(card, 640, 360);
    }

    /**
     * Gives a seat only plain number cards, so it cannot stack a +2 or +4.
     */
    void noPlusCards(int seat) throws Exception {
        gl(() -> {
            for (CardGame card : board.cards.get(seat)) {
                // Every card becomes element 1 with value 5, so the seat holds no +2 or +4.
                card.element = 1;
                card.value = 5;
            }
        });
    }

    int nextSeat() {
        // The seat after the player is 1 when isRightDirection is set, and 3 otherwise.
        return board.isRightDirection ? 1 : 3;
    }

    int hourglassSeat() {
        for (int seat = 0; seat < 4; seat++) {
            // The hourglass sits 30 px left of a seat's position; -1 means it is at no seat.
            if (board.timerTurn.x == board.positionHourglass.get(seat).x - 30) return seat;
        }
        return -1;
    }

    @Test
    void quickPlayDealsAndTheTurnGoesRound() throws Exception {
        openTable(Map.of(), "btnQuickPlayVn");
        // Quick play sets mode 2, in which seats 0 and 2 play as partners, so both hands are face
        // up.
        assertEquals(2, GGameStatic.modeGame);
        for (int seat = 0; seat < 4; seat++) {
            assertEquals(7, board.cards.get(seat).size);
            boolean faceUp = seat % 2 == 0;
            assertEquals(faceUp, board.cards.get(seat).first().image.isVisible() && !board.cards.get(seat).first().tileDown.isVisible());
        }
        // 108 cards, minus 4 hands of 7 and the one on the table, leaves 79 in the pile.
        assertEquals(108 - 29, board.tiles.size);
        Set<Integer> hourglasses = new HashSet<>();
        // Plays for up to 600 steps (60 s) until the hourglass has been seen at every seat.
        for (int i = 0; i < 600 && hourglasses.size() < 4; i++) {
            for (int seat = 0; seat < 4; seat++) {
                if (board.timerTurn != null && board.timerTurn.x == board.positionHourglass.get(seat).x - 30) hourglasses.add(seat);
            }
            playAny();
            advance(0.1f);
        }
        assertEquals(4, hourglasses.size(), "seen " + hourglasses);
        // The arrow region is found by element minus one: element 3 looks for arrowY.
        assertNotNull(find(GGameStatic.arrowName[board.elementInTheTable - 1]));
    }

    @Test
    void thePlayerPlaysByDraggingOrDraws() throws Exception {
        openTable(Map.of(), "btnClassicmodeVn", "1vs4");
        assertEquals(1, GGameStatic.modeGame);
        assertTrue(board.cards.get(2).first().tileDown.isVisible());
        untilPlayerTurn();
        // The player holds 3 cards: one of the table colour with value 5, and two that match
        // nothing, so only the first is raised.
        CardGame card = playerHolds(3, board.elementInTheTable, 5);
        CardGame other = board.cards.get(0).get(1);
        until(3, () -> card.image.getY() < -49 && card.image.isTouchable());
        assertFalse(other.image.isTouchable());
        // A drop at y 550, away from the centre, leaves the card in hand; the drop at the centre
        // then plays it.
        playCard(card, card.image.getX() + 300, 550);
        advance(0.5f);
        assertTrue(card.image.getY() < -49);
        playCard(card, 640, 360);
        until(1, () -> board.cardInTheTable.element == card.element && board.cardInTheTable.value == 5);
        assertFalse(board.cards.get(0).contains(card, true));

        untilPlayerTurn();
        int size = board.cards.get(0).size;
        // Every card is rewritten to match nothing, so the player cannot play and the board draws
        // one card.
        playerHolds(size, board.elementInTheTable % 4 + 1, (board.cardInTheTable.value + 1) % 10);
        until(3, () -> board.cards.get(0).size == size + 1);
    }

    @Test
    void specialCards() throws Exception {
        openTable(Map.of(), "btnQuickPlayVn");
        untilPlayerTurn();
        int next = nextSeat();
        int other = board.elementInTheTable % 4 + 1;
        // The next seat and seat 2 get three cards each, led by a card of another colour with
        // value 5, and the top four pile cards get that colour and value as well.
        seatHolds(next, 3, other, 5);
        seatHolds(2, 3, other, 5);
        gl(() -> {
            for (int i = 0; i < 4; i++) board.tiles.get(i).set(other, 5);
        });
        play(playerHolds(7, board.elementInTheTable, 10));
        until(1, () -> count(effectPhep.class) > 0);
        // The +2 takes the next seat from 3 cards to 5.
        until(4, () -> board.cards.get(next).size == 5);
        // That seat then draws a card it can't play, and the +2 is not passed on to seat 2.
        until(10, () -> Board.turnGame % 4 == 4 - next);
        assertEquals(4, board.cards.get(2).size);

        untilPlayerTurn();
        int skipped = nextSeat();
        int skippedSize = board.cards.get(skipped).size;
        boolean direction = board.isRightDirection;
        // Value 11 shows a stop region and hands the turn to seat 2; the skipped seat keeps its
        // size, and the direction stays the same.
        play(playerHolds(7, board.elementInTheTable, 11));
        until(1, () -> find("stopB") != null || find("stopG") != null || find("stopY") != null || find("stopR") != null);
        until(3, () -> Board.turnGame % 4 == 2);
        assertEquals(skippedSize, board.cards.get(skipped).size);
        assertEquals(direction, board.isRightDirection);

        untilPlayerTurn();
        // Value 12 flips isRightDirection.
        play(playerHolds(7, board.elementInTheTable, 12));
        until(4, () -> board.isRightDirection != direction);

        untilPlayerTurn();
        // Element 9 with value 1 opens the colour picker; picking colorY sets colour 3, closes the
        // picker and shows arrowY.
        play(playerHolds(7, 9, 1));
        until(3, () -> find("colorY") != null);
        click(find("colorY"));
        assertEquals(3, board.elementInTheTable);
        assertNull(find("colorB"));
        assertNotNull(find("arrowY"));

        untilPlayerTurn();
        int plusFour = nextSeat();
        int plusFourSize = board.cards.get(plusFour).size;
        noPlusCards(plusFour);
        // Element 9 with value 0 and red picked makes the next seat, which holds only plain cards,
        // take 4.
        play(playerHolds(7, 9, 0));
        until(3, () -> find("colorR") != null);
        click(find("colorR"));
        assertEquals(4, board.elementInTheTable);
        until(5, () -> board.cards.get(plusFour).size == plusFourSize + 4);
    }

    @Test
    void thePlayerWhoCanStackAPlusTwoIsAsked() throws Exception {
        openTable(Map.of(), "btnQuickPlayVn");
        // Up to ten rounds: the seat before the player gets a value-10 card of the table colour
        // and the player a value-10 card of element 1, and each round waits up to 5 s for
        // btnKhong.
        for (int i = 0; i < 10 && find("btnKhong") == null; i++) {
            int before = board.isRightDirection ? 3 : 1;
            untilTurnOf(before);
            seatHolds(before, 7, board.elementInTheTable, 10);
            seatHolds(0, 7, 1, 10);
            for (int k = 0; k < 50 && find("btnKhong") == null; k++) {
                advance(0.1f);
            }
        }
        int next = nextSeat();
        int nextSize = board.cards.get(next).size;
        noPlusCards(next);
        click(find("btnKhong"));
        assertNull(find("btnKhong"));
        // After btnKhong, the next seat, which holds no plus cards, ends up 4 cards larger.
        until(6, () -> board.cards.get(next).size == nextSize + 4);
    }

    @Test
    void unoPressedKeepsTheHandUnpressedDrawsTwo() throws Exception {
        openTable(Map.of(), "btnQuickPlayVn");
        untilPlayerTurn();
        // Playing one of two cards leaves a single card, which makes unoUp touchable and sets
        // isShowEffectUno.
        play(playerHolds(2, board.elementInTheTable, 5));
        until(1, () -> board.unoUp.isTouchable());
        assertTrue(GGameMain.isShowEffectUno);
        click(board.unoUp);
        assertFalse(GGameMain.isShowEffectUno);
        advance(4);
        // Pressing UNO in time keeps the hand at one card over the next 4 s.
        assertEquals(1, board.cards.get(0).size);

        untilPlayerTurn();
        int next = nextSeat();
        // This time UNO is not pressed, so the hand goes from 1 card to 3 and unoUp is disabled
        // again.
        play(playerHolds(2, 9, 1));
        until(1, () -> board.unoUp.isTouchable());
        until(5, () -> board.cards.get(0).size == 3);
        assertEquals(Touchable.disabled, board.unoUp.getTouchable());
        // The wild still takes effect, and the turn passes once.
        until(3, () -> find("colorY") != null);
        click(find("colorY"));
        until(3, () -> hourglassSeat() != 0);
        // The hourglass moves to exactly the next seat, showing that the turn passed once.
        assertEquals(next, hourglassSeat());
    }

    @Test
    void anEmptyHandEndsTheGameAndTheBoardPays() throws Exception {
        openTable(Map.of("Mymonney", 1000), "btnClassicmodeVn", "1vs4");
        untilPlayerTurn();
        // Playing the last card wins: coins go from 1000 to 1300 and exp reaches 100.
        play(playerHolds(1, board.elementInTheTable, 5));
        until(4, this::hasGameOver);
        assertEquals(0, (int) board.rankEndGame.first());
        advance(1.5f);
        assertEquals(1300, GMain.prefs.getLong("Mymonney"));
        assertEquals(100, GMain.prefs.getInteger("exp"));

        click(find("btBack"));
        // Leaving the game shows one fullscreen ad and clears the table from the stage.
        assertEquals(1, platform.fullscreenShown);
        assertTrue(screen() instanceof startScene);
        assertNull(find("tileDown"));
        assertFalse(onStage(Timmer.group));
        assertEquals(1, startScene.level);
        assertEquals(37, GMain.prefs.getInteger("exp"));
        assertEquals(1300, GMain.prefs.getLong("Mymonney"));

        click(find("btnQuickPlayVn"));
        advance(1.2f);
        board = field(screen(), "board");
        until(2, () -> board.timeStart != null);
        // The clock is cut to 2 s, and seats 0 and 2 are padded to 20 cards, so time runs out
        // before anyone empties a hand.
        gl(() -> {
            board.timeStart.minute = 0;
            board.timeStart.second = 2;
            topUp(0, 20);
            topUp(2, 20);
        });
        for (int i = 0; i < 600 && !hasGameOver(); i++) {
            playAny();
            advance(0.1f);
        }
        assertTrue(hasGameOver());
        // back at once, before the board pays: the losing pair's flat 50 coins are still saved
        click(find("btBack"));
        // 1350 is the 1300 from before plus the flat 50 coins.
        assertEquals(1350, GMain.prefs.getLong("Mymonney"));
    }

    @Test
    void anEmptyPileEndsTheGameWithTheFewestCardsFirst() throws Exception {
        openTable(Map.of(), "btnQuickPlayVn");
        untilPlayerTurn();
        noPlusCards(nextSeat());
        CardGame card = playerHolds(7, board.elementInTheTable, 10);
        // The pile is cut to one card, so the +2 cannot be fully drawn and the game ends.
        gl(() -> board.tiles.truncate(1));
        play(card);
        until(6, this::hasGameOver);
        Array<Integer> rank = board.rankEndGame;
        // The first two places share parity, so they are partners, and the lower of their hand
        // sizes is the smallest of all four seats.
        assertEquals(rank.get(0) % 2, rank.get(1) % 2);
        int first = Math.min(board.cards.get(rank.get(0)).size, board.cards.get(rank.get(1)).size);
        for (int seat = 0; seat < 4; seat++) {
            assertTrue(first <= board.cards.get(seat).size);
        }
    }

    @Test
    void settingsPauseTheGameAndQuitLeavesNothingBehind() throws Exception {
        openTable(Map.of(), "btnQuickPlayVn");
        click(find("btnSetting"));
        advance(0.6f);
        // While the settings panel is open, the pile size, the turn and the clock text must not
        // change over 8 s.
        int tiles = board.tiles.size;
        int turn = Board.turnGame;
        String time = board.timeStart.timerStart.getText().toString();
        advance(8);
        assertEquals(tiles, board.tiles.size);
        assertEquals(turn, Board.turnGame);
        assertEquals(time, board.timeStart.timerStart.getText().toString());
        click(find("turnOn"));
        assertTrue(SoundEffect.mute);
        click(find("turnOff"));
        assertFalse(SoundEffect.mute);
        click(find("closeFrm"));
        advance(0.6f);
        assertNull(find("settingingameVn"));
        // After the panel closes, plays for up to 300 steps (30 s) until the turn moves on.
        for (int i = 0; i < 300 && turn == Board.turnGame; i++) {
            playAny();
            advance(0.1f);
        }
        assertTrue(turn != Board.turnGame);

        click(find("btnSetting"));
        advance(0.6f);
        click(find("btnquitVn"));
        advance(1.2f);
        // Quitting returns to the start screen with no card backs, no settings panel and the
        // Timmer group off the stage.
        assertTrue(screen() instanceof startScene);
        assertNull(find("tileDown"));
        assertNull(find("settingingameVn"));
        assertFalse(onStage(Timmer.group));
    }

    @Test
    void whatTheStoreSetInUseShowsInTheNextGame() throws Exception {
        // These prefs mark store items as bought and in use: the table then shows bg2 instead of
        // bg, seat 1's card back is the 02 image, and medal3 is on show.
        openTable(Map.of("bg2", true, "inUsedBg2", true, "card3", true, "inUsedCard3", true, "uno5", true, "inUsedItem5", true),
                "btnQuickPlayVn");
        assertNotNull(find("bg2"));
        assertNull(find("bg"));
        assertSame(board.cards.get(1).first().tileDown, find("02"));
        assertNotNull(find("medal3"));
    }
}
