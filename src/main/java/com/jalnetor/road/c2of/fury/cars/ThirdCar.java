/*
 * A player car built as a scene2d Group: a body sprite, three spinning wheels and the weapons
 * listed in the EquipInfo, all children of the group, plus a Box2D dynamic body that is moved to
 * the group's centre every frame. Every few seconds the group slides to a random x while keeping
 * its y. Damage counts only while the car is busy and no shield is up. At zero health the car
 * disables its weapons, switches to the free collision filter, hides and spawns a ground
 * explosion. Calling reset brings it back at full health with the normal sprite and busy state.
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

public class ThirdCar extends Group implements Car
{
    /**
     * Seconds between random sideways moves; also used by reset to time the first move.
     */
    private static final float MOVE_INTERVAL = 4;

    /**
     * True from busy() or reset() until free(); hurt returns at once while this is false, so a new
     * car ignores damage until one of those runs.
     */
    private boolean busy;

    private float moveTime;

    private float maxHealth;
    private float health;

    /**
     * Counts time only while hurting is false; when it reaches hurtEffectInterval, hurting turns
     * true and the next hit may flash red again.
     */
    private float hurtEffectTime;
    private float hurtEffectInterval = 0.5f;
    private boolean hurting;

    private Body body;

    private Array<Equip> equipArray = new Array<Equip>();

    /**
     * While true, hurt takes no health off; only useEnergyShield changes it.
     */
    private boolean useShield = false;

    private TextureRegionDrawable damagedDrawable;
    private TextureRegionDrawable normalDrawable;
    private boolean isDamaged;

    private Image shapeImage;
    private Image wheelImage;
    private Image wheelImage2;
    private Image wheelImage3;

    private LevelScreen levelScreen;

    private EquipInfo equipInfo;

    public ThirdCar(LevelScreen levelScreen, EquipInfo equipInfo)
    {
        super();
        this.levelScreen = levelScreen;
        this.equipInfo = equipInfo;

        CarInfo carInfo = equipInfo.carInfo;
        // Maximum health comes from the level data for this car's CarInfo, and the car starts
        // full.
        maxHealth = Level.getInstance().getCarMaxHP(carInfo);
        health = maxHealth;
        init();
    }

    private void init()
    {
        TextureAtlas carsAtlas = EngineCommon.resourceManager.getResource("cars", TextureAtlas.class);
        damagedDrawable = new TextureRegionDrawable(carsAtlas.findRegion("tcardamaged"));
        normalDrawable = new TextureRegionDrawable(carsAtlas.findRegion("tcarnormal"));

        shapeImage = new Image(carsAtlas.findRegion("tcarnormal"));
        // The body sprite sits 12 units up so the wheels, placed at y 0, show below and across its
        // lower edge.
        shapeImage.setBounds(0f, 12f, 242f, 103f);
        addActor(shapeImage);

        wheelImage = new Image(carsAtlas.findRegion("tcarwheel"));
        wheelImage.setBounds(43f, 0f, 41f, 41f);
        // The origin is the wheel's centre, so the rotation spins it in place rather than around a
        // corner.
        wheelImage.setOrigin(wheelImage.getWidth() / 2, wheelImage.getHeight() / 2);
        this.addActor(wheelImage);
        // rotateBy with no duration finishes at once, so forever repeats it every frame: the wheel
        // turns 30 degrees clockwise per frame.
        wheelImage.addAction(Actions.forever(Actions.rotateBy(-30)));

        wheelImage2 = new Image(carsAtlas.findRegion("tcarwheel"));
        wheelImage2.setBounds(83f, 0f, 41f, 41f);
        wheelImage2.setOrigin(wheelImage2.getWidth() / 2, wheelImage2.getHeight() / 2);
        addActor(wheelImage2);
        wheelImage2.addAction(Actions.forever(Actions.rotateBy(-30)));

        wheelImage3 = new Image(carsAtlas.findRegion("tcarwheel"));
        wheelImage3.setBounds(182f, 0f, 41f, 41f);
        wheelImage3.setOrigin(wheelImage3.getWidth() / 2, wheelImage3.getHeight() / 2);
        this.addActor(wheelImage3);
        wheelImage3.addAction(Actions.forever(Actions.rotateBy(-30)));

        createEquips(equipInfo);

        // Group size matches the body sprite, and ActorUtil.getCenter(this) in act and explode
        // uses it.
        setSize(242f, 103f);

        initBody();
    }

    private void initBody()
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;

        body = PhysicalWorld.getWorld().createBody(bodyDef);

        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents, so the fixture is a 200 by 80 screen-unit box centred on
        // the body, converted to Box2D units.
        shape.setAsBox(PhysicalWorld.screenToBox2d(100), PhysicalWorld.screenToBox2d(40));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the native shape can be freed here.
        shape.dispose();

        // Lets code that holds the body reach this car.
        body.setUserData(this);

        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_CAR, FilterConstants.MASK_BITS_CAR);
    }

    @Override
    public void act(float delta)
    {
        // Scene2d drives the physics: the body is moved to the actor's centre each frame and keeps
        // its angle, so actions that move the group also move the collision box.
        Vector2 position = PhysicalWorld.screenToBox2d(ActorUtil.getCenter(this));
        body.setTransform(position, body.getAngle());

        moveTime += delta;
        // At 60 frames per second this fires after about 240 frames; the leftover time is dropped,
        // not carried over.
        if(moveTime >= MOVE_INTERVAL)
        {
            moveTime = 0;
            move();
        }

        // re-arm the hurt flash once the interval has passed
        if (!hurting)
        {
            hurtEffectTime += delta;

            if (hurtEffectTime >= hurtEffectInterval)
            {
                hurtEffectTime = 0;
                hurting = true;
            }
        }

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
    }

    private void move()
    {
        // Drops a move still running on the group; the wheels' spin actions belong to the children
        // and keep going.
        clearActions();
        // Both bounds are ints, so this picks a whole number from 0 to 50 inclusive.
        float x = MathUtils.random(0, 50);
        float y = getY();
        // swingOut over 2 seconds overshoots the target x slightly before settling.
        addAction(Actions.moveTo(x, y, 2, Interpolation.swingOut));
    }

    @Override
    public void gunShootAtTarget(float x,float y)
    {
        // Every mounted weapon is aimed at the same point.
        for (Equip weapon : equipArray) weapon.shootAtTarget(x,y);
    }

    @Override
    public void useEnergyShield(boolean use,EnergyShield energyShield)
    {
        useShield = use;

        if(use)
        {
            energyShield.setBounds(13f,0f,235f,119f);

            addActor(energyShield);
        }
    }

    @Override
    public void useTimeComnpressor(TimeCompressor timeCompressor)
    {
        timeCompressor.setPosition(-160f,-20f);
        addActor(timeCompressor);
    }

    @Override
    public void useSparesDispenser(float hp,SparesDispenser sparesDispenser)
    {
        // Heal clamps at the maximum: health 90 of 100 plus hp 30 gives 120, cut back to 100.
        sparesDispenser.setPosition(0f,-50f);
        addActor(sparesDispenser);

        health += hp;
        if(health > maxHealth) health = maxHealth;
    }

    private void createEquips(EquipInfo equipInfo)
    {
        int size = equipInfo.weaponArray.size;

        // Runs from the last slot to the first, so slot 0 is added last and draws over the others;
        // the slot index alone picks the mount point.
        for(int i = size -1;i >= 0;--i)
        {
            WeaponInfo weaponInfo = equipInfo.weaponArray.get(i);
            // Empty weapon slots are skipped and get no Equip.
            if(weaponInfo == null) continue;

            Equip equip = null;
            switch (weaponInfo.weaponType)
            {
                case Minigun:
                    equip = new Minigun(levelScreen,weaponInfo);
                    break;
                case GrenadeLauncher:
                    equip = new GrenadeLauncher(levelScreen,weaponInfo);
                    break;
                case GuidedMissiles:
                    equip = new GuidedMissiles(levelScreen,weaponInfo);
                    break;
                case LaserLauncher:
                    equip = new LaserLauncher(levelScreen,weaponInfo);
                    break;
                case RocketLauncher:
                    equip = new RocketLauncher(levelScreen,weaponInfo);
                    break;
            }

            equipArray.add(equip);

            // Each weapon class built above is also added to the group as an Actor, so it moves
            // with the car.
            Actor equipActor = (Actor)equip;
            if(i == 0) equipActor.setPosition(-8f,110f);
            else if(i == 1) equipActor.setPosition(45f,72f);
            else if(i == 2) equipActor.setPosition(125f,74f);

            addActor(equipActor);
        }
    }

    @Override
    public void hitByEnemyGun(Vector2 hitPoint)
    {
        // The spark goes at a random whole-number point on the car body, x 120 to 200 and y 45 to
        // 85 in local units, not at the given hit point.
        float x = MathUtils.random(120,200);
        float y = MathUtils.random(45, 85);

        Vector2 position = new Vector2(x,y);

        GunHitEffect effect = new GunHitEffect();
        ActorUtil.setCenter(effect, position);
        addActor(effect);
    }

    @Override
    public void hurt(float damage)
    {
        if (!busy) return;

        if(!useShield)
        {
            health -= damage;
            // Health is clamped to 0 and levelOver runs; levelOver calls free, so busy turns false
            // and later hits return at the top.
            if (health <= 0)
            {
                health = 0;
                levelOver();
            }
            else
            {
                // The flash is rate-limited: after one, act needs 0.5 s to set hurting again, and
                // the red-then-white fade itself lasts 0.4 s.
                if(hurting)
                {
                    hurting = false;

                    shapeImage.addAction(Actions.sequence(Actions.color(Color.RED, 0.2f), Actions.color(Color.WHITE, 0.2f)));
                    wheelImage.addAction(Actions.sequence(Actions.color(Color.RED, 0.2f), Actions.color(Color.WHITE, 0.2f)));
                    wheelImage2.addAction(Actions.sequence(Actions.color(Color.RED, 0.2f), Actions.color(Color.WHITE, 0.2f)));
                    wheelImage3.addAction(Actions.sequence(Actions.color(Color.RED, 0.2f), Actions.color(Color.WHITE, 0.2f)));
                }

                // Swaps to the damaged sprite once, below one eighth of max; with maxHealth 800,
                // health under 100 triggers it.
                if(!isDamaged && health < maxHealth/8)
                {
                    isDamaged = true;
                    shapeImage.setDrawable(damagedDrawable);
                }
            }
        }
    }

    @Override
    public void explode()
    {
        Vector2 center = ActorUtil.getCenter(this);
        // The pool is asked for the Ground type, so its result is cast to GroundExplode.
        GroundExplode groundExplode = (GroundExplode)levelScreen.getExplodePool().obtain(Explode.ExplodeType.Ground);
        levelScreen.addRollEffect(groundExplode, center);
    }

    @Override
    public float getHealth()
    {return health;}

    @Override
    public float getMaxHealth()
    {return maxHealth;}

    /**
     * Exact float comparison; it holds after reset or after a heal clamps to the maximum.
     */
    @Override
    public boolean isFullHP()
    {return health == maxHealth;}

    @Override
    public void busy()
    {
        this.busy = true;
        // Restores the car collision bits that free replaced.
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_CAR, FilterConstants.MASK_BITS_CAR);
    }

    @Override
    public void free()
    {
        busy = false;
        // Moves the body to the free collision category, so the hidden car stops colliding as a
        // car.
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
    }

    @Override
    public boolean isBusy()
    {return busy;}

    @Override
    public void reset(Vector2 position)
    {
        clearActions();
        setVisible(true);
        setPosition(position.x,position.y);

        // Leaves one second until the first random move instead of a full interval.
        moveTime = MOVE_INTERVAL - 1;
        // A car destroyed earlier comes back whole.
        health = maxHealth;
        // Resets the sprite state, so the one-eighth threshold can swap it to the damaged look
        // again.
        isDamaged = false;
        shapeImage.setDrawable(normalDrawable);
        // Marks the car busy and restores its collision bits, so hurt applies again.
        busy();

        setWeaponEnable(true);
    }

    private void setWeaponEnable(boolean enable)
    {
        for (Equip weapon : equipArray)
            weapon.setEnable(enable);
    }

    private void levelOver()
    {
        // Order matters: weapons stop first, free makes further hits ignored, then the car hides
        // and the explosion spawns at its centre, which its position still gives while hidden.
        setWeaponEnable(false);
        free();
        setVisible(false);
        explode();
    }
}
