/*
 * Builds a 60×60 skill button that launches a UAV from the player's car. The constructor reads
 * amount and cooldown from the level's skill config, creates one UAV from the UAV config with a
 * reference back to this button, and registers it on the LevelScreen. Duration is never read from
 * config, so it stays 0, and the mask never times an active phase or calls endSkill. Instead
 * useSkill leaves the mask Full after a launch. The public enable() method then either restarts
 * the cooldown or keeps the button covered.
 */
package com.jalnetor.road.c2of.fury.screen.skillbutton;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.road.c2of.fury.config.SkillConfigData;
import com.jalnetor.road.c2of.fury.config.UAVConfigData;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.level.SkillInfo;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.skills.uavstation.UAV;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;

public class UAVSkillButton extends Group implements SkillButton {
    /**
     * Overlay that gates clicks; after a launch it stays Full until enable() is called.
     */
    public SkillButtonMask buttonMask;
    public TextureAtlas skillUIAtlas;
    public Label countLabel;
    public LevelScreen levelScreen;

    /**
     * -1 means unlimited: no count label, the alternate frame and no click listener.
     */
    public int amount;
    public float coldDown;
    /**
     * Left at 0, so buttonMask.coldDown() goes straight to ColdDown.
     */
    public float duration;
    /**
     * Remaining launches, starting at amount and lowered by useSkill.
     */
    public int count;
    /**
     * False until setEnable(true); useSkill does nothing before that.
     */
    private boolean enable;

    public BitmapFont skillCountFont;


    /**
     * The single UAV, shared with the LevelScreen and reset for each launch.
     */
    private UAV uav;

    public UAVSkillButton(LevelScreen levelScreen,SkillInfo skillInfo){
        this.levelScreen = levelScreen;
        SkillConfigData skillConfigData = Level.getInstance().getSkillConfigData(skillInfo);
        amount = skillConfigData.amount;
        coldDown = skillConfigData.cd;
        count = amount;
        UAVConfigData uavConfigData = Level.getInstance().getUavConfigData();
        // The UAV is built once with a reference to this button and registered on the screen
        // before the UI is built.
        uav = new UAV(levelScreen,this,uavConfigData);
        levelScreen.setUav(uav);
        init();
    }

    private void init(){
        skillUIAtlas = EngineCommon.resourceManager.getResource("skillui",TextureAtlas.class);
        skillCountFont = EngineCommon.resourceManager.getResource("skillcount",BitmapFont.class);
        skillCountFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image bg = new Image(skillUIAtlas.findRegion("skilluibg"));
        bg.setBounds(0,0,60,60);
        addActor(bg);

        TextureRegion iconRegion = skillUIAtlas.findRegion("skilluavicon");
        Image skillIcon = new Image(iconRegion);
        skillIcon.setBounds(0,0,60,60);
        addActor(skillIcon);

        // duration is still 0 here, so the mask has no active phase.
        buttonMask = new SkillButtonMask(this,skillUIAtlas,coldDown,duration);
        buttonMask.setPosition(0,0);
        addActor(buttonMask);


        if(amount!=-1){
            Image boxImage = new Image(skillUIAtlas.findRegion("skilluibox"));
            boxImage.setBounds(0,0,60,60);
            addActor(boxImage);

            Label.LabelStyle labelStyle = new Label.LabelStyle();
            labelStyle.font = skillCountFont;

            // count equals amount at this point, so the label shows the full number of uses.
            countLabel = new Label(count+"",labelStyle);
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


    /**
     * Unlike the timed skills, a limited launch calls buttonMask.disable() instead of coldDown(),
     * so the button stays covered until enable() is called. Example with amount 2: the first click
     * leaves count 1 and the mask Full, and enable() then starts a cooldown. The second click
     * leaves 0, and enable() keeps the mask Full.
     */
    public void useSkill() {
        if(enable&&buttonMask.enable()) {
            if (amount != -1) {
                if (count > 0) {
                    count--;
                    countLabel.setText(count + "");
                    buttonMask.disable();
                    startSkill();
                }
            } else {
                buttonMask.coldDown();
            }
        }
    }


    @Override
    public void startSkill() {
        EngineCommon.soundManager.play("uavsound");
        addUav();
    }

    /**
     * Empty; the mask calls endSkill only after a positive duration, which this button does not
     * have.
     */
    @Override
    public void endSkill() {

    }

    /**
     * Clears the Full state set by useSkill. With uses left, a cooldown starts that leads to Hide
     * and the next click. With none, or with count -1, the mask stays Full.
     */
    public void enable(){
        if(count>0){
            buttonMask.coldDown();
        }else {
            buttonMask.disable();
        }
    }

    /**
     * Centres the UAV on the car by subtracting half its size from the car's centre: a centre of
     * (200, 120) and a 40×30 UAV give (180, 105). The car must be an Actor for the cast to
     * succeed.
     */
    private void addUav(){
        Vector2 carCeter = ActorUtil.getCenter((Actor) levelScreen.getCar());
        Vector2 pos = new Vector2(carCeter.x-uav.getWidth()/2,carCeter.y-uav.getHeight()/2);
        uav.reset(pos);
        // Added to the screen's weapons group only after its position has been reset.
        levelScreen.getWeaponsGroup().addActor(uav);
    }

    @Override
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    @Override
    public int getCount() {
        return count;
    }
}
