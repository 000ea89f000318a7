/*
 * Runs a four-seat card round in which seat 0 is the local player and seats 1 to 3 are played
 * automatically. Most steps are chained through timeouts on the board group. The constructor
 * builds the hands, draw pile, animations and avatars, and deals after half a second. Once
 * doneRenderStart is called, the loop runs getCard, getCard2, then moveCard or addCard, then
 * animationCard, rightPositionCards and handLingCardInTheTable, which applies the table card's
 * effect, moves turnGame and calls getCard again. The shared state is the static turnGame (read
 * modulo 4), the direction flag, the table card with its active element, and the pending penalty
 * cardsBonus.
 */
package com.ss.object;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.effect.SoundEffect;
import com.effect.effectPhep;
import com.ss.GMain;
import com.ss.core.exSprite.GShapeSprite;
import com.ss.core.util.GLayer;
import com.ss.core.util.GLayerGroup;
import com.ss.core.util.GStage;
import com.ss.core.util.GUI;
import com.ss.object.staticObject.HandlingCards;
import com.ss.object.staticObject.Rules;
import com.ss.scenes.GGameMain;
import com.ss.scenes.GGameStatic;

import static com.badlogic.gdx.scenes.scene2d.Touchable.disabled;
import static com.badlogic.gdx.scenes.scene2d.Touchable.enabled;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.effect.SoundEffect.changeDir;
import static com.effect.SoundEffect.laugh1;
import static com.effect.SoundEffect.laugh2;
import static com.effect.SoundEffect.laugh3;
import static com.effect.SoundEffect.nope;
import static com.effect.SoundEffect.panelOut;
import static com.effect.SoundEffect.select;
import static com.ss.commons.Tweens.setTimeout;
import static com.ss.core.action.exAction.GSimpleAction.simpleAction;
import static com.ss.object.BoardConfig.CW;

public class Board {
    /**
     * turnGame grows without bound in the incrementing direction and wraps only from -1 to 3 in
     * the other, so each seat lookup reduces it modulo 4. Being static, it is shared by every
     * Board instance.
     */
    public static int turnGame; //vi tri game hien tai
    /**
     * For a wild table card (element 9) the automatic paths draw this at random from 1 to 4;
     * otherwise it copies the table card's element. showArrow indexes arrowName with it minus one.
     */
    public int elementInTheTable;
    /**
     * Counts the cards drawn so far in a multi-card draw; completeAddCard resets it to 0 once it
     * reaches the requested count.
     */
    int numberAddCard = 0; //so luong bai can rut so vong player
    /**
     * Pending +2/+4 penalty. It grows as penalty cards are stacked and is reset to 0 as soon as
     * the seat that cannot answer starts drawing it.
     */
    int cardsBonus = 0;// so bai can rut khi bi +
    /**
     * One flag per seat, set only for the seat whose arrow and hourglass were last started, so
     * runArrowAnimation does not restart them when the same seat acts again.
     */
    boolean[] flagArrowAni = {false, false, false, false};
    /**
     * Keeps the hourglass loop in animation() running; runArrowAnimation clears it before
     * replacing the hourglass.
     */
    boolean timerFlag = false;
    /**
     * True makes the turn advance by incrementing turnGame; false decrements it.
     */
    boolean isRightDirection = true;// chiều kim đồng hồ
    /**
     * isUno marks the player's open UNO window; isUnoBtnClick records a press inside it and is
     * read and reset by unoBtnClick.
     */
    boolean isUno = false, isUnoBtnClick = false;
    Array<Image> unoImage;
    Image unoDown, unoUp, arrowUp, arrowBottom, alert, btnY, btnN;
    /**
     * Per seat, keeps AnimationUnoImage looping; addCard clears it when that hand grows back to
     * two cards.
     */
    boolean[] unoImageFlag = {false, false, false, false};
    Timmer timeStart;
    TimerUno timeUno;
    effectPhep effectPhep1;
    Array<animation> arrowTurn;
    animation timerTurn, phep2, phep4, changeColor;
    CardGame cardInTheTable;
    TextureAtlas cardsUnoAtlas;
    /**
     * Hands by seat, with index 0 being the local player.
     */
    Array<Array<CardGame>> cards;
    /**
     * tiles is the draw pile, drawn from the front; its entries go to CardGame in the argument
     * slots moveCard uses for element and value. positionHourglass holds one hourglass spot per
     * seat.
     */
    Array<Vector2> tiles, positionHourglass;
    GLayerGroup group;
    Rules rules;
    GGameMain game;
    Group groupBtnUno, groupAni;
    BoardConfig cfg;
    Array<Integer> idAvatar;
    Array<Integer> listMedal;
    Array<Integer> rankEndGame;
    /**
     * Last playable set computed for the current seat; the No button in showAlert plays the entry
     * at the index it was given.
     */
    Array<CardGame> cardsAvailable;
    HandlingCards handlingCards;

    /**
     * The order matters: init creates the hand arrays and tiles before HandlingCards fills tiles
     * in shuffleCards. Dealing is deferred half a second through a timeout on the board group,
     * after the animations, avatars and UNO widgets have been added.
     */
    public Board(TextureAtlas atlas, GLayerGroup group, GGameMain gameMain) {
        cardsUnoAtlas = atlas;
        this.group = group;
        this.rules = new Rules();
        game = gameMain;
        init();
        handlingCards = new HandlingCards(cardsUnoAtlas, this.group, this);
        // The starting seat is uniform over 0 to 3.
        turnGame = (int) Math.floor(Math.random() * 4);
        shuffleCards();
        initAnimation();
        initAvatar();
        initPositionHourglass();

        initBtnUno();
        initUnoImage();
        setTimeout(group, 0.5f, () -> {
            renderCards();
        });
    }

    /**
     * Hourglass spots indexed by seat, in the 0 to 3 order that runArrowAnimation reads them.
     */
    private void initPositionHourglass() {
        positionHourglass = new Array<>();
        Vector2 p1 = new Vector2(220, 480);
        Vector2 p2 = new Vector2(100, 380);
        Vector2 p3 = new Vector2(300, 60);
        Vector2 p4 = new Vector2(1150, 450);
        positionHourglass.add(p1, p2, p3, p4);
    }

