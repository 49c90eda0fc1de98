/*
 * Shows a lock warning dialog made of a dimming shade over the whole stage, plus a background
 * image and a back button from the "warning" atlas. Clicking back plays the "buttonhit" sound and
 * hides the group, and show sets its visibility from outside.
 */
package com.jalnetor.road.c2of.fury.screen.equip;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ButtonUtil;
import com.simple.lib.utils.SkinUtil;

/**
 * 锁定提示界面
 */
public class LockedWarningGroup extends Group {
    private Drawable shade;

    public LockedWarningGroup() {
        init();
    }

    private void init() {
        Skin defaultSkin = EngineCommon.resourceManager.getResource("defaultSkin", Skin.class);
        SkinUtil.setTexturesLinear(defaultSkin);
        shade = defaultSkin.getDrawable("dialogDim");

        TextureAtlas warningAtlas = EngineCommon.resourceManager.getResource("warning", TextureAtlas.class);
        TextureRegion bgRegion = warningAtlas.findRegion("lockwarningbg");
        Image bgImage = new Image(bgRegion);
        bgImage.setBounds(97, 96, bgRegion.getRegionWidth(), bgRegion.getRegionHeight());
        addActor(bgImage);

        Button backButton;
        backButton = ButtonUtil.createButton(warningAtlas, "warningbackup", "warningbackdown");
        backButton.setBounds(347, 105, 102, 53);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                EngineCommon.soundManager.play("buttonhit");
                setVisible(false);
            }
        });
        addActor(backButton);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The shade is drawn before the children, so the dialog's image and button appear on top
        // of it.
        if (shade != null) {
            Color color = getColor();
            // The group's color and the parent alpha tint the shade, so fading the group also
            // fades the dim.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            // getStage is used without a null check, so this group must be on a stage when it
            // draws.
            Stage stage = getStage();
            Vector2 position = stageToLocalCoordinates(new Vector2(0, 0));
            Vector2 size = stageToLocalCoordinates(new Vector2(stage.getWidth(), stage.getHeight()));
            // The stage corners are converted to local coordinates and shifted back by the group's
            // position to get batch coordinates. For a group at (100,50) placed directly on an 800
            // by 480 stage without scale or rotation, the position becomes (0,0) and the size
            // (800,480), so the shade covers the full stage.
            shade.draw(batch, position.x + getX(), position.y + getY(), size.x + getX(), size.y + getY());
        }
        super.draw(batch, parentAlpha);
    }

    public void show(boolean visible) {
        setVisible(visible);
    }
}
