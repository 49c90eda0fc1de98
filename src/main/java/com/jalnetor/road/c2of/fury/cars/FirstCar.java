/*
 * Draws the player's car as a scene2d Group with a body image, two spinning wheels and the weapons
 * listed in its EquipInfo. A gravity-free Box2D body is moved to the group's centre every frame.
 * Health starts at the level's maximum for this car. hurt() lowers it only while the car is busy
 * and unshielded, flashing red at most once per half second and switching to a damaged texture
 * below one fifth of maximum. At zero health the car disables its weapons, drops to free collision
 * filters, hides and spawns a ground explosion; reset() brings it back whole. Every 4 seconds the
 * car drifts to a random x.
 */
package com.jalnetor.road.c2of.fury.cars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.jalnetor.road.c2of.fury.enemies.effect.GunHitEffect;
import com.jalnetor.road.c2of.fury.equip.Equip;
import com.jalnetor.road.c2of.fury.explode.Explode;
import com.jalnetor.road.c2of.fury.explode.GroundExplode;
import com.jalnetor.road.c2of.fury.grenadelauncher.GrenadeLauncher;
import com.jalnetor.road.c2of.fury.level.CarInfo;
import com.jalnetor.road.c2of.fury.level.EquipInfo;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.level.WeaponInfo;
import com.jalnetor.road.c2of.fury.phycical.FilterConstants;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.jalnetor.road.c2of.fury.skills.energyshield.EnergyShield;
import com.jalnetor.road.c2of.fury.skills.sparesdispenser.SparesDispenser;
import com.jalnetor.road.c2of.fury.skills.timecompressor.TimeCompressor;
import com.jalnetor.road.c2of.fury.weapons.guidedmissiles.GuidedMissiles;
import com.jalnetor.road.c2of.fury.weapons.laserlauncher.LaserLauncher;
import com.jalnetor.road.c2of.fury.weapons.minigun.Minigun;
import com.jalnetor.road.c2of.fury.weapons.rocketlauncher.RocketLauncher;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;
import com.simple.lib.utils.FilterUtil;

public class FirstCar extends Group implements Car {
    private LevelScreen levelScreen;
    private EquipInfo equipInfo;
    private Body body;
    /**
     * Seconds between random drift moves.
     */
    private static final float MOVE_INTERVAL = 4;
    private float moveTime;
    private Image shapeImage;
    private Image wheelImage;
    private Image wheelImage2;
    private Array<Equip> equipArray = new Array<Equip>();
    private boolean busy;
    private boolean useShield = false;

    private float health;
    private float maxHealth;

    /**
     * True when the next hit may play the red flash; hurt() clears it and act() sets it again
     * after hurtEffectInterval.
     */
    private boolean hurting;
    private float hurtEffectTime;
    private float hurtEffectInterval = 0.5f;
    /**
     * Makes the switch to the damaged texture happen once until reset.
     */
    private boolean isDamaged;
    private TextureRegionDrawable damagedDrawable;
    private TextureRegionDrawable normalDrawable;

    public FirstCar(LevelScreen levelScreen, EquipInfo equipInfo) {
        this.levelScreen = levelScreen;
        this.equipInfo = equipInfo;
        CarInfo carInfo = equipInfo.carInfo;
        maxHealth = Level.getInstance().getCarMaxHP(carInfo);
        health = maxHealth;
        init();
    }

