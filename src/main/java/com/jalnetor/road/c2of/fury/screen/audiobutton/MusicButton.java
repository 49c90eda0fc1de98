/*
 * Wraps a single 46 by 46 check button that turns background music on and off. The checked state
 * is the inverse of "music enabled": a checked button means music is off. Clicks write the new
 * state into the shared music manager and play the button sound. update() pulls the state back
 * from the manager, so other screens can change it.
 */
package com.jalnetor.road.c2of.fury.screen.audiobutton;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ButtonUtil;

public class MusicButton extends Group{
    private Button musicButton;

    public MusicButton() {
        init();
    }

    private void init() {
        // The "musicon" and "musicoff" names select the two faces of the check button from the
        // shared "audiobutton" atlas.
        musicButton = ButtonUtil.createCheckButton(EngineCommon.resourceManager.getResource("audiobutton", TextureAtlas.class),
                "musicon", "musicoff");
        musicButton.setBounds(0, 0, 46, 46);
        addActor(musicButton);

        musicButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // libGDX Button flips its own checked state in the listener it registers at
                // construction, which runs before this one, so isChecked already holds the new
                // state. For example, with music enabled, checked goes from false to true and
                // setEnable(false) follows.
                boolean checked = musicButton.isChecked();
                EngineCommon.musicManager.setEnable(!checked);
                EngineCommon.soundManager.play("buttonhit");
                super.clicked(event, x, y);
            }
        });

        // Syncs the face with the manager before first display; without it the button would start
        // unchecked even when music is off.
        update();
        setSize(musicButton.getWidth(), musicButton.getHeight());
    }

    public void update(){
        boolean enable = EngineCommon.musicManager.isEnable();
        musicButton.setChecked(!enable);
    }
}
