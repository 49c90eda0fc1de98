/*
 * Screen where the player picks a car, weapons and skills before a level. show builds a stage over
 * a stretched fixed-size viewport, routes the back key and adds the UI, and the ad interface is
 * told when the screen is entered and, with a negated id, when it is left. Go checks that the
 * chosen car is unlocked and that at least one weapon is set, then stores an EquipInfo in the
 * Level singleton and switches to LevelScreen. Back returns to MainScreen. Both screen changes are
 * posted to run later, and hide disposes the stage, so show must run again before the next render.
 */
package com.jalnetor.road.c2of.fury.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.jalnetor.road.c2of.fury.AdInterface;
import com.jalnetor.road.c2of.fury.RoadOfFury;
import com.jalnetor.road.c2of.fury.level.CarInfo;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.level.WeaponInfo;
import com.jalnetor.road.c2of.fury.screen.equip.CarItem;
import com.jalnetor.road.c2of.fury.screen.equip.EquipGroup;
import com.jalnetor.road.c2of.fury.screen.equip.LockedWarningGroup;
import com.jalnetor.road.c2of.fury.screen.equip.NoWeaponWarningGroup;
import com.simple.lib.common.EngineCommon;

public class EquipScreen implements Screen {
    private RoadOfFury game;
    private Stage stage;

    private EquipGroup equipGroup;
    private NoWeaponWarningGroup noWeaponWarningGroup;
    private LockedWarningGroup lockedWarningGroup;

    public EquipScreen(RoadOfFury game) {
        this.game = game;
    }

    @Override
    public void show() {
        // Makes the Android back key arrive as a key event instead of leaving the app.
        Gdx.input.setCatchBackKey(true);

        Viewport viewport = new StretchViewport(EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
        stage = new Stage(viewport);
        stage.addListener(new InputListener() {
            @Override
            public boolean keyUp(InputEvent event, int keycode) {
                if (keycode == Input.Keys.BACK) {
                    toMainScreen();
                }
                // Returns true for every key, so the stage treats all key-up events as handled.
                return true;
            }
        });
        Gdx.input.setInputProcessor(stage);

        initUI();

        RoadOfFury.adInterface.CallbackPage(AdInterface.EQUIP_SCENE);
    }

    private void initUI() {
        equipGroup = new EquipGroup(this);
        stage.addActor(equipGroup);

        Button goButton = createButton("gobuttonup", "gobuttondown");
        // Coordinates are in viewport units: the go button spans x 664 to 800 and the back button
        // starts just past the left edge.
        goButton.setBounds(664, 424, 136, 58);
        stage.addActor(goButton);
        goButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                EngineCommon.soundManager.play("buttonhit");

                // The click sound and ad callback happen whether or not the check passes.
                if (checkEquip()) {
                    toLevelScreen();
                }
                RoadOfFury.adInterface.CallbackPage(AdInterface.GO_BUTTON);
            }
        });

        Button backButton = createButton("backbuttonup", "backbuttondown");
        backButton.setBounds(-2, 424, 136, 58);
        stage.addActor(backButton);
        backButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                toMainScreen();

                EngineCommon.soundManager.play("buttonhit");
                RoadOfFury.adInterface.CallbackPage(AdInterface.BACK_BUTTON);
            }
        });

        // The warning groups are added last, so scene2d draws them above the buttons and the equip
        // group; both start hidden.
        lockedWarningGroup = new LockedWarningGroup();
        lockedWarningGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
        stage.addActor(lockedWarningGroup);
        lockedWarningGroup.show(false);

        noWeaponWarningGroup = new NoWeaponWarningGroup(this);
        noWeaponWarningGroup.setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
        stage.addActor(noWeaponWarningGroup);
        noWeaponWarningGroup.show(false);
    }

    private Button createButton(String up, String down) {
        // The "equipscreen" atlas must already be loaded in the resource manager.
        TextureAtlas atlas = EngineCommon.resourceManager.getResource("equipscreen", TextureAtlas.class);

        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = new TextureRegionDrawable(atlas.findRegion(up));
        buttonStyle.down = new TextureRegionDrawable(atlas.findRegion(down));

        return new Button(buttonStyle);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // act() with no argument takes the frame time from Gdx.graphics.
        stage.act();

        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        // Runs when game.setScreen replaces this screen; dispose is empty, so the stage is
        // released here.
        stage.dispose();
        RoadOfFury.adInterface.CallbackPage(-AdInterface.EQUIP_SCENE);
    }

    /**
     * Builds the EquipInfo from the checked car item's type and level and the group's current
     * weapon and skill arrays; it expects a checked car item to exist.
     */
    public void toLevelScreen() {
        CarItem carItem = equipGroup.getCheckedCarItem();
        CarInfo carInfo = new CarInfo(carItem.getCarType(), carItem.getLevel());

        EquipInfo equipInfo = new EquipInfo(carInfo, equipGroup.getWeaponInfoArray(),
                equipGroup.getSkillInfoArray());

        Level.getInstance().setEquipInfo(equipInfo);

        // Deferred like toMainScreen, as both callers run inside a click handler of the stage
        // that hide disposes.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                LevelScreen levelScreen = new LevelScreen(game);
                game.setScreen(levelScreen);
            }
        });
    }

    private void toMainScreen() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                MainScreen mainScreen = new MainScreen(game, false);
                game.setScreen(mainScreen);
            }
        });
    }

    private boolean checkEquip() {
        boolean isOK = false;

        CarItem carItem = equipGroup.getCheckedCarItem();

        // The lock check comes first, so a locked car shows only the locked warning even if no
        // weapon is chosen; true is returned only for an unlocked car with at least one weapon.
        if (carItem.isLock()) {
            showLockedWarning();
        } else {
            Array<WeaponInfo> weaponInfoArray = equipGroup.getWeaponInfoArray();

            if (weaponIsEmpty(weaponInfoArray)) {
                noWeaponWarningGroup.show(true);
            } else {
                isOK = true;
            }
        }

        return isOK;
    }

    /**
     * Empty weapon slots are null entries: [null, w, null] gives false, while an array with no
     * entries or only nulls gives true.
     */
    private boolean weaponIsEmpty(Array<WeaponInfo> weaponInfoArray) {
        for (WeaponInfo weaponInfo : weaponInfoArray) {
            if (weaponInfo != null) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void dispose() {

    }

    public void showLockedWarning() {
        lockedWarningGroup.show(true);
    }
}
