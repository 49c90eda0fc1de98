/*
 * Prints the car's HP as text, centered in a 120-pixel-wide box, using the "carupgradehp" bitmap
 * font. The value is set from outside with setHp and read on every draw.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.simple.lib.common.EngineCommon;

public class CarUpgradeHP extends Actor {
    private BitmapFont font;
    private int hp;
    public CarUpgradeHP() {
        init();
    }

    private void init() {
        font = EngineCommon.resourceManager.getResource("carupgradehp",BitmapFont.class);

        setSize(120,40);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // HP of zero or below draws nothing, and that includes the default of 0 before setHp is
        // first called.
        if(hp > 0){
            // Wrapping is on and the box width is the actor width, so a long number wraps instead
            // of spilling outside the 120-pixel box.
            font.draw(batch,""+hp, getX(), getY(), getWidth(), Align.center, true);
        }

        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public int getHp() {
        return hp;
    }

    public void setHp(int hp) {
        this.hp = hp;
    }
}
