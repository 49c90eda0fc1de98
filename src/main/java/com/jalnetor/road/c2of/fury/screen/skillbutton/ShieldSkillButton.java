/*
 * Builds a 60×60 skill button that puts an energy shield on the player's car for a configured
 * duration and then starts a cooldown. The constructor reads amount, cooldown and duration from
 * the level's skill config, then stacks a background, an icon, a SkillButtonMask and a frame as
 * child actors. A click reaches useSkill only when the amount is limited. useSkill fires only
 * after setEnable(true) and while the mask is idle. With a positive duration, the mask times the
 * active phase and calls endSkill back, so the shield is switched off from the mask's act.
 */
package com.jalnetor.road.c2of.fury.screen.skillbutton;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.road.c2of.fury.config.SkillConfigData;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.level.SkillInfo;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.skills.energyshield.EnergyShield;
import com.simple.lib.common.EngineCommon;

public class ShieldSkillButton extends Group implements SkillButton {
    /**
     * Child overlay that both draws the cooldown fill and decides when the button may fire; it
     * calls endSkill and getCount on this button.
     */
    public SkillButtonMask buttonMask;
    public TextureAtlas skillUIAtlas;
    public Label countLabel;
    public LevelScreen levelScreen;

    /**
     * Uses allowed; -1 means unlimited, which replaces the count label with the alternate frame
     * and adds no click listener.
     */
    public int amount;
    public float coldDown;
    public float duration;
    /**
     * Remaining uses, starting at amount and lowered by useSkill; with amount -1 it stays -1,
     * which the mask reads as unlimited.
     */
    public int count;
    /**
     * Defaults to false, so useSkill does nothing until setEnable(true) is called.
     */
    private boolean enable;

    public BitmapFont skillCountFont;

    /**
     * One shield instance, reset and handed to the car on every activation.
     */
    private EnergyShield energyShield;

    public ShieldSkillButton(LevelScreen levelScreen, SkillInfo skillInfo){
        this.levelScreen = levelScreen;
        SkillConfigData skillConfigData = Level.getInstance().getSkillConfigData(skillInfo);
        amount = skillConfigData.amount;
        coldDown = skillConfigData.cd;
        duration = skillConfigData.duration;
        count = amount;
        energyShield = new EnergyShield();
        init();
    }

    private void init(){
        skillUIAtlas = EngineCommon.resourceManager.getResource("skillui",TextureAtlas.class);
        skillCountFont = EngineCommon.resourceManager.getResource("skillcount",BitmapFont.class);
        // Linear filtering smooths the count digits when the font texture is drawn at other than
        // its native size.
        skillCountFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Image bg = new Image(skillUIAtlas.findRegion("skilluibg"));
        bg.setBounds(0,0,60,60);
        addActor(bg);

        TextureRegion iconRegion = skillUIAtlas.findRegion("skillshieldicon");
        Image skillIcon = new Image(iconRegion);
        skillIcon.setBounds(0,0,60,60);
        addActor(skillIcon);

        // Added after the icon and before the frame, so the cooldown fill covers the icon but
        // stays under the frame and the count label.
        buttonMask = new SkillButtonMask(this,skillUIAtlas,coldDown,duration);
        buttonMask.setPosition(0,0);
        addActor(buttonMask);


        // Only limited skills get a count label and a click listener; in the unlimited branch
        // nothing here wires clicks to useSkill.
        if(amount!=-1){
            Image boxImage = new Image(skillUIAtlas.findRegion("skilluibox"));
            boxImage.setBounds(0,0,60,60);
            addActor(boxImage);

            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = skillCountFont;

            countLabel = new Label(count+"",labelStyle);
            // Places the count in the top-left corner of the 60×60 button.
            countLabel.setBounds(3,47,15,15);
            addActor(countLabel);
            countLabel.setAlignment(Align.center);
            addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    useSkill();
                    super.clicked(event, x, y);
                }
            });

        }else {
            Image boxImage = new Image(skillUIAtlas.findRegion("skilluibox2"));
            boxImage.setBounds(0,0,60,60);
            addActor(boxImage);
        }
        setSize(60,60);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }


    /**
     * Needs both the enable flag and the mask in its Hide state. The count is lowered before
     * buttonMask.coldDown, so when the mask calls getCount at the end of the active phase it sees
     * the remaining uses. Example with amount 2, cd 10 and duration 5: the first click leaves
     * count 1, the shield lasts 5 s, then 10 s of cooldown follow. The second click leaves 0, and
     * after 5 s the mask stays Full for good.
     */
    public void useSkill() {
        if(enable&&buttonMask.enable()) {
            if (amount != -1) {
                // With zero uses left the click does nothing, not even a sound.
                if (count > 0) {
                    count--;
                    countLabel.setText(count + "");
                    buttonMask.coldDown();
                    startSkill();
                }
            } else {
                buttonMask.coldDown();
                startSkill();
            }
        }
    }


    /**
     * Runs after the mask has entered its active phase; the same EnergyShield object is reset and
     * passed to the car with the on flag each time.
     */
    @Override
    public void startSkill() {
        EngineCommon.soundManager.play("shieldonsound");
        energyShield.reset();
        levelScreen.getCar().useEnergyShield(true,energyShield);
    }

    /**
     * Called by the mask when the duration runs out; it removes the shield and tells the car it
     * has none by passing false and null.
     */
    @Override
    public void endSkill() {
        EngineCommon.soundManager.play("shieldoffsound");
        energyShield.remove();
        levelScreen.getCar().useEnergyShield(false,null);
    }

    @Override
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Read by the mask right after endSkill to choose between another cooldown and a permanent
     * Full state.
     */
    @Override
    public int getCount() {
        return count;
    }
}
