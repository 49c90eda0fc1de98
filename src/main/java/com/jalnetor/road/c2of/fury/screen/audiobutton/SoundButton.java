/*
 * Works the same way as the music toggle, but drives the shared sound manager. A checked button
 * means sound is off. Clicking writes !checked into soundManager, and update() copies the
 * manager's enabled flag back into the button.
 */
package com.jalnetor.road.c2of.fury.screen.audiobutton;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ButtonUtil;

public class SoundButton extends Group{
    private Button soundButton;

    public SoundButton() {
        init();
    }

    private void init() {
        soundButton = ButtonUtil.createCheckButton(EngineCommon.resourceManager.getResource("audiobutton", TextureAtlas.class),
                "soundon", "soundoff");
        soundButton.setBounds(0, 0, 46, 46);
        addActor(soundButton);

        soundButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                boolean checked = soundButton.isChecked();
                EngineCommon.soundManager.setEnable(!checked);
                // Runs after setEnable, so the "buttonhit" sound plays only when the click has
                // just turned sound on, assuming the manager honors its own flag.
                EngineCommon.soundManager.play("buttonhit");
                super.clicked(event, x, y);
            }
        });

        // Must follow the button's creation, because it reads and sets soundButton; it makes the
        // first frame show the manager's current state.
        update();
        setSize(soundButton.getWidth(), soundButton.getHeight());
    }

    public void update(){
        boolean enable = EngineCommon.soundManager.isEnable();
        soundButton.setChecked(!enable);
    }
}