    private void init() {
        TextureAtlas atlas = EngineCommon.resourceManager.getResource("cars", TextureAtlas.class);
        damagedDrawable = new TextureRegionDrawable(atlas.findRegion("fcardamaged"));
        normalDrawable = new TextureRegionDrawable(atlas.findRegion("fcarnormal"));

        shapeImage = new Image(atlas.findRegion("fcarnormal"));
        // The body image is raised 14 px so the 42 px wheels at y 0 overlap its lower edge.
        shapeImage.setBounds(0, 14, 157, 79);
        addActor(shapeImage);

        wheelImage = new Image(atlas.findRegion("fcarwheel"));
        wheelImage.setBounds(12, 0, 42, 42);
        wheelImage.setOrigin(wheelImage.getWidth()/2, wheelImage.getHeight()/2);
        addActor(wheelImage);
        // A zero-duration rotateBy ends in one act and forever restarts it, so each wheel turns
        // -100 degrees every frame.
        wheelImage.addAction(Actions.forever(Actions.rotateBy(-100)));


        wheelImage2 = new Image(atlas.findRegion("fcarwheel"));
        wheelImage2.setBounds(95, 0, 42, 42);
        wheelImage2.setOrigin(wheelImage2.getWidth()/2, wheelImage2.getHeight()/2);
        addActor(wheelImage2);
        wheelImage2.addAction(Actions.forever(Actions.rotateBy(-100)));

        // Weapons are added after the wheels, so they are drawn on top.
        createEquips(equipInfo);
        setSize(157, 79);

        initBody();
    }

    private void initBody() {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        body = PhysicalWorld.getWorld().createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents, so the box is 120 by 60 screen units, smaller than the 157
        // by 79 image.
        shape.setAsBox(PhysicalWorld.screenToBox2d(60), PhysicalWorld.screenToBox2d(30));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        shape.dispose();

        // With no gravity the body never falls; act() sets its position directly.
        body.setGravityScale(0);
        // Lets code that holds the body get back to this car.
        body.setUserData(this);
    }

