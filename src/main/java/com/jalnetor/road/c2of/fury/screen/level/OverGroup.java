/*
 * Shows the end-of-level results panel over a dimmed stage and counts the earnings up one row at a
 * time. setData stores the distance, kill and wall earnings, their sum as the reward and the new
 * total, and derives a per-second counting speed for each. show(true) starts the count at the
 * Distance stage, refreshes the audio buttons and switches from the level music to the main music.
 * Each act advances only the current stage's displayed amount; when that amount reaches its target
 * the stage moves on through Killed, Walls, Reward and Total, with a counting sound played at
 * intervals. The OK button leaves for the equipment screen.
 */
package com.jalnetor.road.c2of.fury.screen.level;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.road.c2of.fury.AdInterface;
import com.jalnetor.road.c2of.fury.RoadOfFury;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.screen.audiobutton.MusicButton;
import com.jalnetor.road.c2of.fury.screen.audiobutton.SoundButton;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ButtonUtil;
import com.simple.lib.utils.SkinUtil;

public class OverGroup extends Group {

	/**
	 * Stages of the count-up, visited by act in declaration order. Total is the last stage and
	 * stays current once reached.
	 */
	private enum MoneyType {
		Distance, Killed, Walls, Reward, Total
	}

	private LevelScreen levelScreen;
	// 金钱增量的时间，1s
	private float moneyAutoAddDuration = 1;
	private Drawable shade;
	private MusicButton musicButton;
	private SoundButton soundButton;

	private int distance;// 距离
	private Label distanceLabel;// 距离标签
	private int killedAmount;// 杀死怪数量
	private Label killedAmountLabel;// 杀死怪数量标签
	private int wallAmount;// 摧毁墙数量
	private Label wallAmountLabel;// 摧毁墙数量标签

	private int distanceMoney;// 距离金钱
	private float distanceShowMoney;// 若距离金钱动画中,显示的数字
	private int distanceAutoSpeed;// 距离金钱每秒增量
	/**
	 * Current count-up stage, set only through changeMoneyType; show(true) sets it to Distance
	 * before the first counting frame.
	 */
	private MoneyType moneyType;
	private int killedMoney;
	private float killedShowMoney;
	private int killedAutoSpeed;
	private int wallsMoney;
	private float wallsShowMoney;
	private int wallsAutoSpeed;
	private int rewardMoney;
	private float rewardShowMoney;
	private int rewardAutoSpeed;
	private int totalMoney;
	private float totalShowMoney;
	private int totalAutoSpeed;

	private Label distanceMoneyLabel;
	private Label killedMoneyLabel;
	private Label wallsMoneyLabel;
	private Label rewardMoneyLabel;
	private Label totalMoneyLabel;
	// 金钱动画时,播放数钱声音间隔
	private float playMoneySoundInterval = 0.8f;// 播放数钱声音间隔
	/**
	 * changeMoneyType resets this to the full interval, so each stage's first sound plays on the
	 * very next frame.
	 */
	private float playMoneySoundTime;// 已播放数钱声音时间
	private boolean playMoneySound;// 是否播放数钱声音

	public OverGroup(LevelScreen levelScreen) {
		this.levelScreen = levelScreen;
		init();
	}