    /**
     * The UNO button is two images placed at the same bottom-right spot; unoDown is added first,
     * so it lies under unoUp.
     */
    private void initBtnUno() {
        groupBtnUno = new Group();
        group.addActor(groupBtnUno);
        unoDown = GUI.createImage(cardsUnoAtlas, "down");
        unoUp = GUI.createImage(cardsUnoAtlas, "up");
        groupBtnUno.addActor(unoDown);
        groupBtnUno.addActor(unoUp);
        // 20 pixel from bottom right corner
        unoDown.setPosition(GMain.screenWidth - unoDown.getWidth() - 20, GMain.screenHeight - unoDown.getHeight() - 20);
        unoUp.setPosition(GMain.screenWidth - unoUp.getWidth() - 20, GMain.screenHeight - unoUp.getHeight() - 20);

        // The button starts untouchable. moveCard enables it only when the player is down to one
        // card, and unoBtnClick disables it again after 3.5 s.
        unoUp.setTouchable(disabled);

        unoUp.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Hiding unoUp while it is pressed exposes unoDown underneath; touchUp shows unoUp
                // again.
                unoUp.setVisible(false);
                unoUp.setTouchable(disabled);
                SoundEffect.Play(SoundEffect.uno);
                // Starts the looping UNO badge for seat 0 and records the press for unoBtnClick to
                // read when the window closes.
                unoImageFlag[0] = true;
                AnimationUnoImage(unoImage.get(0), 0);
                GGameMain.isShowEffectUno = false;
                isUnoBtnClick = true;
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                unoUp.setVisible(true);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    /**
     * The three effect animations sit in groupAni on the top layer and start stopped.
     * animationCard starts phep4, phep2 or changeColor according to the table card.
     */
    private void initAnimation() {
        groupAni = new Group();
        group.addActor(groupAni);
        GStage.addToLayer(GLayer.top, groupAni);

        phep2 = new animation(GMain.screenWidth / 2, GMain.screenHeight / 2, "phep2", 7, 2, 0.05f, false);
        phep4 = new animation(GMain.screenWidth / 2, GMain.screenHeight / 2, "phep4", 7, 2, 0.05f, false);
        changeColor = new animation(GMain.screenWidth / 2 - 50, GMain.screenHeight / 2 - 50, "changeColor", 6, 3, 0.05f, false);

        groupAni.addActor(phep2);
        groupAni.addActor(phep4);
        groupAni.addActor(changeColor);
        phep2.stop();
        phep4.stop();
        changeColor.stop();
        initAnimationArrow();
    }

    /**
     * Eight arrows: indices 0 to 3 serve the decrementing direction and 4 to 7 the incrementing
     * one, each indexed by seat. The two sets differ in their last constructor argument.
     */
    private void initAnimationArrow() {
        arrowTurn = new Array<>();
        animation a1 = new animation(450, 400, "arrowTurn0", 7, 1, 0.08f, false);
        animation a2 = new animation(500, 200, "arrowTurn1", 7, 1, 0.08f, false);
        animation a3 = new animation(800, 200, "arrowTurn2", 7, 1, 0.08f, false);
        animation a4 = new animation(750, 500, "arrowTurn3", 7, 1, 0.08f, false);
        animation a5 = new animation(800, 500, "arrowTurn0", 7, 1, 0.08f, true);
        animation a6 = new animation(400, 550, "arrowTurn3", 7, 1, 0.08f, true);
        animation a7 = new animation(450, 200, "arrowTurn2", 7, 1, 0.08f, true);
        animation a8 = new animation(800, 200, "arrowTurn1", 7, 1, 0.08f, true);
        group.addActor(a1);
        group.addActor(a2);
        group.addActor(a3);
        group.addActor(a4);
        group.addActor(a5);
        group.addActor(a6);
        group.addActor(a7);
        group.addActor(a8);
        a1.stop();
        a2.stop();
        a3.stop();
        a4.stop();
        a5.stop();
        a6.stop();
        a7.stop();
        a8.stop();
        arrowTurn.add(a1, a2, a3, a4);
        arrowTurn.add(a5, a6, a7, a8);
    }

    private void runArrowAnimation() {
        // An offset of 4 selects the second set of arrows when turnGame increments.
        int start = (isRightDirection) ? 4 : 0;
        // Skipped when this seat is already flagged, for example when a player draws a playable
        // card and getCard runs again for the same seat.
        if (!flagArrowAni[turnGame % 4]) {
            SoundEffect.Play(panelOut);
            // The old hourglass loop stops once timerTurn no longer holds its actor.
            timerFlag = false;
            if (timerTurn != null)
                timerTurn.remove();
            // The new hourglass is placed at the current seat's spot from positionHourglass.
            timerTurn = new animation(positionHourglass.get(turnGame % 4).x, positionHourglass.get(turnGame % 4).y, "timerTurn", 17, 1, 0.1f, false);
            group.addActor(timerTurn);
            // Set only after the old hourglass has been removed and replaced, so only the new
            // actor passes the identity check in animation().
            timerFlag = true;
            animation(timerTurn);

            arrowTurn.get(turnGame % 4 + start).start();
            // Clears every other seat's flag so that each of them can restart its arrow on its
            // next turn.
            for (int i = 0; i < 4; i++) {
                if (i == turnGame % 4)
                    flagArrowAni[i] = true;
                else
                    flagArrowAni[i] = false;
            }
        }
    }

    /**
     * Replays the animation every 0.7 s for as long as timerFlag stays true and a is still the
     * current hourglass.
     */
    private void animation(animation a) {
        a.start();
        setTimeout(group, 0.7f, () -> {
            // The identity check stops a superseded hourglass even after timerFlag has been set
            // true again for its replacement.
            if (timerFlag && a == timerTurn)
                animation(a);
        });
    }

    /**
     * Four UNO badges, one per seat, created hidden: 0.7 scale for the player and 0.5 for the
     * others.
     */
    private void initUnoImage() {
        unoImage = new Array<Image>();
        Image imgUno1 = GUI.createImage(cardsUnoAtlas, "uno");
        Image imgUno2 = GUI.createImage(cardsUnoAtlas, "uno");
        Image imgUno3 = GUI.createImage(cardsUnoAtlas, "uno");
        Image imgUno4 = GUI.createImage(cardsUnoAtlas, "uno");
        unoImage.add(imgUno1, imgUno2, imgUno3, imgUno4);

        createUnoImage(imgUno1, group, 160, 630, 0.7f, 0.7f, Align.center, Align.center, false);
        createUnoImage(imgUno2, group, 50, 250, 0.5f, 0.5f, Align.center, Align.center, false);
        createUnoImage(imgUno3, group, 390, 60, 0.5f, 0.5f, Align.center, Align.center, false);
        createUnoImage(imgUno4, group, 1100, 330, 0.5f, 0.5f, Align.center, Align.center, false);
    }

    private void AnimationUnoImage(Image image, int a) {
        image.setScale(0.3f);
        // Each pass grows the badge from 0.3 to full scale in 0.5 s; the closing step restarts it
        // only while unoImageFlag[a] is still set.
        image.addAction(Actions.sequence(
                Actions.scaleTo(1f, 1f, 0.5f, Interpolation.linear),
                simpleAction((delta, self) -> {
                    if (unoImageFlag[a]) {
                        image.setVisible(unoImageFlag[a]);
                        AnimationUnoImage(image, a);
                    }
                    return true;
                })
        ));
    }

    /**
     * Scales the size by the two ratios, then applies the given alignment, origin and visibility.
     */
    private void createUnoImage(Image image, Group group, float x, float y, float ratioW, float ratioH, int align, int ori, boolean vis) {
        group.addActor(image);
        image.setPosition(x, y);
        image.setSize(image.getWidth() * ratioW, image.getHeight() * ratioH);
        image.setAlign(align);
        image.setOrigin(ori);
        image.setVisible(vis);
    }

    /**
     * Four empty hands in seat order 0 to 3. tiles stays empty until shuffleCards fills it.
     */
    private void init() {
        tiles = new Array<Vector2>();
        Array<CardGame> cards0 = new Array<CardGame>();
        Array<CardGame> cards1 = new Array<CardGame>();
        Array<CardGame> cards2 = new Array<CardGame>();
        Array<CardGame> cards3 = new Array<CardGame>();
        cards = new Array<Array<CardGame>>();
        cards.add(cards0, cards1, cards2, cards3);
    }

    private void shuffleCards() {
        handlingCards.shuffleCards(tiles);
    }

    private void renderCards() {
        handlingCards.distributeCards(cards, tiles, game.positionCards, game.groupCards);
    }

    public void doneRenderStart() {
        // A wild first card (element 9) gets a random colour from 1 to 4.
        cardInTheTable = handlingCards.getCardInTheTable();
        if (cardInTheTable.element == 9)
            elementInTheTable = (int) Math.floor(Math.random() * 4 + 1);
        else
            elementInTheTable = cardInTheTable.element;
        Gdx.app.log("debug", "render cards done!!! turn: " + turnGame + " element: " + elementInTheTable);
        // Player cards become draggable but stay untouchable until getCard2 enables the playable
        // ones.
        for (CardGame cg : cards.get(0)) {
            cg.addDrag();
        }
        for (CardGame cg : cards.get(0)) {
            cg.setTouch(disabled);
        }
        timeStart = new Timmer(this, GMain.screenWidth - 200, 20, "timer");
        startGame();
    }

    private void startGame() {
        getCard();
    }

    /**
     * Arrows from an earlier call are removed first so they do not pile up on the board group.
     */
    private void showArrow() {
        if (arrowBottom != null)
            arrowBottom.remove();
        if (arrowUp != null)
            arrowUp.remove();

        // elementInTheTable must be 1 to 4 here, since arrowName is indexed with it minus one.
        arrowUp = GUI.createImage(cardsUnoAtlas, GGameStatic.arrowName[elementInTheTable - 1]);
        arrowBottom = GUI.createImage(cardsUnoAtlas, GGameStatic.arrowName[elementInTheTable - 1]);
        group.addActor(arrowUp);
        group.addActor(arrowBottom);

        arrowUp.setSize(arrowUp.getWidth() * 0.25f, arrowUp.getHeight() * 0.2f);
        arrowBottom.setSize(arrowBottom.getWidth() * 0.25f, arrowBottom.getHeight() * 0.2f);

        arrowUp.setAlign(Align.center);
        arrowBottom.setAlign(Align.center);

        arrowUp.setPosition(GMain.screenWidth / 2 - 30, GMain.screenHeight / 2 - 100, Align.center);
        arrowBottom.setPosition(GMain.screenWidth / 2 - 30 + arrowBottom.getWidth(), GMain.screenHeight / 2 + 200, Align.center);

        // A scale of -1 on both axes turns arrowBottom half a turn. For the decrementing
        // direction, both arrows are mirrored on X and shifted by their width so they stay in the
        // same place.
        arrowBottom.setScale(-1);
        if (!isRightDirection) {
            arrowUp.setScaleX(-1);
            arrowBottom.setScaleX(1);
            arrowUp.setX(arrowUp.getX() + arrowUp.getWidth());
            arrowBottom.setX(arrowBottom.getX() - arrowBottom.getWidth());
        }
    }

    private void getCard() {
        // Shows the turn arrow and hourglass, then waits 0.7 s before the seat acts.
        runArrowAnimation();
        setTimeout(group, 0.7f, () -> {
            getCard2();
        });
    }

    private void getCard2() {
        // An automatic seat draws one card if nothing fits; otherwise it plays a card chosen
        // uniformly at random from the playable set.
        if (turnGame % 4 != 0) {
            Timmer.setPause(false);
            cardsAvailable = rules.getAvailableCards(cards.get(turnGame % 4), cardInTheTable, elementInTheTable);
            if (cardsAvailable.size == 0)
                takeCards();
            else {
                int index = (int) Math.floor(Math.random() * cardsAvailable.size);
                moveCard(cardsAvailable.get(index));
            }
        } else {
            Timmer.setPause(true);
            cardsAvailable = rules.getAvailableCards(cards.get(0), cardInTheTable, elementInTheTable);
            // With no playable card, the player's draw is left to game.addCardPlayer.
            if (cardsAvailable.size == 0) {
                game.addCardPlayer();
            } else {
                // Only the playable cards accept touch, and upAvailableCards then shifts them out
                // of the hand.
                for (CardGame cg : cards.get(0)) {
                    cg.setTouch(disabled);
                }
                for (CardGame cg : cardsAvailable) {
                    cg.setTouch(enabled);
                }
                upAvailableCards(0);
            }
        }
    }

    /**
     * Recomputes the playable set for the seat. For the player, it moves each playable card and
     * its back by -50 on y over 0.15 s; downAvailableCards applies the opposite +50 shift.
     */
    private void upAvailableCards(int id) {
        cardsAvailable.clear();
        cardsAvailable = rules.getAvailableCards(cards.get(id % 4), cardInTheTable, elementInTheTable);
        if (id == 0) {
            for (CardGame cg : cardsAvailable) {
                cg.image.addAction(Actions.moveBy(0, -50, 0.15f, Interpolation.fastSlow));
                cg.tileDown.addAction(Actions.moveBy(0, -50, 0.15f, Interpolation.fastSlow));
            }
        }
    }

    private void downAvailableCards(int id) {
        if (id == 0) {
            for (CardGame cg : cardsAvailable) {
                cg.image.addAction(Actions.moveBy(0, 50, 0.15f, Interpolation.fastSlow));
                cg.tileDown.addAction(Actions.moveBy(0, 50, 0.15f, Interpolation.fastSlow));
            }
        }
    }

    private void takeCards() {
        // A single draw (n = 0), so completeAddCard later checks whether the drawn card can be
        // played at once.
        addCard(turnGame % 4, 0, true);
    }

    /**
     * Returns the local position of the next slot in a hand, using the same spacing as
     * rightPositionCards; z is the card rotation. Example: seat 0 holding 5 cards gives x = 0.4 *
     * CW * 5 * ratio, the sixth slot. Seats 1 and 3 step along y instead, with seat 3 negative.
     */
    private Vector3 positionAddCard(int index) {
        float x = 0;
        float y = 0;
        float z = 0;
        if (index == 0) {
            x = 0.4f * CW * cards.get(index).size * GGameStatic.ratioCardsPlayers[index];
        } else if (index == 1) {
            y = 0.2f * CW * cards.get(index).size * GGameStatic.ratioCardsPlayers[index];
            z = 90;
        } else if (index == 2) {
            x = 0.4f * CW * cards.get(index).size * GGameStatic.ratioCardsPlayers[index];
        } else if (index == 3) {
            y = 0.2f * -1 * CW * cards.get(index).size * GGameStatic.ratioCardsPlayers[index];
            z = -90;
        }
        return new Vector3(x, y, z);
    }

    /**
     * Deals the top pile card to seat id. cardAdd is a face-down copy that flies from the board;
     * cardMove is the real card, added to the hand hidden and revealed in completeAddCard. With
     * the draw pile empty, the game ends instead.
     */
    private void addCard(int id, int n, boolean next) {
        // With an empty pile, the end check inside rightPositionCards always returns a seat, so
        // the game ends instead of drawing.
        if (tiles.size == 0) {
            rightPositionCards(id % 4, false);
            return;
        }
        // cardAdd flies on the board group and cardMove belongs to the seat's group. Both are
        // built from the front pile entry, which is removed only after both exist.
        CardGame cardAdd = new CardGame(cardsUnoAtlas, group, this, (int) tiles.get(0).x, (int) tiles.get(0).y);
        CardGame cardMove = new CardGame(cardsUnoAtlas, game.groupCards.get(id % 4), this, (int) tiles.get(0).x, (int) tiles.get(0).y);
        if (id % 4 != 0) {
            cardMove.setTouch(disabled);
        } else {
            cardMove.addDrag();
            cardMove.setTouch(disabled);
        }
        tiles.removeIndex(0);
        // Computed before the add on the next line, so the slot index equals the old hand size.
        Vector3 pos = positionAddCard(id % 4);
        cards.get(id % 4).add(cardMove);
        // Back at two cards the seat no longer has UNO, so its badge is hidden and its loop stops.
        if (cards.get(id % 4).size == 2) {
            unoImage.get(id % 4).setVisible(false);
            unoImageFlag[id % 4] = false;
        }
        cardMove.setVisible(false);
        cardMove.setSize(GGameStatic.ratioCardsPlayers[id % 4]);
        cardMove.setAlign(Align.center);
        cardMove.setPosition(pos.x, pos.y);
        cardMove.setRotation(pos.z);

        cardAdd.setSize(GGameStatic.ratioCardsPlayers[id % 4]);
        cardAdd.setAlign(Align.center);
        cardAdd.setRotation(cardMove.image.getRotation());
        // The player's draws, and those of seat 2 in mode 2, fly face up.
        if (id % 4 == 0 || (id % 4 == 2 && GGameStatic.modeGame == 2)) {
            cardAdd.setVisibleTiledown(false);
        }
        SoundEffect.Play(SoundEffect.throwCard);
        // Both the face and the back move to the slot's board position: the seat group's position
        // plus the card's local position.
        cardAdd.image.addAction(sequence(Actions.moveTo(game.groupCards.get(id % 4).getX() + cardMove.image.getX(), game.groupCards.get(id % 4).getY() + cardMove.image.getY(), 0.15f, Interpolation.fastSlow),
                simpleAction((delta, self) -> {
                    return true;
                })));
        cardAdd.tileDown.addAction(sequence(Actions.moveTo(game.groupCards.get(id % 4).getX() + cardMove.image.getX(), game.groupCards.get(id % 4).getY() + cardMove.image.getY(), 0.15f, Interpolation.fastSlow),
                simpleAction((delta, self) -> {
                    // Only the back's sequence calls completeAddCard, so it runs once per drawn
                    // card.
                    completeAddCard(cardAdd, cardMove, n, next);
                    return true;
                })));
    }

    private void completeAddCard(CardGame cardAdd, CardGame cardMove, int n, boolean next) {
        // This uses turnGame rather than the seat given to addCard, so draws are expected to
        // belong to the current seat.
        cardAdd.setVisible(false);
        if ((turnGame % 4 == 0) || (turnGame % 4 == 2 && GGameStatic.modeGame == 2))
            cardMove.setVisibleImage(true);
        else
            cardMove.setVisibleTiledown(true);
        if ((turnGame % 4 == 0) || (turnGame % 4 == 2 && GGameStatic.modeGame == 2))
            handlingCards.sortCards(cards, turnGame % 4, false);
        Gdx.app.log("debug_board_293", "numberAddCArd: " + numberAddCard);
        // Single draw: after 1 s the same seat plays again through getCard if check2Card accepts
        // the drawn card; otherwise the table-card handling moves the turn on.
        if (n == 0) {
            setTimeout(group, 1f, () -> {
                if (rules.check2Card(cardMove, cardInTheTable, elementInTheTable)) {
                    getCard();
                } else {
                    handLingCardInTheTable();
                }
            });
        } else {
            // Multi-draw: each finished card bumps the counter. Below the target, the next card is
            // drawn 0.5 s later. For example, with n = 4 addCard runs four times, and getCard
            // follows the fourth card only when next is true.
            numberAddCard++;
            if (numberAddCard >= n) {
                numberAddCard = 0;
                cardsAvailable.clear();
                showArrow();
                // Once a +2/+4 penalty is drawn, the table card's element and value are overwritten
                // with 100 so it is not applied again, while elementInTheTable keeps the active
                // colour. The UNO penalty (next false) leaves the player's own card to take effect.
                if (next) {
                    cardInTheTable.element = 100;
                    cardInTheTable.value = 100;
                }

                // time is 1 to 20, so an automatic seat waits 0.1 to 2.0 s and the player 0.5 s.
                int time = (int) Math.floor(Math.random() * 20 + 1);
                float deta = 0.5f;
                if (turnGame % 4 != 0)
                    deta = time / 10f;
                setTimeout(group, deta, () -> {
                    // When next is false the turn is left to the caller; unoBtnClick schedules
                    // animationCard itself, which passes the turn.
                    if (next) {
                        getCard();
                    }
                });
            } else {
                setTimeout(group, 0.5f, () -> {
                    // Passing the raw turnGame works because addCard reduces it modulo 4.
                    addCard(turnGame, n, next);
                });
            }
        }
    }

    public void moveCard(CardGame cardMove) {
        // Plays a card for the current seat. The hand card is removed and hidden, and a new
        // face-up copy built from its element and value flies from its place to the centre and
        // becomes cardInTheTable.
        for (CardGame cg : cards.get(turnGame % 4)) {
            cg.setTouch(disabled);
        }
        SoundEffect.Play(SoundEffect.throwCard);
        Gdx.app.log("debug", "turn: " + (turnGame % 4));
        cards.get(turnGame % 4).removeValue(cardMove, true);
        CardGame cardAdd = new CardGame(cardsUnoAtlas, group, this, cardMove.element, cardMove.value);
        cardAdd.setTouch(disabled);
        cardAdd.setVisibleTiledown(false);
        cardAdd.setPosition(game.groupCards.get(turnGame % 4).getX() + cardMove.image.getX(), game.groupCards.get(turnGame % 4).getY() + cardMove.image.getY());
        cardMove.setVisible(false);
        cardAdd.setSize(0.6f);
        cardAdd.setAlign(Align.center);
        // floor(random * 90 - 90) gives a whole angle from -90 to -1 degrees.
        cardAdd.rotationCard((float) Math.floor(Math.random() * 90 - 90), 0.15f, Interpolation.linear);
        cardInTheTable = cardAdd;
        // An automatic wild gets its random colour here, before the flight ends.
        if (cardInTheTable.element == 9)
            elementInTheTable = (int) Math.floor(Math.random() * 4 + 1);
        else
            elementInTheTable = cardInTheTable.element;
        cardAdd.image.addAction(sequence(Actions.moveTo(GGameStatic.positionCenter.x, GGameStatic.positionCenter.y, 0.15f, Interpolation.fastSlow),
                simpleAction((delta, self) -> {
                    // With the player down to one card, the UNO button opens and unoBtnClick
                    // settles the outcome before the card's effect is shown.
                    if (turnGame % 4 == 0 && cards.get(0).size == 1) {
                        unoUp.setTouchable(enabled);
                        isUno = true;
                        GGameMain.isShowEffectUno = true;
                        game.effectLoop();
                        timeUno = new TimerUno(this, GMain.screenWidth - 65, GMain.screenHeight - 140);
                        unoBtnClick();
                    } else {
                        // Automatic seats call UNO themselves as soon as they hold one card.
                        if (cards.get(turnGame % 4).size == 1) {
                            SoundEffect.Play(SoundEffect.uno);
                            unoImageFlag[turnGame % 4] = true;
                            AnimationUnoImage(unoImage.get(turnGame % 4), turnGame % 4);
                        }
                        animationCard();
                    }
                    return true;
                })
        ));
    }

    private void unoBtnClick() {
        // After 3.5 s the window closes. A press lets the card's effect run at once. Without a
        // press, the hand is re-laid, two penalty cards are drawn with next false so the draw does
        // not call getCard, and animationCard runs 1.3 s later.
        setTimeout(group, 3.5f, () -> {
            unoUp.setTouchable(disabled);
            GGameMain.isShowEffectUno = false;
            isUno = false;
            if (isUnoBtnClick) {
                isUnoBtnClick = false;
                animationCard();
            } else {
                rightPositionCards(0, false);
                setTimeout(group, 0.2f, () -> {
                    addCard(0, 2, false);
                });
                setTimeout(group, 1.3f, () -> {
                    animationCard();
                });
            }
        });
    }

    private void animationCard() {
        // Shows an effect for the table card, then after its length calls rightPositionCards with
        // b true, which leads to handLingCardInTheTable. Cards of another value, including one set
        // to 100, go straight on.
        Group group1 = new Group();
        GStage.addToLayer(GLayer.ui, group1);
        if (cardInTheTable.value == 0 && cardInTheTable.element == 9) {
            // laugh2 when no penalty is pending, laugh3 otherwise.
            SoundEffect.Play((cardsBonus == 0) ? laugh2 : laugh3);
            GShapeSprite sp2 = new GShapeSprite();
            // The rectangle starts half a screen left and up and is twice the screen in each
            // direction, so it shades the whole view at 0.7 alpha.
            sp2.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            sp2.setColor(0, 0, 0, 0.7f);
            group1.addActor(sp2);
            effectPhep1 = new effectPhep(0, GMain.screenWidth / 2, GMain.screenHeight / 2, group1);
            group1.addActor(effectPhep1);
            effectPhep1.start();
            phep4.start();
            setTimeout(group, 0.9f, () -> {
                rightPositionCards(turnGame % 4, true);
                group1.clear();
            });
        } else if (cardInTheTable.value == 1 && cardInTheTable.element == 9) {
            GShapeSprite sp2 = new GShapeSprite();
            sp2.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            sp2.setColor(0, 0, 0, 0.7f);
            group1.addActor(sp2);
            changeColor.start();
            setTimeout(group, 1.1f, () -> {
                rightPositionCards(turnGame % 4, true);
                group1.clear();
            });
        } else if (cardInTheTable.value == 10) {
            // laugh1 with no pending penalty, laugh2 with exactly 2 pending, laugh3 otherwise.
            SoundEffect.Play((cardsBonus == 0) ? laugh1 : (cardsBonus == 2) ? laugh2 : laugh3);
            GShapeSprite sp2 = new GShapeSprite();
            sp2.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            sp2.setColor(0, 0, 0, 0.7f);
            group1.addActor(sp2);
            effectPhep1 = new effectPhep(cardInTheTable.element, GMain.screenWidth / 2, GMain.screenHeight / 2, group1);
            group1.addActor(effectPhep1);
            effectPhep1.start();
            phep2.start();
            setTimeout(group, 0.9f, () -> {
                rightPositionCards(turnGame % 4, true);
                group1.clear();
            });
        } else if (cardInTheTable.value == 11) {
            SoundEffect.Play(nope);
            GShapeSprite sp2 = new GShapeSprite();
            sp2.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            sp2.setColor(0, 0, 0, 0.7f);
            group1.addActor(sp2);
            // The effect variant is offset by the card's element: +0 for value 10, +4 for 11, +8
            // for 12, while the 9/0 card uses variant 0.
            effectPhep1 = new effectPhep(cardInTheTable.element + 4, GMain.screenWidth / 2, GMain.screenHeight / 2, group1);
            group1.addActor(effectPhep1);
            effectPhep1.start();
            animationStopTurn(cardInTheTable.element);
            setTimeout(group, 1.15f, () -> {
                rightPositionCards(turnGame % 4, true);
                group1.clear();
            });
        } else if (cardInTheTable.value == 12) {
            SoundEffect.Play(changeDir);
            GShapeSprite sp2 = new GShapeSprite();
            sp2.createRectangle(true, -GMain.screenWidth / 2, -GMain.screenHeight / 2, GMain.screenWidth * 2, GMain.screenHeight * 2);
            sp2.setColor(0, 0, 0, 0.7f);
            group1.addActor(sp2);
            effectPhep1 = new effectPhep(cardInTheTable.element + 8, GMain.screenWidth / 2, GMain.screenHeight / 2, group1);
            group1.addActor(effectPhep1);
            effectPhep1.start();
            setTimeout(group, 2f, () -> {
                rightPositionCards(turnGame % 4, true);
                group1.clear();
            });
        } else
            rightPositionCards(turnGame % 4, true);
    }

    private void rankEndGame() {
        // In mode 2, seats 0 and 2 and seats 1 and 3 rank as pairs, and the pair holding the
        // smallest hand goes first. Ties go to the lower seat because the comparison is strict.
        rankEndGame = new Array<>();
        if (GGameStatic.modeGame == 2) {
            int k = 0;
            for (int i = 1; i < 4; i++) {
                if (cards.get(i).size < cards.get(k).size) {
                    k = i;
                }
            }
            if (k % 2 == 0) {
                rankEndGame.add(0, 2, 1, 3);
            } else {
                rankEndGame.add(1, 3, 0, 2);
            }
        } else {
            // Otherwise seats are ordered by hand size through three minimum searches, and the
            // fourth is the seat left over. Example: sizes [3, 0, 5, 2] give 1, then 3, then 0,
            // then 2.
            int minPos = 0;
            for (int i = 1; i < 4; i++) {
                if (cards.get(i).size < cards.get(minPos).size) {
                    minPos = i;
                }
            }
            rankEndGame.add(minPos);
            // Seeds each search with the first seat not yet ranked, so an already ranked seat
            // cannot win by default.
            int secondMinPos = 0;
            for (int i = 0; i < 4; i++) {
                if (i != minPos) {
                    secondMinPos = i;
                    break;
                }
            }
            for (int i = 0; i < 4; i++) {
                if (i == minPos) continue;
                if (cards.get(i).size < cards.get(secondMinPos).size) {
                    secondMinPos = i;
                }
            }
            rankEndGame.add(secondMinPos);
            int thirdMinPos = 0;
            for (int i = 0; i < 4; i++) {
                if (i != minPos && i != secondMinPos) {
                    thirdMinPos = i;
                    break;
                }
            }
            for (int i = 0; i < 4; i++) {
                if (i == minPos || i == secondMinPos) continue;
                if (cards.get(i).size < cards.get(thirdMinPos).size) {
                    thirdMinPos = i;
                }
            }
            rankEndGame.add(thirdMinPos);
            int fourthMinPos = 0;
            for (int i = 0; i < 4; i++) {
                if (i != minPos && i != secondMinPos && i != thirdMinPos) {
                    fourthMinPos = i;
                    break;
                }
            }
            rankEndGame.add(fourthMinPos);
        }
    }

    public void endGame() {
        // Pauses the board group and passes the hands, order, avatars and medals to GameOver; the
        // log prints hand sizes in rank order.
        rankEndGame();
        group.setPause(true);
        new GameOver(cardsUnoAtlas, game, cards, rankEndGame, idAvatar, listMedal);
        for (int k : rankEndGame) {
            Gdx.app.log("debug", "" + cards.get(k).size);
        }
    }

    private void rightPositionCards(int id, boolean b) {
        // The end check runs first; if the round is over, the countdown is paused and endGame runs
        // instead of the hand being re-laid.
        int checkEG = checkEndGame();

        if (checkEG != -1) {
            timeStart.pauseCountDown();
            endGame();
            return;
        }
        if (id == 0) {
            for (CardGame cg : cards.get(0)) {
                cg.setTouch(disabled);
            }
        }
        // Slides card i of seat id to x = 0.4 * CW * i * ratio for seats 0 and 2, or y = ±0.2 * CW
        // * i * ratio for seats 1 and 3. cards is indexed with id directly, so id must already be
        // 0 to 3.
        if (id % 4 == 0 || id % 4 == 2) {
            for (int i = 0; i < cards.get(id).size; i++) {
                cards.get(id).get(i).image.addAction(Actions.moveTo(0.4f * CW * i * GGameStatic.ratioCardsPlayers[id], 0, 0.15f, Interpolation.fastSlow));
                cards.get(id).get(i).tileDown.addAction(Actions.moveTo(0.4f * CW * i * GGameStatic.ratioCardsPlayers[id], 0, 0.15f, Interpolation.fastSlow));
            }
        } else {
            int x = 1;
            if (id % 4 == 3)
                x = -1;
            for (int i = 0; i < cards.get(id).size; i++) {
                cards.get(id).get(i).image.addAction(Actions.moveTo(0, x * 0.2f * CW * i * GGameStatic.ratioCardsPlayers[id], 0.15f, Interpolation.fastSlow));
                cards.get(id).get(i).tileDown.addAction(Actions.moveTo(0, x * 0.2f * CW * i * GGameStatic.ratioCardsPlayers[id], 0.15f, Interpolation.fastSlow));
            }
        }
        // With b true, the table card is handled 0.5 s after the re-layout starts.
        if (b) {
            setTimeout(group, 0.5f, () -> {
                handLingCardInTheTable();
            });
        }
    }

    private int checkEndGame() {
        // With the pile empty, this always returns the seat with the fewest cards, taking the
        // lowest index on ties. Otherwise it returns the highest-index empty hand, or -1 while
        // every hand holds cards.
        int k = -1;
        if (tiles.size == 0) {
            k = 0;
            for (int i = 1; i < 4; i++) {
                if (cards.get(i).size < cards.get(k).size) {
                    k = i;
                }
            }
        } else {
            for (int i = 0; i < 4; i++) {
                if (cards.get(i).size == 0) {
                    k = i;
                }
            }
        }
        return k;
    }

    private void handLingCardInTheTable() {
        // +2 card: the next seat may stack, and getIdCardPlus with n = 1 looks for a 9/0 card or a
        // +2. The player gets the alert, an automatic seat plays the found card, and with no stack
        // the whole cardsBonus is drawn. Example: two stacked +2 cards leave cardsBonus at 4 for
        // the seat that cannot answer.
        if (cardInTheTable.value == 10) {
            if (isRightDirection)
                turnGame++;
            else {
                turnGame--;
                if (turnGame == -1)
                    turnGame = 3;
            }
            cardsBonus += 2;
            cardsAvailable.clear();
            cardsAvailable = rules.getAvailableCards(cards.get(turnGame % 4), cardInTheTable, elementInTheTable);
            int i1 = getIdCardPlus(cardsAvailable, 1);
            if (i1 != -1) {
                if (turnGame % 4 == 0) {
                    // show Alert
                    showAlert(i1);
                } else
                    moveCard(cardsAvailable.get(i1));
            } else {
                addCard(turnGame % 4, cardsBonus, true);
                Gdx.app.log("debug", "+2");
                cardsBonus = 0;
            }
            return;
        } else if (cardInTheTable.value == 11) {
            if (isRightDirection)
                turnGame++;
            else {
                turnGame--;
                if (turnGame == -1)
                    turnGame = 3;
            }
            cardInTheTable.value = 100;
        } else if (cardInTheTable.value == 12) {
            // Reverse: only the direction flips here, and the tail then advances in the new
            // direction. Example: seat 2 playing it while incrementing passes the turn to seat 1.
            isRightDirection = !isRightDirection;
            cardInTheTable.element = 100;
            cardInTheTable.value = 100;
        } else {
            // 9/0 card: the player picks a colour through game.chooseColor(true) and this method
            // returns. An automatic seat picks a random colour, and the next seat faces +4 as in
            // the +2 branch, except that getIdCardPlus with n = 2 accepts only another 9/0 card.
            if (cardInTheTable.element == 9 && cardInTheTable.value == 0) {
                if (turnGame % 4 == 0) {
                    // handling choose color
                    game.chooseColor(true);
                    return;
                } else {
                    elementInTheTable = (int) Math.floor(Math.random() * 4 + 1);
                    if (isRightDirection)
                        turnGame++;
                    else {
                        turnGame--;
                        if (turnGame == -1)
                            turnGame = 3;
                    }
                    cardsBonus += 4;
                    cardsAvailable.clear();
                    cardsAvailable = rules.getAvailableCards(cards.get(turnGame % 4), cardInTheTable, elementInTheTable);
                    int i1 = getIdCardPlus(cardsAvailable, 2);
                    if (i1 != -1) {
                        if (turnGame % 4 == 0) {
                            // show Alert
                            showAlert(i1);
                        } else
                            moveCard(cardsAvailable.get(i1));
                    } else {
                        addCard(turnGame % 4, cardsBonus, true);
                        Gdx.app.log("debug", "+4");
                        cardsBonus = 0;
                    }
                    return;
                }
            } else if (cardInTheTable.element == 9 && cardInTheTable.value == 1) {
                if (turnGame % 4 == 0) {
                    game.chooseColor(false);
                    cardInTheTable.value = 100;
                    return;
                } else {
                    elementInTheTable = (int) Math.floor(Math.random() * 4 + 1);
                    cardInTheTable.value = 100;
                }
            }
        }
        // Common tail for every path that did not return early: advance one seat, show the colour
        // arrows, then call getCard after the same 0.1 to 2.0 s delay used for automatic seats, or
        // 0.2 s for the player.
        if (isRightDirection)
            turnGame++;
        else {
            turnGame--;
            if (turnGame == -1)
                turnGame = 3;
        }
        cardsAvailable.clear();
        showArrow();
        int time = (int) Math.floor(Math.random() * 20 + 1);
        float deta = 0.2f;
        if (turnGame % 4 != 0)
            deta = time / 10f;
        setTimeout(group, deta, () -> {
            getCard();
        });
    }

    private void initAlertPlayer() {
        // English assets when GMain.language is true, the Vn-named assets otherwise.
        if (GMain.language) {
            alert = GUI.createImage(cardsUnoAtlas, "alertEn");
            btnY = GUI.createImage(cardsUnoAtlas, "btnYes");
            btnN = GUI.createImage(cardsUnoAtlas, "btnNo");
        } else {
            alert = GUI.createImage(cardsUnoAtlas, "alertVn");
            btnY = GUI.createImage(cardsUnoAtlas, "btnVang");
            btnN = GUI.createImage(cardsUnoAtlas, "btnKhong");
        }

    }

    /**
     * Returns the index of a stacking card, or -1. Each candidate is accepted only if a roll from
     * 1 to 100 is at most x: 70 normally, and 0 for seat 2 in mode 2, which therefore never
     * stacks. With n = 1, 9/0 cards are tried before +2 cards; with n = 2 only 9/0 cards count.
     */
    private int getIdCardPlus(Array<CardGame> cardGames, int n) {
        int k = -1;
        int x = 70;
        if (GGameStatic.modeGame == 2 && turnGame % 4 == 2)
            x = 0;
        if (n == 1) {
            for (CardGame card : cardGames) {
                if (card.element == 9 && card.value == 0)
                    if ((int) Math.floor(Math.random() * 100 + 1) <= x)
                        return cardGames.indexOf(card, true);
            }
            for (CardGame card : cardGames) {
                if (card.value == 10)
                    if ((int) Math.floor(Math.random() * 100 + 1) <= x)
                        return cardGames.indexOf(card, true);
            }
        } else {
            for (CardGame card : cardGames) {
                if (card.element == 9 && card.value == 0)
                    if ((int) Math.floor(Math.random() * 100 + 1) <= x)
                        return cardGames.indexOf(card, true);
            }
            return k;
        }
        return k;
    }

    /**
     * The player shows avatar 1 with the stored medal. Each other seat takes the next id from a
     * shuffled list of 2 to 10, keeps the player's medal with a 70% chance or else gets a random
     * medal from 0 to 3. listMedal records the medals in seat order for GameOver.
     */
    private void initAvatar() {
        idAvatar = new Array<>();
        for (int i = 2; i < 11; i++) {
            idAvatar.add(i);
        }
        idAvatar.shuffle();
        listMedal=new Array<>();
        Avatar ava1 = new Avatar(cardsUnoAtlas, group, 1,GGameStatic.idMedal);
        ava1.setSize(0.9f, 0.9f);
        ava1.setPosition(game.positionCards.get(0).x - ava1.avatar.getWidth(), game.positionCards.get(0).y);
        listMedal.add(GGameStatic.idMedal);
        int idMedal;
        if ((int) Math.floor(Math.random()*100+1)<=70) {
            idMedal=GGameStatic.idMedal;
        } else {
            idMedal=(int) Math.floor(Math.random() * 4);
        }
        Avatar ava2 = new Avatar(cardsUnoAtlas, group, idAvatar.get(0),idMedal);
        ava2.setSize(0.6f, 0.6f);
        ava2.setPosition(game.positionCards.get(1).x - ava2.avatar.getWidth() - 50, game.positionCards.get(1).y + ava2.avatar.getHeight() / 2);
        listMedal.add(idMedal);
        int idMedal1;
        if ((int) Math.floor(Math.random()*100+1)<=70) {
            idMedal1=GGameStatic.idMedal;
        } else {
            idMedal1=(int) Math.floor(Math.random() * 4);
        }
        Avatar ava3 = new Avatar(cardsUnoAtlas, group, idAvatar.get(1),idMedal1);
        ava3.setSize(0.6f, 0.6f);
        ava3.setPosition(game.positionCards.get(2).x - ava3.avatar.getWidth() - 20, game.positionCards.get(2).y);
        listMedal.add(idMedal1);
        int idMedal2;
        if ((int) Math.floor(Math.random()*100+1)<=70) {
            idMedal2=GGameStatic.idMedal;
        } else {
            idMedal2=(int) Math.floor(Math.random() * 4);
        }
        Avatar ava4 = new Avatar(cardsUnoAtlas, group, idAvatar.get(2),idMedal2);
        ava4.setSize(0.6f, 0.6f);
        ava4.setPosition(game.positionCards.get(3).x + ava4.avatar.getWidth(), game.positionCards.get(3).y - ava4.avatar.getWidth() / 2);
        listMedal.add(idMedal2);
    }

    void animationStopTurn(int element) {
        // Elements 1, 2 and 3 select the B, G and Y stop images, and anything else selects R. The
        // sign shrinks from 3x to 0.8x in 0.3 s, and its group is removed after 0.9 s.
        String stopTurn = "stopR";
        if (element == 1)
            stopTurn = "stopB";
        else if (element == 2)
            stopTurn = "stopG";
        else if (element == 3)
            stopTurn = "stopY";

        Group ac = new Group();
        GStage.addToLayer(GLayer.top, ac);
        Image imgStop = GUI.createImage(cardsUnoAtlas, stopTurn);
        imgStop.setOrigin(Align.center);
        imgStop.setPosition(0, 0, Align.center);
        ac.addActor(imgStop);
        ac.setPosition(GMain.screenWidth / 2, GMain.screenHeight / 2, Align.center);
        ac.setScale(3);
        ac.setOrigin(Align.center);
        ac.addAction(Actions.scaleTo(0.8f, 0.8f, 0.3f, Interpolation.slowFast));

        setTimeout(ac, 0.9f, () -> {
            ac.clear();
            ac.remove();
        });
    }

    public void addCardForPlayer() {
        // Single draw for seat 0 that keeps the normal follow-up: play again if the card fits,
        // otherwise pass the turn.
        addCard(0, 0, true);
    }

    public void handlingChooseColor() {
        // Same turn advance, arrow refresh and delay as the common tail of handLingCardInTheTable.
        if (isRightDirection)
            turnGame++;
        else {
            turnGame--;
            if (turnGame == -1)
                turnGame = 3;
        }
        cardsAvailable.clear();
        showArrow();
        int time = (int) Math.floor(Math.random() * 20 + 1);
        float deta = 0.2f;
        if (turnGame % 4 != 0)
            deta = time / 10f;
        setTimeout(group, deta, () -> {
            getCard();
        });
    }

    public void handlingAdd4Cards() {
        // Advances one seat and applies +4 like the automatic 9/0 branch, except that a found
        // stacking card is always played through moveCard, with no alert even for seat 0.
        if (isRightDirection)
            turnGame++;
        else {
            turnGame--;
            if (turnGame == -1)
                turnGame = 3;
        }
        cardsBonus += 4;
        cardsAvailable.clear();
        cardsAvailable = rules.getAvailableCards(cards.get(turnGame % 4), cardInTheTable, elementInTheTable);
        int i1 = getIdCardPlus(cardsAvailable, 2);
        if (i1 != -1) {
            moveCard(cardsAvailable.get(i1));
        } else {
            addCard(turnGame % 4, cardsBonus, true);
            Gdx.app.log("debug", "+4");
            cardsBonus = 0;
        }
    }

    private void initImage(Image img, Group gr, float x, float y) {
        gr.addActor(img);
        img.setPosition(x, y);
    }

    private void showAlert(int index) {
        // Pauses the board group and shows a two-button prompt on the top layer; either button
        // unpauses the group and removes the prompt.
        group.setPause(true);
        final Group alertGroup = new Group();
        GStage.addToLayer(GLayer.top, alertGroup);
        String nameAlert = (!GMain.language) ? "alertVn" : "alertEn";
        String nameYes = (!GMain.language) ? "btnVang" : "btnYes";
        String nameNo = (!GMain.language) ? "btnKhong" : "btnNo";
        Image imgAlert = GUI.createImage(cardsUnoAtlas, nameAlert);
        Image imgY = GUI.createImage(cardsUnoAtlas, nameYes);
        Image imgN = GUI.createImage(cardsUnoAtlas, nameNo);
        initImage(imgAlert, alertGroup, GMain.screenWidth / 2 - imgAlert.getWidth() / 2, GMain.screenHeight / 2 - imgAlert.getHeight() / 2);
        initImage(imgY, alertGroup, GMain.screenWidth / 2 - imgY.getWidth() * 1.5f, GMain.screenHeight / 2 + imgY.getHeight() / 2);
        initImage(imgN, alertGroup, GMain.screenWidth / 2 + imgN.getWidth() * 0.5f, GMain.screenHeight / 2 + imgN.getHeight() / 2);

        imgY.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Disabled at once, so a second click cannot start another draw. This button draws
                // the whole cardsBonus for the current seat and then resets it.
                imgY.setTouchable(disabled);
                group.setPause(false);
                SoundEffect.Play(select);
                addCard(turnGame % 4, cardsBonus, true);
                Gdx.app.log("debug", "+2");
                cardsBonus = 0;
                alertGroup.clearChildren();
                alertGroup.remove();
            }
        });
        imgN.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                imgN.setTouchable(disabled);
                group.setPause(false);
                SoundEffect.Play(select);
                // Plays the stacking card found earlier at this index, which passes the penalty on
                // to the next seat.
                moveCard(cardsAvailable.get(index));
                alertGroup.clearChildren();
                alertGroup.remove();
            }
        });
    }

    private void showAnimationUno(int n) {
    }
}
