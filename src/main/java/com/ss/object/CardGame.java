/*
 * Keeps a face image and a back image in step: each setter applies to both, and while dragging the
 * back follows the face. The back is added after the face, so it draws on top, and hiding it turns
 * the card face up. A drop near the table hands the card to board.moveCard; otherwise the card
 * slides back to where the drag began.
 */
package com.ss.object;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.ss.core.util.GUI;
import com.ss.scenes.GGameStatic;

import static com.ss.object.BoardConfig.CH;
import static com.ss.object.BoardConfig.CW;

/**
 * One card: its face (region "element_value") with its back (GGameStatic.tileDownStr) stacked on
 * top, both in the given group, moved, sized, rotated and shown together. A new card lies where
 * the table card lies.
 */
public class CardGame {
    /**
     * element is the colour group (1-4, or 9 for the wilds as HandlingCards deals them), and value
     * is the rank within it.
     */
    public int element;
    public int value;
    public Image image;
    public Image tileDown;
    Board board;

    public CardGame(TextureAtlas atlas, Group group, Board board, int element, int value) {
        this.board = board;
        this.element = element;
        this.value = value;
        // The region name joins both numbers, e.g. element 3 with value 12 looks up "3_12".
        image = GUI.createImage(atlas, element + "_" + value);
        tileDown = GUI.createImage(atlas, GGameStatic.tileDownStr);
        group.addActor(image);
        // Added after the face, so the back covers it until setVisibleTiledown(false).
        group.addActor(tileDown);
        setPosition(GGameStatic.positionCenter.x, GGameStatic.positionCenter.y);
    }

    /**
     * The player drags the card onto the table to play it; let go short of the table, it goes
     * back.
     */
    public void addDrag() {
        image.addListener(new DragListener() {
            float startX, startY;

            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {
                // Remembered so a drop short of the table can slide the card back here.
                startX = image.getX();
                startY = image.getY();
            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // x and y are local to the image, so the distance from the touch-down point moves
                // the card by the finger's travel; the back is moved directly so it never lags.
                image.moveBy(x - getTouchDownX(), y - getTouchDownY());
                tileDown.setPosition(image.getX(), image.getY());
            }

            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
                // The card's centre in stage coordinates, measured against a point 0.3 card width
                // right of and 0.3 card height below the table position (y points down).
                Vector2 centre = image.localToStageCoordinates(new Vector2(image.getWidth() / 2, image.getHeight() / 2));
                Vector2 table = new Vector2(GGameStatic.positionCenter).add(0.3f * CW, 0.3f * CH);
                // Any centre closer than one card height, CH, counts as a drop on the table.
                if (centre.dst(table) < CH) {
                    board.moveCard(CardGame.this);
                } else {
                    // Both images slide back together over 0.15 s.
                    image.addAction(Actions.moveTo(startX, startY, 0.15f, Interpolation.fastSlow));
                    tileDown.addAction(Actions.moveTo(startX, startY, 0.15f, Interpolation.fastSlow));
                }
            }
        });
    }

    public void setTouch(Touchable touchable) {
        image.setTouchable(touchable);
        tileDown.setTouchable(touchable);
    }

    public void setVisible(boolean visible) {
        image.setVisible(visible);
        tileDown.setVisible(visible);
    }

    /**
     * Only the face changes; while the back is visible it still covers the face.
     */
    public void setVisibleImage(boolean visible) {
        image.setVisible(visible);
    }

    /**
     * Hiding only the back shows the face, as done for the player's own cards and the table card.
     */
    public void setVisibleTiledown(boolean visible) {
        tileDown.setVisible(visible);
    }

    /**
     * ratio scales the card's full size, CW x CH.
     */
    public void setSize(float ratio) {
        // e.g. ratio 0.6, as the table card uses, gives 0.6 CW by 0.6 CH.
        image.setSize(CW * ratio, CH * ratio);
        tileDown.setSize(CW * ratio, CH * ratio);
    }

    public void setAlign(int align) {
        // setAlign places the drawable inside the image, and setOrigin makes rotation pivot on the
        // same point, e.g. Align.center turns a card about its middle.
        image.setAlign(align);
        image.setOrigin(align);
        tileDown.setAlign(align);
        tileDown.setOrigin(align);
    }

    public void setPosition(float x, float y) {
        image.setPosition(x, y);
        tileDown.setPosition(x, y);
    }

    public void setRotation(float degrees) {
        image.setRotation(degrees);
        tileDown.setRotation(degrees);
    }

    /**
     * The animated form of setRotation: both images turn to the absolute angle over duration
     * seconds.
     */
    public void rotationCard(float degrees, float duration, Interpolation interpolation) {
        image.addAction(Actions.rotateTo(degrees, duration, interpolation));
        tileDown.addAction(Actions.rotateTo(degrees, duration, interpolation));
    }
}
