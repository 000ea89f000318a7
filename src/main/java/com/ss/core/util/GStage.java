/*
 * init must run once before any other call: it builds the y-down camera and stretched viewport,
 * creates one group per layer, and routes input to the stage. Screens add actors to layers.
 * GDirectedGame gathers them through layerActors when it switches screens and calls render every
 * frame, which draws the stage and then the border art outside the world.
 */
package com.ss.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * The one stage of the game: width x height world units, y-down with (0,0) at the top-left, one
 * group per GLayer. It takes the input.
 */
public class GStage {
    private static Stage stage;
    private static Group[] layers;
    private static float width, height, drawAreaWidth, drawAreaHeight;
    private static StageBorder border;

    public interface StageBorder {
        void drawVerticalBorder(Batch batch, float x, float y);

        void drawHorizontalBorder(Batch batch, float x, float y);
    }

    /**
     * drawAreaWidth and drawAreaHeight size the margins beyond the world on the sides and at top
     * and bottom; when both are zero or less, no border is drawn.
     */
    public static void init(float width, float height, float drawAreaWidth, float drawAreaHeight, StageBorder border) {
        GStage.width = width;
        GStage.height = height;
        GStage.drawAreaWidth = drawAreaWidth;
        GStage.drawAreaHeight = drawAreaHeight;
        GStage.border = border;
        OrthographicCamera camera = new OrthographicCamera();
        // true points y down, so (0,0) is the top-left corner.
        camera.setToOrtho(true, width, height);
        stage = new Stage(new StretchViewport(width, height, camera));
        // Fits the viewport to the current window straight away and centres the camera on the
        // world.
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        layers = new Group[GLayer.values().length];
        for (GLayer layer : GLayer.values()) {
            // Layers are added in ordinal order, so later enum constants draw over earlier ones.
            layers[layer.ordinal()] = new Group();
            stage.addActor(layers[layer.ordinal()]);
        }
        Gdx.input.setInputProcessor(stage);
    }

    public static Stage getStage() {
        return stage;
    }

    /**
     * Adds the actor to the layer, or moves it there, on top of what the layer holds.
     */
    public static void addToLayer(GLayer layer, Actor actor) {
        layers[layer.ordinal()].addActor(actor);
    }

    /**
     * Everything the layers hold now.
     */
    static Array<Actor> layerActors() {
        // A new array holding the current children, so callers can remove those actors while
        // iterating it.
        Array<Actor> actors = new Array<>();
        for (Group layer : layers) {
            actors.addAll(layer.getChildren());
        }
        return actors;
    }

    static void render() {
        stage.draw();
        // With no margins on either axis there is nothing beyond the world to cover.
        if (drawAreaWidth <= 0 && drawAreaHeight <= 0) return;
        Batch batch = stage.getBatch();
        batch.begin();
        if (drawAreaWidth > 0) {
            // Drawn with its origin at x = -drawAreaWidth and at x = width, just outside the left
            // and right edges of the world.
            border.drawVerticalBorder(batch, -drawAreaWidth, 0);
            border.drawVerticalBorder(batch, width, 0);
        }
        if (drawAreaHeight > 0) {
            // Likewise placed just above y = 0 and from y = height down.
            border.drawHorizontalBorder(batch, 0, -drawAreaHeight);
            border.drawHorizontalBorder(batch, 0, height);
        }
        batch.end();
    }
}
