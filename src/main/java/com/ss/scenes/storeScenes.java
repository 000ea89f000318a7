/*
 * Builds the store screen: a frame, a back button, a coin balance label, three category tabs and a
 * reward-video button, all placed on one centered group in the UI layer. Flags in startScene
 * choose which list init builds. Vn tabs store the choice and rebuild the whole screen, while En
 * tabs swap lists in place. The get-coins button locks the tabs and plays a reward video through
 * GMain.platform; on reward it saves 500 more coins, counts the label up, then unlocks list
 * entries by balance. The three list groups are static, so they outlive each instance and are
 * cleared when tabs switch and when the screen is left.
 */
package com.ss.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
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
import com.ss.object.bg;
import com.ss.object.card;
import com.ss.object.item;
import com.ss.object.showListBg;
import com.ss.object.showListCard;
import com.ss.object.showListItem;

public class storeScenes extends GScreen {
    /**
     * Placed at the screen center, so child coordinates such as (0,0) for the frames or (465,-165)
     * for the balance are offsets from that center.
     */
    Group storeGroup = new Group();
    TextureAtlas storeAtlas;
    Image btnBack;
    /**
     * Each tab and frame exists in a Vn and an En copy; setLanguage hides one copy.
     */
    Image frameVn,frameEn,btnItemVn,btnItemEn,btnCardVn,btnCardEn,btnAdormentVn,btnAdormentEn,btnSelectItem,btnSelectCard,btnSelectAdorment;
    BitmapFont font;
    /**
     * Balance shown on screen, loaded from the "Mymonney" preference. While a count runs it lags
     * behind the saved value. It is static so the static stopCount can reset it.
     */
    public static long myScore;
    Table container;
    /**
     * Static so the count action and stopCount reach the same label, which shows myScore as text.
     */
    public static Label monney;
    /**
     * The balance count now running, on whichever group started it. A purchase or reward stops it
     * before starting its own, so only one count runs at a time.
     */
    public static GSimpleAction count;
    Image btngetCoins;
    showListCard showListCard;
    /**
     * Entries built by the list classes for each category; updateMonney walks these arrays to
     * unlock entries by balance.
     */
    public Array<bg> Listbtngetbg = new Array<>();
    public Array<card> Listbtngetcard = new Array<>();
    public Array<item> Listbtngetitem = new Array<>();
    /**
     * Static, so these groups are shared by every store instance and keep their children across a
     * screen rebuild until something clears them.
     */
    static Group cardGroup = new Group();
    static Group bgGroup = new Group();
    static Group itemGroup = new Group();
    @Override
    public void init() {
        myScore = GMain.prefs.getLong("Mymonney");

        // The font must be loaded before loadMonney builds the label with it.
        initfont();
        GStage.addToLayer(GLayer.ui,storeGroup);
        storeGroup.setPosition(GMain.screenWidth/2,GMain.screenHeight/2, Align.center);
        storeGroup.setOrigin(Align.center);

        storeAtlas = GAssetsManager.getTextureAtlas("uiAtlas/storeAtlas.atlas");
        // Both language frames are built and setLanguage hides one later. frameVn is also the size
        // reference for the back button, tabs and select markers, so it must be created first.
        showFameStoreVn();
        showFameStoreEn();
        loadMonney();

        btnBack = GUI.createImage(storeAtlas,"btnBack");
        // Aligns the button's top-left corner with the frame's. For a 1000-wide frame and an
        // 80-wide button, x = 40 - 500 = -460, putting its left edge at -500. frameVn must already
        // exist here.
        btnBack.setPosition(btnBack.getWidth()/2-frameVn.getWidth()/2,btnBack.getHeight()/2-frameVn.getHeight()/2,Align.center);
        btnBack.setOrigin(Align.center);
        storeGroup.addActor(btnBack);
        eventbtnBack(btnBack);

        // Tabs and markers must exist before setLanguage hides one language set and before
        // listeners are attached to them.
        showbtnVn();
        showbtnEn();
        showBtnSelect();
        setLanguage();
        eventbtnVn();
        eventbtnEn();
        // The startScene flags pick the opening list, checked in the order item, card, background;
        // if none is set, no list or marker appears. Each list is built into itemGroup, whatever
        // its category.
        if (startScene.item){
            showListItem showListItem = new showListItem(itemGroup,Listbtngetitem);
            btnSelectItem.setVisible(true);
        }else if (startScene.card){
          showListCard showListCard = new showListCard(itemGroup,Listbtngetcard);
          btnSelectCard.setVisible(true);
        }else if (startScene.background){
            showListBg showListBg = new showListBg(itemGroup,Listbtngetbg);
            btnSelectAdorment.setVisible(true);
        }
        // Added after the rest, so within storeGroup it draws above the frame and tabs.
        showbtnGetCoins();
    }