    @Override
    public void act(float delta) {
        Vector2 position = ActorUtil.getCenter(this);
        // The body follows the actor's centre and keeps its current angle.
        body.setTransform(PhysicalWorld.screenToBox2d(position), body.getAngle());

        moveTime += delta;
        if (moveTime >= MOVE_INTERVAL) {
            // reset() sets moveTime to 3, so the first drift comes 1 second after a reset.
            moveTime = 0;
            move();
        }
        
        //health hurting
        if (!hurting) {
            // Example: a hit at t = 0 flashes and clears hurting; after 0.5 s of act calls, the
            // next hit can flash again.
            hurtEffectTime += delta;
            if (hurtEffectTime >= hurtEffectInterval) {
                hurtEffectTime = 0;
                hurting = true;
            }
        }
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    private void move() {
        // Cancels an unfinished drift on the group only; the wheels' rotation actions belong to
        // the children and keep running.
        clearActions();
        // An integer from 0 to 50 inclusive in parent coordinates. The car then eases there over 2
        // seconds with an overshoot, keeping its y.
        float x = MathUtils.random(0, 50);
        float y = getY();
        addAction(Actions.moveTo(x, y, 2, Interpolation.swingOut));
    }

    public void gunShootAtTarget(float x, float y) {
        // Every mounted weapon aims at the same point.
        for(Equip equip: equipArray) {
            equip.shootAtTarget(x, y);
        }
    }

    public void useEnergyShield(boolean use, EnergyShield energyShield) {
        useShield = use;
        // The flag alone blocks damage in hurt(); the shield actor is attached only when the
        // shield turns on.
        if (use) {
            energyShield.setPosition(-20, 0);
            addActor(energyShield);
        }
    }

    @Override
    public void useTimeComnpressor(TimeCompressor timeCompressor) {
        timeCompressor.setPosition(-220, -20);
        addActor(timeCompressor);
    }

    @Override
    public void useSparesDispenser(float hp, SparesDispenser sparesDispenser) {
        sparesDispenser.setPosition(-50, -60);
        addActor(sparesDispenser);

        // Example: health 80, max 100 and hp 30 give 110, which is capped to 100.
        health+=hp;
        if (health>maxHealth)
            health = maxHealth;
    }

    private void createEquips(EquipInfo equipInfo) {
        int len = equipInfo.weaponArray.size;
        // Walks from the last entry to the first and skips null slots. Every weapon sits at (45,
        // 63), so later list entries are added earlier and drawn beneath earlier ones.
        for(int i=len-1;i>=0;i--) {
            WeaponInfo weaponInfo = equipInfo.weaponArray.get(i);
            if (weaponInfo != null) {
                Equip equip = null;
                switch (weaponInfo.weaponType) {
                    case Minigun:
                        equip = new Minigun(levelScreen, weaponInfo);
                        break;
                    case RocketLauncher:
                        equip = new RocketLauncher(levelScreen, weaponInfo);
                        break;
                    case GrenadeLauncher:
                        equip = new GrenadeLauncher(levelScreen, weaponInfo);
                        break;
                    case GuidedMissiles:
                        equip = new GuidedMissiles(levelScreen, weaponInfo);
                        break;
                    case LaserLauncher:
                        equip = new LaserLauncher(levelScreen, weaponInfo);
                        break;
                }
                equipArray.add(equip);
                Actor equipActor = (Actor) equip;
                equipActor.setPosition(45, 63);
                addActor(equipActor);
            }
        }
    }

    @Override
    public void hitByEnemyGun(Vector2 hitpoint) {
        // The effect appears at a random local point inside the car's image.
        float x = MathUtils.random(70,120);
        float y = MathUtils.random(25, 65);
        Vector2 center = new Vector2(x,y);
        GunHitEffect effect = new GunHitEffect();
        ActorUtil.setCenter(effect, center);
        addActor(effect);
    }

    @Override
    public void hurt(float damage) {
        // Damage counts only while the car is in play and unshielded.
        if (busy && !useShield) {
            health -= damage;
            // Health is held at 0, and levelOver clears busy, so later hits are ignored until
            // reset.
            if (health <=0) {
                health =0;
                levelOver();
            } else {
                if (hurting) {
                    hurting = false;
                    shapeImage.addAction(Actions.sequence(Actions.color(Color.RED, 0.2f), Actions.color(Color.WHITE, 0.2f)));
                    wheelImage.addAction(Actions.sequence(Actions.color(Color.RED, 0.2f), Actions.color(Color.WHITE, 0.2f)));
                    wheelImage2.addAction(Actions.sequence(Actions.color(Color.RED, 0.2f), Actions.color(Color.WHITE, 0.2f)));
                }

                // Example: max 100 gives a threshold of 20, so health 19 switches to the damaged
                // texture.
                if (!isDamaged && health < maxHealth/5f) {
                    isDamaged = true;
                    shapeImage.setDrawable(damagedDrawable);
                }
            }
        }
    }

    @Override
    public void explode() {
        Vector2 position = ActorUtil.getCenter(this);
        // The pool is asked for the ground type, which is why the result can be cast to
        // GroundExplode.
        GroundExplode explode = (GroundExplode) levelScreen.getExplodePool().obtain(Explode.ExplodeType.Ground);
        levelScreen.addRollEffect(explode, position);
    }

    @Override
    public float getHealth() {
        return health;
    }

    @Override
    public float getMaxHealth() {
        return maxHealth;
    }

    @Override
    public boolean isFullHP() {
        // Exact equality holds after reset or after the clamp in useSparesDispenser, since both
        // assign maxHealth itself.
        return health == maxHealth;
    }
    public void busy() {
        busy= true;
        // The car category and mask filters apply while the car is in play; free() swaps in the
        // free ones.
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_CAR, FilterConstants.MASK_BITS_CAR);
    }

    public void free() {
        busy= false;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
    }

    public boolean isBusy() {
        return busy;
    }

    @Override
    public void reset(Vector2 atPosition) {
        clearActions();
        setVisible(true);
        setPosition(atPosition.x, atPosition.y);
        moveTime = MOVE_INTERVAL - 1;
        // A car destroyed earlier comes back whole.
        health = maxHealth;
        isDamaged = false;
        shapeImage.setDrawable(normalDrawable);
        // Restores the car collision filters and lets hurt() apply damage again.
        busy();
        setWeaponEnable(true);
    }

    private void setWeaponEnable(boolean enable) {
        for(Equip equip: equipArray) {
            equip.setEnable(enable);
        }
    }

    private void levelOver() {
        // Order: weapons stop, damage and car filters turn off, the car hides, then the explosion
        // spawns at its centre.
        setWeaponEnable(false);

        free();
        setVisible(false);
 
        explode();
    }
}
