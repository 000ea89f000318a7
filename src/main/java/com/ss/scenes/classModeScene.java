/*
 * A mode-selection screen that puts a background, two mode buttons and a back button into one
 * group on the ui layer. Once the atlas is loaded, showbtnchoicemode builds the buttons, starts
 * their looping wobble and attaches the click handlers. A mode click stores 1 or 2 in
 * GGameStatic.modeGame, plays a press animation and then slides to GGameMain. The back button
 * slides to startScene. After each switch, a timer scheduled on the group disposes it.
 */
package com.ss.scenes;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.effect.SoundEffect;
import com.ss.GMain;
import com.ss.commons.Tweens;
import com.ss.core.action.exAction.GSimpleAction;
import com.ss.core.transitions.GTransitionSlide;
import com.ss.core.util.GAssetsManager;
import com.ss.core.util.GLayer;
import com.ss.core.util.GScreen;
import com.ss.core.util.GStage;
import com.ss.core.util.GUI;

public class classModeScene extends GScreen {
	TextureAtlas uiatlas;

	/**
	 * Every actor of this screen lives here, and it is also the actor passed to Tweens.setTimeout,
	 * so dispose tears down the whole screen at once.
	 */
	Group uiGroup = new Group();

	@Override
	public void dispose() {
		uiGroup.clear();
		uiGroup.remove();
	}

	@Override
	public void init() {
		GStage.addToLayer(GLayer.ui, uiGroup);

		// The atlas must be assigned before showbtnchoicemode runs, because every image is cut
		// from it.
		uiatlas = GAssetsManager.getTextureAtlas("uiAtlas/uiAtlas.atlas");
		uiGroup.setPosition(0, 0, Align.center);
		uiGroup.setOrigin(Align.center);

		// Added first, so it is drawn behind the buttons.
		Image bg = GUI.createImage(uiatlas, "bg5");
		uiGroup.addActor(bg);

		showbtnchoicemode();
	}

	void showbtnchoicemode() {
		Image btn1vs4 = GUI.createImage(uiatlas, "1vs4");
		btn1vs4.setOrigin(Align.center);
		// Centres sit 10 px either side of a half-width offset. With screenWidth 1280 and 200 px
		// buttons, the centres are at 530 and 750, leaving a 20 px gap.
		btn1vs4.setPosition(GMain.screenWidth / 2 - btn1vs4.getWidth() / 2 - 10, GMain.screenHeight / 2, Align.center);
		uiGroup.addActor(btn1vs4);

		Image btn2vs2 = GUI.createImage(uiatlas, "2vs2");
		btn2vs2.setOrigin(Align.center);
		btn2vs2.setPosition(GMain.screenWidth / 2 + btn2vs2.getWidth() / 2 + 10, GMain.screenHeight / 2, Align.center);
		uiGroup.addActor(btn2vs2);

		animationMode(btn1vs4, btn2vs2);

		Image btnBack = GUI.createImage(uiatlas, "btnBack");
		// Centring at half its own size puts the back button flush in the top-left corner.
		btnBack.setPosition(btnBack.getWidth() / 2,btnBack.getHeight() / 2 , Align.center);
		btnBack.setOrigin(Align.center);
		uiGroup.addActor(btnBack);
		

		eventbtnBack(btnBack);
		eventbtn1vs4(btn1vs4);
		eventbtn2vs2(btn2vs2);
	}

	public void animationMode(Image mode1, Image mode2) {
		// One wobble lasts 0.65 s. The second button starts at 1 s and ends at 1.65 s, then waits
		// 2 s, so each cycle restarts about every 3.65 s until the actors are cleared.
		mode1.addAction(Actions.sequence(Actions.rotateTo(10, 0.2f, Interpolation.linear),
				Actions.rotateTo(-10, 0.2f, Interpolation.linear), Actions.rotateTo(10, 0.1f, Interpolation.linear),
				Actions.rotateTo(-10, 0.1f, Interpolation.linear), Actions.rotateTo(0, 0.05f, Interpolation.linear)));

		// the second button wobbles after the first, then both repeat
		Tweens.setTimeout(uiGroup, 1f, () -> {
			mode2.addAction(Actions.sequence(Actions.rotateTo(10, 0.2f, Interpolation.linear),
					Actions.rotateTo(-10, 0.2f, Interpolation.linear), Actions.rotateTo(10, 0.1f, Interpolation.linear),
					Actions.rotateTo(-10, 0.1f, Interpolation.linear), Actions.rotateTo(0, 0.05f, Interpolation.linear),
					Actions.delay(2),
					GSimpleAction.simpleAction((delta, actor) -> {
					
						animationMode(mode1, mode2);

						return true;
					})));

		});
	}

	void eventbtnBack(Image btn) {
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Blocks further clicks so a second screen change cannot be queued.
				btn.setTouchable(Touchable.disabled);
				btn.addAction(Actions.sequence(Actions.scaleBy(-0.1f, -0.1f, 0.2f),
						Actions.scaleBy(0.1f, 0.1f, 0.2f)));
				// The 0.4 s wait equals the two 0.2 s scale steps, so the press finishes before
				// the switch.
				Tweens.setTimeout(uiGroup, .4f, () -> {
					// Disposal waits 0.5 s, the same figure passed first to GTransitionSlide.init,
					// so the old group stays in place while the slide plays.
					Tweens.setTimeout(uiGroup, .5f, () -> {

						dispose();

					});

					setScreen(new startScene(), GTransitionSlide.init(.5f, 1, true, null));

				});
			}
		});
	}

	void eventbtn1vs4(Image btn) {
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				btn.setTouchable(Touchable.disabled);
				// Stored in a static field before the new screen is constructed.
				GGameStatic.modeGame = 1;
				SoundEffect.Play(SoundEffect.select);
				btn.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.3f),
						Actions.scaleTo(1f, 1f, 0.3f)));
				// The 0.6 s wait covers the two 0.3 s scale steps.
				Tweens.setTimeout(uiGroup, .6f, () -> {
					Tweens.setTimeout(uiGroup, .5f, () -> {
						dispose();
					});
					setScreen(new GGameMain(), GTransitionSlide.init(.5f, 2, true, null));
				});
			}
		});
	}

	void eventbtn2vs2(Image btn) {
		btn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				btn.setTouchable(Touchable.disabled);
				// Same flow as the 1vs4 button, but with mode 2.
				GGameStatic.modeGame = 2;
				SoundEffect.Play(SoundEffect.select);
				btn.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.3f),
						Actions.scaleTo(1f, 1f, 0.3f)));
				Tweens.setTimeout(uiGroup, .6f, () -> {
					Tweens.setTimeout(uiGroup, .5f, () -> {
						dispose();
					});
					setScreen(new GGameMain(), GTransitionSlide.init(.5f, 2, true, null));
				});
			}
		});
	}

	/**
	 * Has no per-frame work; everything here is driven by actions and listeners.
	 */
	@Override
	public void run() {

	}

}