    /**
     * Shows the balance at 0.8 scale, just left of the get-coins button at (570,-165).
     */
    void loadMonney(){
        monney = new Label(""+myScore,new Label.LabelStyle(font, Color.WHITE));
        monney.setFontScale(0.8f);
        monney.setOrigin(Align.center);
        monney.setAlignment(Align.center);
        monney.setPosition(465,-165,Align.center);
        storeGroup.addActor(monney);
    }

    void showFameStoreVn(){
        frameVn = GUI.createImage(storeAtlas,"frameStoreVn");
        frameVn.setPosition(0,0,Align.center);
        frameVn.setOrigin(Align.center);
        storeGroup.addActor(frameVn);
    }
    void showFameStoreEn(){
        frameEn = GUI.createImage(storeAtlas,"frameStoreEn");
        frameEn.setPosition(0,0,Align.center);
        frameEn.setOrigin(Align.center);
        storeGroup.addActor(frameEn);
    }
    /**
     * GMain.language false keeps the Vn frame and tabs, true keeps the En set. The back button,
     * select markers and balance are shared by both.
     */
    void setLanguage(){
        if (!GMain.language){
            frameEn.setVisible(false);
            btnItemEn.setVisible(false);
            btnCardEn.setVisible(false);
            btnAdormentEn.setVisible(false);
        }else {
            frameVn.setVisible(false);
            btnItemVn.setVisible(false);
            btnCardVn.setVisible(false);
            btnAdormentVn.setVisible(false);
        }
    }

