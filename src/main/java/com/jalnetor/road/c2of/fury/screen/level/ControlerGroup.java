/*
 * Builds the level screen's control layer: a pause button, three skill button slots and a
 * stage-wide touch listener that turns taps and drags into shots for the car controller. Touches
 * are tracked for one pointer at a time. Touch down claims the pointer, pans fire while it is
 * held, and touch up from that same pointer fires a last shot and releases it. Presses that land
 * in the skill bar strip or on the pause button are not treated as shots. setEnable switches all
 * of this at once: it resets the touch tracking and turns the skill buttons and the pause button
 * on or off together.
 */
package com.jalnetor.road.c2of.fury.screen.level;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.AdInterface;
import com.jalnetor.road.c2of.fury.RoadOfFury;
import com.jalnetor.road.c2of.fury.cars.CarControler;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.jalnetor.road.c2of.fury.level.SkillInfo;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.screen.skillbutton.DispenserSkillButton;
import com.jalnetor.road.c2of.fury.screen.skillbutton.NullSkillButton;
import com.jalnetor.road.c2of.fury.screen.skillbutton.SatSkillButton;
import com.jalnetor.road.c2of.fury.screen.skillbutton.ShieldSkillButton;
import com.jalnetor.road.c2of.fury.screen.skillbutton.SkillButton;
import com.jalnetor.road.c2of.fury.screen.skillbutton.TimerSkillButton;
import com.jalnetor.road.c2of.fury.screen.skillbutton.UAVSkillButton;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ButtonUtil;

public class ControlerGroup extends Group {
    private Rectangle skillButtonRect;
    /**
     * The pointer that started the current shooting touch, or -1 when none is held.
     */
    private int prePointer = -1;
    private Button pauseButton;
    private Rectangle pauseButtonRect;

    private Array<SkillButton> skillButtonArray = new Array<SkillButton>();

    private boolean enable;
    /**
     * True between an accepted touch down and the matching touch up; pans only shoot while this is
     * set.
     */
    private boolean isTouchDown;
    private LevelScreen levelScreen;
    private EquipInfo equipInfo;

    private CarControler carControler;

    public ControlerGroup(LevelScreen levelScreen, EquipInfo equipInfo, CarControler carControler) {
        this.levelScreen = levelScreen;
        this.equipInfo = equipInfo;
        this.carControler = carControler;
        // init must run before setEnable, because setEnable uses pauseButton and skillButtonArray,
        // which init fills.
        init();

        setEnable(true);
    }

