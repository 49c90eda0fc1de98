/*
 * Draws and times the overlay on a skill button and decides when the button may fire. It cycles
 * through three states. ColdDown slides a mask image across the button over the cooldown time.
 * Hide draws nothing and is the only state in which enable() returns true. Full covers the button
 * while a skill is active or once no uses are left. The owning button calls coldDown() after
 * firing; with a positive duration the mask stays Full that long, calls endSkill, then uses
 * getCount to pick a new cooldown or a permanent Full.
 */
package com.jalnetor.road.c2of.fury.screen.skillbutton;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SkillButtonMask extends Actor {
    private enum State{
        Hide,
        ColdDown,
        Full
    }

    private TextureAtlas skillUIAtlas;
    private SkillButton skillButton;

    private TextureRegion fullMaskRegion;
    /**
     * The atlas's first page; the skilluimask region's coordinates are applied to it, so that
     * region must lie on this page.
     */
    private Texture maskTexture;


    private int srcX,srcY,srcWidth,srcHeight,offsetY;
    private float coldDownTime,coldDown,duration,durationTime;
    /**
     * Set while Full is timing an active skill; when false, Full is the disabled state and never
     * times out.
     */
    private boolean toColdDown;
    private State state;

    public SkillButtonMask(SkillButton skillButton,TextureAtlas skillUIAtlas,float coldDown,float dutation){
        this.skillButton = skillButton;
        this.skillUIAtlas = skillUIAtlas;
        this.coldDown = coldDown;
        this.duration = dutation;
        init();
    }
    private void init(){
        fullMaskRegion = skillUIAtlas.findRegion("skilluifullmask");
        maskTexture = skillUIAtlas.getTextures().first();
        TextureRegion maskRegion = skillUIAtlas.findRegion("skilluimask");
        srcX = maskRegion.getRegionX();
        srcY = maskRegion.getRegionY();
        srcWidth = maskRegion.getRegionWidth();
        srcHeight = maskRegion.getRegionHeight();
        setSize(60,60);
        // Starting in ColdDown means every button runs one full cooldown before its first use.
        changeState(State.ColdDown);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        switch (state){
            case ColdDown:
                // Draws a srcWidth×srcHeight window of the texture whose origin is shifted offsetY
                // texels from the region's, so the image changes as the cooldown runs.
                batch.draw(maskTexture,getX(),getY(),srcX,srcY+offsetY,srcWidth,srcHeight);
                break;
            case Full:
                // Inset by 3 pixels inside the 60×60 button.
                batch.draw(fullMaskRegion,getX()+3,getY()+3,fullMaskRegion.getRegionWidth(),fullMaskRegion.getRegionHeight());
                break;
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        switch (state){
            case ColdDown:
                coldDownTime+=delta;
                // With coldDown 10 and 4 s elapsed, persent is 0.4, and offsetY becomes
                // 0.4×(srcHeight−10), which is 20 for a 60-texel region.
                float persent = coldDownTime/coldDown;
                // Clamping gives offsetY its final value of srcHeight−10 on the frame the mask
                // switches to Hide.
                if(persent>=1){
                    persent = 1;
                    changeState(State.Hide);
                }

                offsetY = (int)((srcHeight-10)*persent);
                break;
            case Full:
                if(toColdDown){
                    durationTime+=delta;
                    if(durationTime>=duration){
                        this.toColdDown = false;
                        durationTime = 0;
                        // endSkill runs before getCount so the button's already decremented count
                        // decides between another cooldown and staying Full for good; a count of
                        // -1 is unlimited.
                        skillButton.endSkill();
                        int count = skillButton.getCount();
                        if(count>0 || count==-1){
                            changeState(State.ColdDown);
                        }else {
                            disable();
                        }
                    }
                }
                break;
        }
        super.act(delta);
    }

    /**
     * Only ColdDown resets fields, so entering it always restarts the fill from zero.
     */
    private void changeState(State state){
        this.state = state;
        switch (state){
            case ColdDown:
                coldDownTime = 0;
                offsetY = 0;
                break;
        }
    }

    public void coldDown(){
        // A duration of 0 or less skips the active phase and goes straight to cooldown, so
        // endSkill is never called from act.
        if(duration>0){
            changeState(State.Full);
            toColdDown = true;
            durationTime = 0;
        }else {
            changeState(State.ColdDown);
        }
    }

    /**
     * Full without toColdDown stays until coldDown() is called again.
     */
    public void disable(){
        changeState(State.Full);
    }

    public boolean enable(){
        if(state == State.Hide){
            return true;
        }
        return false;
    }
}
