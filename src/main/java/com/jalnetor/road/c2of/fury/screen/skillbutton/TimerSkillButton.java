/*
 * Builds a 60×60 skill button that applies a TimeCompressor to the player's car and the level
 * screen for a configured duration, then starts a cooldown. The constructor reads amount,
 * cooldown, duration and a time scale from the level's skill config. It passes the scale to the
 * LevelScreen before building the child actors. useSkill checks the enable flag and the mask,
 * lowers the remaining count and has the mask start its active phase. startSkill turns the
 * compressor on, and when the duration ends the mask calls endSkill to turn it off on the screen.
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
import com.jalnetor.road.c2of.fury.skills.timecompressor.TimeCompressor;
import com.simple.lib.common.EngineCommon;

public class TimerSkillButton extends Group implements SkillButton {
    /**
     * Overlay that gates clicks through enable() and calls endSkill when the active duration ends.
     */
    public SkillButtonMask buttonMask;
    public TextureAtlas skillUIAtlas;
    public Label countLabel;
    public LevelScreen levelScreen;

    /**
     * -1 marks an unlimited skill: no count label, the alternate frame and no click listener.
     */
    public int amount;
    public float coldDown;
    public float duration;
    /**
     * Remaining uses; the mask reads this through getCount, where -1 also counts as unlimited.
     */
    public int count;
    /**
     * Stays false until setEnable(true), which keeps useSkill inert until then.
     */
    private boolean enable;

    public BitmapFont skillCountFont;

    /**
     * A single compressor reused on every activation.
     */
    private TimeCompressor timeCompressor;

    public TimerSkillButton(LevelScreen levelScreen,SkillInfo skillInfo){
        this.levelScreen = levelScreen;
        SkillConfigData skillConfigData = Level.getInstance().getSkillConfigData(skillInfo);
        amount = skillConfigData.amount;
        coldDown = skillConfigData.cd;
        duration = skillConfigData.duration;
        count = amount;
        timeCompressor = new TimeCompressor();
        // The scale is set on the screen once here, not on each activation.
        levelScreen.setTimeCompressorScale(skillConfigData.timerScale);
        init();
    }

    private void init(){
        skillUIAtlas = EngineCommon.resourceManager.getResource("skillui",TextureAtlas.class);
        skillCountFont = EngineCommon.resourceManager.getResource("skillcount",BitmapFont.class);
        skillCountFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Image bg = new Image(skillUIAtlas.findRegion("skilluibg"));
        bg.setBounds(0,0,60,60);
        addActor(bg);

        TextureRegion iconRegion = skillUIAtlas.findRegion("skilltimericon");
        Image skillIcon = new Image(iconRegion);
        skillIcon.setBounds(0,0,60,60);
        addActor(skillIcon);

        // Created after the icon so it draws over it, and before the frame and label so those stay
        // visible above the fill.
        buttonMask = new SkillButtonMask(this,skillUIAtlas,coldDown,duration);
        buttonMask.setPosition(0,0);
        addActor(buttonMask);


        if(amount!=-1){
            Image boxImage = new Image(skillUIAtlas.findRegion("skilluibox"));
            boxImage.setBounds(0,0,60,60);
            addActor(boxImage);

            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = skillCountFont;

            countLabel = new Label(count+"",labelStyle);
            // Top-left corner of the button.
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
     * Fires only while the mask is in Hide. For a limited skill the count is lowered and the label
     * updated before the mask enters Full for the duration and startSkill runs; with count already
     * 0 nothing happens. Example: with amount 1 the click leaves count 0, so once the duration
     * ends the mask stays Full.
     */
    public void useSkill() {
        if(enable&&buttonMask.enable()) {
            if (amount != -1) {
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
     * Resets the shared compressor, hands it to the car, then turns the effect on for the screen.
     */
    @Override
    public void startSkill() {
        EngineCommon.soundManager.play("timersound");
        timeCompressor.reset();
        levelScreen.getCar().useTimeComnpressor(timeCompressor);
        levelScreen.useTimeCompressor(true);
    }

    /**
     * Called by the mask at the end of the duration; it removes the compressor and calls
     * useTimeCompressor(false) on the screen, and plays no sound.
     */
    @Override
    public void endSkill() {
        timeCompressor.remove();
        levelScreen.useTimeCompressor(false);
    }

    @Override
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Consulted by the mask after endSkill to decide between a new cooldown and staying Full.
     */
    @Override
    public int getCount() {
        return count;
    }
}