    private void init() {
        // The listener is added to levelScreen's stage, so that stage must already exist when this
        // group is built.
        initControlWeaponInput();
        initSkillButtons(equipInfo);
        pauseButton = ButtonUtil.createButton(EngineCommon.resourceManager.getResource("levelscreen", TextureAtlas.class), "menubuttonup", "menubuttondown");
        pauseButton.setBounds(720, 9, 74, 44);
        addActor(pauseButton);

        pauseButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // This check keeps the pause action off while setEnable(false) is in force.
                if (!pauseButton.isDisabled()) {
                    levelScreen.levelPause();
                    EngineCommon.soundManager.play("buttonhit");
                    RoadOfFury.adInterface.CallbackPage(AdInterface.MENU_BUTTON);
                }
                super.clicked(event, x, y);
            }
        });

        // 初始化暂停按钮的区域组件
        pauseButtonRect = new Rectangle(pauseButton.getX(), pauseButton.getY(), pauseButton.getWidth(), pauseButton.getHeight());
    }

    /**
     * 初始化技能按钮
     */
    private void initSkillButtons(EquipInfo equipInfo) {
        // Slots past the end of the skill list, or holding null, get a NullSkillButton
        // placeholder. Placeholders are not added to skillButtonArray, so setEnable only reaches
        // real skill buttons. For example, a list with one skill fills slot 0 and leaves slots 1
        // and 2 as placeholders.
        Array<SkillInfo> skillArray = equipInfo.skillArray;

        int len = skillArray.size;
        for (int i = 0; i < 3; ++i) {
            Actor skillButton;
            if (i < len) {
                SkillInfo skillInfo = skillArray.get(i);
                if (skillInfo != null) {
                    SkillButton temp = getSkillButton(skillInfo);
                    skillButtonArray.add(temp);
                    skillButton = (Actor) temp;
                } else {
                    skillButton = new NullSkillButton();
                }
            } else {
                skillButton = new NullSkillButton();
            }

            // Slots sit 72 px apart from x 158, at 158, 230 and 302, all at y 4. The excluded
            // strip set after the loop spans x 158 to 362 (158 + 72 * 2 + 60) and y 0 to 65,
            // covering all three.
            if (i == 0) {
                skillButton.setPosition(158, 4);
            } else if (i == 1) {
                skillButton.setPosition(158 + 72, 4);
            } else if (i == 2) {
                skillButton.setPosition(158 + 72 * 2, 4);
            }
            addActor(skillButton);
        }

        // 初始化技能按钮的区域
        skillButtonRect = new Rectangle(158, 0, 72 * 2 + 60, 65);

    }

    /**
     * A skill type without a case here leaves the result null.
     */
    private SkillButton getSkillButton(SkillInfo skillInfo) {
        SkillButton skillButton = null;
        switch (skillInfo.skillType) {
            case UAVStation:
                skillButton = new UAVSkillButton(levelScreen, skillInfo);
                break;
            case EnergyShield:
                skillButton = new ShieldSkillButton(levelScreen, skillInfo);
                break;
            case SatSupport:
                skillButton = new SatSkillButton(levelScreen, skillInfo);
                break;
            case TimeCompressor:
                skillButton = new TimerSkillButton(levelScreen, skillInfo);
                break;
            case SparesDispenser:
                skillButton = new DispenserSkillButton(levelScreen, skillInfo);
                break;
        }
        return skillButton;
    }

    private void initControlWeaponInput() {
        ActorGestureListener shootListener = new ActorGestureListener() {
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first touch while idle is accepted; a second finger going down while
                // one is held is ignored.
                if (enable && !isTouchDown) {
                    prePointer = pointer;
                    isTouchDown = true;
                    shootAtTarget(x, y);
                }
                super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Only the pointer that started the touch can end it, so lifting another finger
                // does not release the shot.
                if (enable && isTouchDown && prePointer == pointer) {
                    prePointer = -1;
                    isTouchDown = false;
                    shootAtTarget(x, y);
                }
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                // pan carries no pointer, so only isTouchDown gates it.
                if (enable && isTouchDown) {
                    shootAtTarget(x, y);
                }
                super.pan(event, x, y, deltaX, deltaY);
            }

            @Override
            public boolean handle(Event e) {
                return super.handle(e);
            }
        };

        // The listener sits on the whole stage, so touches anywhere reach it, including those on
        // the buttons; isShootArea filters those out.
        levelScreen.getStage().addListener(shootListener);

    }

    private void shootAtTarget(float x, float y) {
        if (!enable) {
            return;
        }

        if (isShootArea(x, y)) {
            carControler.shootAtTarget(x, y);
        }
    }

    /**
     * Returns false inside either excluded rectangle. For example, a tap at (200, 30) lies in the
     * skill strip and does not shoot, while one at (400, 30) lies past x 362 and does.
     */
    private boolean isShootArea(float x, float y) {
        if (skillButtonRect.contains(x, y)) {
            return false;
        }

        if (pauseButtonRect.contains(x, y)) {
            return false;
        }

        return true;
    }

    private void setSkillButtonsEnable(boolean enable) {
        for (SkillButton skillButton : skillButtonArray) {
            skillButton.setEnable(enable);
        }
    }

    /**
     * Clearing the touch state drops any shot held across a disable, so the first touch after
     * re-enabling starts fresh.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;

        isTouchDown = false;
        prePointer = -1;

        setSkillButtonsEnable(this.enable);
        pauseButton.setDisabled(!enable);
    }
}