	private void init() {
		// 遮罩
		Skin skin = EngineCommon.resourceManager.getResource("defaultSkin",
				Skin.class);
		SkinUtil.setTexturesLinear(skin);
		shade = skin.getDrawable("dialogDim");

		TextureAtlas levelScreenAtlas = EngineCommon.resourceManager.getResource(
				"levelscreen", TextureAtlas.class);
		// 底图
		TextureRegion bgRegion = levelScreenAtlas.findRegion("overbg");
		Image image = new Image(bgRegion);
		image.setBounds(0, 0, bgRegion.getRegionWidth(), bgRegion.getRegionHeight());
		addActor(image);

		BitmapFont overMoneyFont = EngineCommon.resourceManager.getResource(
				"overmoney", BitmapFont.class);
		// 距离
		int x = 300;
		distanceLabel = createMoneyLabel("", overMoneyFont, Align.center);
		distanceLabel.setBounds(x, 274, 200, 40);
		addActor(distanceLabel);
		// 敌人数量
		killedAmountLabel = createMoneyLabel("", overMoneyFont, Align.center);
		killedAmountLabel.setBounds(x, 224, 200, 40);
		addActor(killedAmountLabel);
		// 墙数量
		wallAmountLabel = createMoneyLabel("", overMoneyFont, Align.center);
		wallAmountLabel.setBounds(x, 174, 200, 40);
		addActor(wallAmountLabel);

		// 距离金钱
		distanceMoneyLabel = createMoneyLabel("", overMoneyFont, Align.right);
		distanceMoneyLabel.setBounds(500, 274, 160, 40);
		addActor(distanceMoneyLabel);
		// 杀怪金钱
		killedMoneyLabel = createMoneyLabel("", overMoneyFont, Align.right);
		killedMoneyLabel.setBounds(500, 224, 160, 40);
		addActor(killedMoneyLabel);
		// 墙金钱
		wallsMoneyLabel = createMoneyLabel("", overMoneyFont, Align.right);
		wallsMoneyLabel.setBounds(500, 174, 160, 40);
		addActor(wallsMoneyLabel);
		// 总奖励金钱
		rewardMoneyLabel = createMoneyLabel("", overMoneyFont, Align.right);
		rewardMoneyLabel.setBounds(500, 130, 160, 40);
		addActor(rewardMoneyLabel);
		// 原总金钱+总奖励金钱
		totalMoneyLabel = createMoneyLabel("", overMoneyFont, Align.right);
		totalMoneyLabel.setBounds(500, 90, 160, 40);
		addActor(totalMoneyLabel);

		// 声音按钮
		soundButton = new SoundButton();
		soundButton.setPosition(600, 380);
		addActor(soundButton);
		// 音乐按钮
		musicButton = new MusicButton();
		musicButton.setPosition(665, 380);
		addActor(musicButton);

		// 退出按钮
		Button button = ButtonUtil.createButton(levelScreenAtlas, "okbuttonup",
				"okbuttondown");
		button.setBounds(360, 12, 96, 47);
		button.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				levelScreen.switchToEquipScreen();
				EngineCommon.soundManager.play("buttonhit");
				RoadOfFury.adInterface.CallbackPage(AdInterface.OK_BUTTON);
				super.clicked(event, x, y);
			}

		});
		addActor(button);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Dims the whole stage behind the panel. The stage's corners are mapped into this group's
		// coordinates and offset by the group's position; with the group unscaled at (0,0), this
		// draws from (0,0) at the stage's width and height. The tint carries the group's alpha
		// times parentAlpha, so fading the group fades the dim too. It is drawn before super.draw,
		// so the children appear on top.
		if (shade != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			Stage stage = getStage();
			Vector2 tableBottomLeft = stageToLocalCoordinates(new Vector2(0, 0));
			Vector2 tableTopRight = stageToLocalCoordinates(new Vector2(
					stage.getWidth(), stage.getHeight()));
			shade.draw(batch, tableBottomLeft.x + getX(), tableBottomLeft.y
					+ getY(), tableTopRight.x + getX(), tableTopRight.y + getY());
		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public void act(float delta) {
		// Counting runs only while visible, so a hidden panel keeps its displayed amounts as they
		// are.
		if (isVisible()) {
			if (playMoneySound) {// 播放声音
				playMoneySoundTime += delta;
				// This check uses the stage as it stood before this frame's switch. After a stage
				// change the primed timer fires on the next frame, and the Total stage uses its
				// own sound.
				if (playMoneySoundTime >= playMoneySoundInterval) {
					playMoneySoundTime = 0;
					if (moneyType == MoneyType.Total) {
						EngineCommon.soundManager.play("totalmoneycount");
					} else {
						EngineCommon.soundManager.play("moneycount");
					}
				}
			}

			// Each case follows one pattern: add speed × delta to the shown amount, clamp it to
			// the target and print the truncated integer; once the target is reached, print the
			// exact target and move on. Example: distance money of 250 gives a speed of 250, so at
			// delta 0.016 the shown value rises by 4 per frame and reaches 250 after about 63
			// frames, roughly one second.
			switch (moneyType) {
			case Distance:
				// A zero amount fails this test on the first frame, so that stage prints $0 and
				// hands over at once.
				if (distanceShowMoney < distanceMoney) {
					distanceShowMoney += distanceAutoSpeed * delta;
					distanceShowMoney = MathUtils.clamp(distanceShowMoney, 0,
							distanceMoney);
					distanceMoneyLabel.setText("$" + (int) distanceShowMoney);

					// The count label beside it is only set within this case, so it stays blank
					// until the stage starts.
					distanceLabel.setText("" + distance + "m");
				} else {// 结束这次动画
					distanceMoneyLabel.setText("$" + distanceMoney);
					distanceLabel.setText("" + distance + "m");
					changeMoneyType(MoneyType.Killed);
				}
				break;
			case Killed:
				if (killedShowMoney < killedMoney) {
					killedShowMoney += killedAutoSpeed * delta;
					killedShowMoney = MathUtils.clamp(killedShowMoney, 0,
							killedMoney);
					killedMoneyLabel.setText("$" + (int) killedShowMoney);

					killedAmountLabel.setText("" + killedAmount);
				} else {// 结束这次动画
					killedMoneyLabel.setText("$" + killedMoney);
					killedAmountLabel.setText("" + killedAmount);
					changeMoneyType(MoneyType.Walls);
				}
				break;
			case Walls:
				if (wallsShowMoney < wallsMoney) {
					wallsShowMoney += wallsAutoSpeed * delta;
					wallsShowMoney = MathUtils.clamp(wallsShowMoney, 0,
							wallsMoney);
					wallsMoneyLabel.setText("$" + (int) wallsShowMoney);

					wallAmountLabel.setText("" + wallAmount);
				} else {// 结束这次动画
					wallsMoneyLabel.setText("$" + wallsMoney);
					wallAmountLabel.setText("" + wallAmount);
					changeMoneyType(MoneyType.Reward);
				}
				break;
			case Reward:
				if (rewardShowMoney < rewardMoney) {
					rewardShowMoney += rewardAutoSpeed * delta;
					rewardShowMoney = MathUtils.clamp(rewardShowMoney, 0,
							rewardMoney);
					rewardMoneyLabel.setText("$" + (int) rewardShowMoney);
				} else {// 结束这次动画
					rewardMoneyLabel.setText("$" + rewardMoney);
					changeMoneyType(MoneyType.Total);
				}
				break;
			case Total:
				// totalShowMoney starts at the pre-level total and rises at the reward speed. For
				// example, an old total of 1000 and a reward of 300 count from 1000 to 1300 at 300
				// per second.
				if (totalShowMoney < totalMoney) {
					totalShowMoney += totalAutoSpeed * delta;
					totalShowMoney = MathUtils.clamp(totalShowMoney, 0,
							totalMoney);
					totalMoneyLabel.setText("$" + (int) totalShowMoney);
				} else {// 结束这次动画
					totalMoneyLabel.setText("$" + totalMoney);
					// Only the sound stops; the stage stays at Total, so later frames keep
					// rewriting the final amount.
					playMoneySound = false;
				}
				break;
			}

		}
		super.act(delta);
	}

	private void changeMoneyType(MoneyType moneyType) {
		this.moneyType = moneyType;
		playMoneySoundTime = playMoneySoundInterval;
	}

	/**
	 * Each label gets its own LabelStyle sharing the given font. The text starts empty and is
	 * filled in by act.
	 */
	private Label createMoneyLabel(String text, BitmapFont font, int align) {
		LabelStyle labelStyle = new LabelStyle();
		labelStyle.font = font;
		Label label = new Label(text, labelStyle);
		label.setAlignment(align);
		return label;
	}

	/**
	 * Showing restarts the count at Distance, and hiding also turns off the counting sound. show
	 * does not reset the shown amounts; setData does, so call setData before show(true).
	 */
	public void show(boolean visible) {
		setVisible(visible);
		if (visible) {
			musicButton.update();
			soundButton.update();

			changeMoneyType(MoneyType.Distance);

			EngineCommon.musicManager.stopMusic("levelbgm");
			EngineCommon.musicManager.playMusic("mainbgm", true);
		}
		playMoneySound = visible;
	}

	public void setData(int distanceMoney, int killedMoney, int wallsMoney,
			int totalMoney, int killedAmount, int wallAmount) {
		this.distanceMoney = distanceMoney;
		// Speed is the amount per second, truncated to int. With the 1 s duration it equals the
		// amount, e.g. 250 gives 250 per second.
		this.distanceAutoSpeed = (int) (distanceMoney / moneyAutoAddDuration);
		this.killedMoney = killedMoney;
		this.killedAutoSpeed = (int) (killedMoney / moneyAutoAddDuration);
		this.wallsMoney = wallsMoney;
		this.wallsAutoSpeed = (int) (wallsMoney / moneyAutoAddDuration);
		this.rewardMoney = distanceMoney + killedMoney + wallsMoney;
		this.rewardAutoSpeed = (int) (rewardMoney / moneyAutoAddDuration);
		// totalMoney without "this." is the parameter here, so the field becomes the reward plus
		// the passed-in amount, e.g. 300 + 1000 = 1300.
		this.totalMoney = rewardMoney + totalMoney;
		// 总金钱从原金钱开始递增,速度与奖励金钱相同
		this.totalShowMoney = totalMoney;
		// The other amounts count up from zero each time.
		this.distanceShowMoney = 0;
		this.killedShowMoney = 0;
		this.wallsShowMoney = 0;
		this.rewardShowMoney = 0;
		this.totalAutoSpeed = rewardAutoSpeed;
		
		// 距离
		distance = distanceMoney;
		this.killedAmount = killedAmount;
		this.wallAmount = wallAmount;

	}

}