    /**
     * Disables the button so a second tap can't queue another exit, and resets the tab flags so
     * the next visit opens on items. The press plays for 0.2 + 0.2 = 0.4 s. After that the next
     * screen is started, and dispose runs another 0.5 s later, the same 0.5 passed to the slide.
     */
    void  eventbtnBack(Image btn){
        btn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                btn.setTouchable(Touchable.disabled);
                reset();
                btn.addAction(Actions.sequence(
                        Actions.scaleBy(-0.1f,-0.1f,0.2f),
                        Actions.scaleBy(0.1f,0.1f,0.2f)
                ));
                Tweens.setTimeout(storeGroup,0.4f,()->{
                    Tweens.setTimeout(cardGroup,0.5f,()->{
                        dispose();
                    });
                    setScreen(new startScene(), GTransitionSlide.init(0.5f,1,true,null));
                });
            }
        });
    }

    /**
     * Tabs form a column at y -100, 50 and 200, with x = half the button width minus half the
     * frame width plus 40. For a 1000-wide frame and a 200-wide button that is 100 - 500 + 40 =
     * -360. All three tabs use btnItemVn's width.
     */
    void showbtnVn(){
        btnItemVn = GUI.createImage(storeAtlas,"btnItemVn");
        btnItemVn.setPosition(btnItemVn.getWidth()/2-frameVn.getWidth()/2+40,-100,Align.center);
        btnCardVn = GUI.createImage(storeAtlas,"btnCardVn");
        btnCardVn.setPosition(btnItemVn.getWidth()/2-frameVn.getWidth()/2+40,50,Align.center);
        btnAdormentVn = GUI.createImage(storeAtlas,"btnAdornmentVn");
        btnAdormentVn.setPosition(btnItemVn.getWidth()/2-frameVn.getWidth()/2+40,200,Align.center);


        storeGroup.addActor(btnItemVn);
        storeGroup.addActor(btnCardVn);
        storeGroup.addActor(btnAdormentVn);

    }
    /**
     * Same column as the Vn tabs, measured from the En frame and btnItemEn.
     */
    void showbtnEn(){
        btnItemEn = GUI.createImage(storeAtlas,"btnItemEn");
        btnItemEn.setPosition(btnItemEn.getWidth()/2-frameEn.getWidth()/2+40,-100,Align.center);
        btnCardEn = GUI.createImage(storeAtlas,"btnCardEn");
        btnCardEn.setPosition(btnItemEn.getWidth()/2-frameEn.getWidth()/2+40,50,Align.center);
        btnAdormentEn = GUI.createImage(storeAtlas,"btnAdornmentEn");
        btnAdormentEn.setPosition(btnItemEn.getWidth()/2-frameEn.getWidth()/2+40,200,Align.center);

        storeGroup.addActor(btnItemEn);
        storeGroup.addActor(btnCardEn);
        storeGroup.addActor(btnAdormentEn);

    }
    /**
     * Each marker sits 10 left of its tab (x +30 against +40) and 3 higher in y (-97 against
     * -100). Both languages use the Vn sizes. All markers start hidden until a list is chosen.
     */
    void showBtnSelect(){
        btnSelectItem = GUI.createImage(storeAtlas,"Select");
        btnSelectItem.setPosition(btnItemVn.getWidth()/2-frameVn.getWidth()/2+30,-97,Align.center);
        btnSelectCard = GUI.createImage(storeAtlas,"Select");
        btnSelectCard.setPosition(btnItemVn.getWidth()/2-frameVn.getWidth()/2+30,53,Align.center);
        btnSelectAdorment = GUI.createImage(storeAtlas,"Select");
        btnSelectAdorment.setPosition(btnItemVn.getWidth()/2-frameVn.getWidth()/2+30,203,Align.center);


        storeGroup.addActor(btnSelectItem);
        storeGroup.addActor(btnSelectCard);
        storeGroup.addActor(btnSelectAdorment);
        btnSelectItem.setVisible(false);
        btnSelectCard.setVisible(false);
        btnSelectAdorment.setVisible(false);
    }
    /**
     * Vn tabs save the choice in the startScene flags, clear list groups, then replace the screen
     * with a new storeScenes, whose init reads the flags and builds the list. The marker changes
     * here only show until that new screen appears.
     */
    void eventbtnVn(){
        btnItemVn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundEffect.Play(SoundEffect.select);
                btnSelectItem.setVisible(true);
                btnSelectCard.setVisible(false);
                btnSelectAdorment.setVisible(false);
                startScene.item = true;
                startScene.card = false;
                startScene.background = false;
                bgGroup.clear();
                cardGroup.clear();
                itemGroup.clear();
                // A fresh instance rebuilds storeGroup and the arrays, but the static groups carry
                // over, hence the clears above.
                setScreen(new storeScenes());

            }
        });
        btnCardVn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundEffect.Play(SoundEffect.select);
                btnSelectItem.setVisible(false);
                btnSelectCard.setVisible(true);
                btnSelectAdorment.setVisible(false);
                startScene.item = false;
                startScene.card = true;
                startScene.background = false;
                bgGroup.clear();
                itemGroup.clear();
                setScreen(new storeScenes());

            }
        });
        btnAdormentVn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundEffect.Play(SoundEffect.select);
                btnSelectItem.setVisible(false);
                btnSelectCard.setVisible(false);
                btnSelectAdorment.setVisible(true);
                startScene.item = false;
                startScene.card = false;
                startScene.background = true;
                cardGroup.clear();
                itemGroup.clear();
                setScreen(new storeScenes());
            }
        });
    }
    /**
     * En tabs build the chosen list in place without reloading the screen, into its own group
     * emptied first, then clear the other two groups.
     */
    void eventbtnEn(){
        btnItemEn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundEffect.Play(SoundEffect.select);
                btnSelectItem.setVisible(true);
                btnSelectCard.setVisible(false);
                btnSelectAdorment.setVisible(false);
                // Emptied first so updateMonney doesn't walk entries left from an earlier build of
                // this list.
                Listbtngetitem.clear();
                itemGroup.clear();
                showListItem showListItem = new showListItem(itemGroup,Listbtngetitem);
                bgGroup.clear();
                cardGroup.clear();
            }
        });
        btnCardEn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundEffect.Play(SoundEffect.select);
                btnSelectItem.setVisible(false);
                btnSelectCard.setVisible(true);
                btnSelectAdorment.setVisible(false);
                Listbtngetcard.clear();
                cardGroup.clear();
                showListCard showListCard = new showListCard(cardGroup,Listbtngetcard);
                bgGroup.clear();
                itemGroup.clear();
            }
        });
        btnAdormentEn.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                SoundEffect.Play(SoundEffect.select);
                btnSelectItem.setVisible(false);
                btnSelectCard.setVisible(false);
                btnSelectAdorment.setVisible(true);
                Listbtngetbg.clear();
                bgGroup.clear();
                showListBg showListBg = new showListBg(bgGroup,Listbtngetbg);
                cardGroup.clear();
                itemGroup.clear();
            }
        });
    }
    /**
     * Frame counter for the count action; one step of 100 happens each time it reaches 3.
     */
    int tic = 0;
    /**
     * Return value of the count action: false keeps it running, true ends it once the target is
     * reached. It is reset on each get-coins tap so a new count can run.
     */
    boolean run = false;
    /**
     * Shrinks the button to 80% of its atlas size before setting the origin, so the press scale
     * pivots on the reduced center.
     */
    void showbtnGetCoins(){
        btngetCoins = GUI.createImage(storeAtlas,"btngetCoins");
        btngetCoins.setWidth(btngetCoins.getWidth()* 0.8F);
        btngetCoins.setHeight(btngetCoins.getHeight()*0.8f);
        btngetCoins.setOrigin(Align.center);
        btngetCoins.setPosition(570,-165,Align.center);
        storeGroup.addActor(btngetCoins);
        btngetCoins.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Locks the category tabs while the reward video is pending; every branch of
                // showAds unlocks them again.
                setTouch(true);
                run = false;
                // Stays disabled until showAds settles, so one tap requests one video.
                btngetCoins.setTouchable(Touchable.disabled);
                // The press runs 0.4 s; then the last action calls showAds once and returns true
                // to end itself.
                btngetCoins.addAction(Actions.sequence(
                        Actions.scaleTo(0.9f,0.9f,0.2f),
                        Actions.scaleTo(1f,1f,0.2f),
                        GSimpleAction.simpleAction((delta1, actor) -> {
                            showAds();
                            return true;
                        })
                ));
            }
        });
    }

    /**
     * Saves the final total at once, before the count-up runs, so leaving the screen mid-count
     * still keeps the 500 coins; myScore itself only catches up through the action below. A count
     * still running is stopped first, so the 500 are added to the saved balance.
     */
    void updateMonney(){
        stopCount();
        long newScore = myScore + 500;
        GMain.prefs.putLong("Mymonney",(int) newScore);
        GMain.prefs.flush();
        // counts the label up by 100 every third frame until the new score is reached, then unlocks what it buys
        storeGroup.addAction(count = GSimpleAction.simpleAction((delta, actor) -> {
            tic++;
            if (tic==3){
                tic=0;
                // Worked from a saved 1700: every third frame adds 100, giving 1800, 1900, 2000,
                // 2100 and 2200 after 15 frames. At 2200 the next third frame takes the else
                // branch, which unlocks entries and sets run so the action ends. The steps land
                // exactly on newScore because stopCount set myScore to the saved balance first.
                if (storeScenes.myScore!=newScore){
                    monney.setText((int) (storeScenes.myScore+=100));
                }else {
                    btngetCoins.setTouchable(Touchable.enabled);
                    run =true;
                    // Item unlocks by band. 2000–2999 whitens entries 0 and 1 without changing
                    // touch; 3000–3999 unlocks entry 2, 4000–4999 entry 3, 5000–5999 entry 4, and
                    // 6000 or more every entry. Each band touches only its own fixed indices, so
                    // entries of lower bands stay as they were. The fixed indices need at least
                    // five entries whenever the array is non-empty.
                    for (int i = 0; i < Listbtngetitem.size; i++) {
                            if (storeScenes.myScore >= 2000 && storeScenes.myScore < 3000){
                                Listbtngetitem.get(0).item.setColor(Color.WHITE);
                                Listbtngetitem.get(1).item.setColor(Color.WHITE);
                            }
                            else if (storeScenes.myScore >= 3000 && storeScenes.myScore < 4000){
                                Listbtngetitem.get(2).item.setColor(Color.WHITE);
                                Listbtngetitem.get(2).item.setTouchable(Touchable.enabled);
                            }
                            else if (storeScenes.myScore >= 4000 && storeScenes.myScore < 5000){
                                Listbtngetitem.get(3).item.setColor(Color.WHITE);
                                Listbtngetitem.get(3).item.setTouchable(Touchable.enabled);
                            }
                            else if (storeScenes.myScore >= 5000 && storeScenes.myScore < 6000){
                                Listbtngetitem.get(4).item.setColor(Color.WHITE);
                                Listbtngetitem.get(4).item.setTouchable(Touchable.enabled);
                            }
                            else if (storeScenes.myScore >= 6000 ){
                                Listbtngetitem.get(i).item.setColor(Color.WHITE);
                                Listbtngetitem.get(i).item.setTouchable(Touchable.enabled);
                            }

                    }
                    // Cards unlock all at once at 5000 and backgrounds at 6000; an empty array
                    // skips its loop.
                    for (int i = 0; i < Listbtngetcard.size; i++) {
                        if (storeScenes.myScore >= 5000) {
                            Listbtngetcard.get(i).item.setColor(Color.WHITE);
                            Listbtngetcard.get(i).item.setTouchable(Touchable.enabled);
                        }
                    }
                    for (int i = 0; i < Listbtngetbg.size; i++) {
                         if (storeScenes.myScore >= 6000){
                                Listbtngetbg.get(i).item.setColor(Color.WHITE);
                                Listbtngetbg.get(i).item.setTouchable(Touchable.enabled);
                            }
                    }

                }
            }
            // Logs the frame counter on every frame the action runs.
            Gdx.app.log("okok",""+tic);
           return run;}));
    }
    void initfont(){
        font = GAssetsManager.getBitmapFont("font_white.fnt");
    }
    /**
     * Stops the balance count still running, if any, and sets myScore to the saved balance, which
     * the count was only catching up with.
     */
    public static void stopCount(){
        if (count != null && count.getActor() != null) count.getActor().removeAction(count);
        myScore = GMain.prefs.getLong("Mymonney");
    }
    /**
     * Every branch re-enables the get-coins button and unlocks the tabs; only a reward callback
     * with true also adds coins. When no video is ready, both happen at once and the balance
     * doesn't change.
     */
    void showAds(){

        if(GMain.platform.isVideoRewardReady())
            GMain.platform.ShowVideoReward(isReward -> {
                if(isReward){
                    btngetCoins.setTouchable(Touchable.enabled);
                    updateMonney();
                    setTouch(false);
                }else
                {
                    btngetCoins.setTouchable(Touchable.enabled);
                    Gdx.app.log("oh no!!!!!", "dont gift");
                    setTouch(false);
                }
            });
            else {
            btngetCoins.setTouchable(Touchable.enabled);
            setTouch(false);
        }
    }
    /**
     * Restores the default item tab for the next store visit and empties the three shared list
     * groups.
     */
    void reset(){
        startScene.item = true;
        startScene.card = false;
        startScene.background = false;
        itemGroup.clear();
        cardGroup.clear();
        bgGroup.clear();
    }
    /**
     * true disables all six tab buttons in both languages and false enables them; the hidden
     * language's tabs are switched too.
     */
    void setTouch(boolean x){
        if (x){
            btnItemVn.setTouchable(Touchable.disabled);
            btnCardVn.setTouchable(Touchable.disabled);
            btnAdormentVn.setTouchable(Touchable.disabled);
            btnItemEn.setTouchable(Touchable.disabled);
            btnCardEn.setTouchable(Touchable.disabled);
            btnAdormentEn.setTouchable(Touchable.disabled);
        }else {
            btnItemVn.setTouchable(Touchable.enabled);
            btnCardVn.setTouchable(Touchable.enabled);
            btnAdormentVn.setTouchable(Touchable.enabled);
            btnItemEn.setTouchable(Touchable.enabled);
            btnCardEn.setTouchable(Touchable.enabled);
            btnAdormentEn.setTouchable(Touchable.enabled);
        }
    }
    /**
     * Scales the whole store group by GGameStatic's ratios around its center origin.
     */
    private void rightRatio() {
        storeGroup.setScale(GGameStatic.ratioX, GGameStatic.ratioY);
    }
    @Override
    public void run() {

    }

    /**
     * Empties and detaches storeGroup and the three static list groups. Group.clear also removes
     * their actions, so a count still on storeGroup stops, and its getActor becomes null, which
     * stopCount checks.
     */
    @Override
    public void dispose() {
        storeGroup.clearChildren();
        storeGroup.clear();
        storeGroup.remove();
        // Because these groups are static, a later storeScenes reuses these same emptied objects
        // and adds them back where its lists attach them.
        cardGroup.clearChildren();
        cardGroup.clear();
        cardGroup.remove();
        bgGroup.clearChildren();
        bgGroup.clear();
        bgGroup.remove();
        itemGroup.clearChildren();
        itemGroup.clear();
        itemGroup.remove();
    }
}
