/*
 * A player car assembled from scene2d actors: a body image, three wheels that spin forever, and
 * one actor per configured weapon, all tied to a Box2D dynamic body that follows the group's
 * center. Each act call moves the body to the actor's position, drifts the car to a random x every
 * four seconds and re-arms the red hurt flash. Damage counts only while the car is busy and
 * unshielded. When health reaches zero, levelOver disables the weapons, switches the collision
 * filter to the free bits, hides the car and spawns a ground explosion from the level's pool.
 * reset restores everything so the same instance can be used again.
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

/**
 * 玩家车
 */
public class SecondCar extends Group implements Car {

    private LevelScreen levelScreen;
    /**
     * Supplies the car info used for max HP and the weapon list built in createEquips.
     */
    private EquipInfo  equipInfo; //装备信息
    //碰撞body
    private Body                  body;

    /**
     * Minimum seconds between two red flashes, because act only sets hurting back to true after
     * this much time.
     */
    private float     hurtEffectInterval = 0.5f; //闪红间隔
    private float     hurtEffectTime;            //闪红定时
    /**
     * True means the next hit may flash. It starts false, so no flash can happen during the first
     * 0.5 seconds of act.
     */
    private boolean   hurting;                   //是否可以闪红
    private Image wheelImage;         //左边车轮
    private Image wheelImage2;        //中间车轮
    private Image wheelImage3;        //右边车轮
    private Image shapeImage;         //车体
    private TextureRegionDrawable damagedDrawable; //车破后图像
    private TextureRegionDrawable normalDrawable;

    private static final float MOVE_INTERVAL = 4; //移动切换时间
    /**
     * Counts up in act and triggers move when it reaches MOVE_INTERVAL. reset sets it to 3, so the
     * first drift comes one second after a reset.
     */
    private float             moveTime;           //移动定时
    private boolean isDamaged;                    //是否以破损
    /**
     * Filled from the last weapon slot to the first, so its order is the reverse of
     * equipInfo.weaponArray.
     */
    private Array<Equip> equipArray = new Array<Equip>();//装备武器数组
    /**
     * Gates hurt and picks which collision filter the body uses. It is set by busy and cleared by
     * free.
     */
    private boolean      busy;                    //车辆是否以开启
    private float        maxHealth;                   //最大HP值
    private float        health;                      //当前HP值
    private boolean useShield = false;            //是否使用能量护盾

    public SecondCar (LevelScreen ls, EquipInfo equipInfo){
        this.levelScreen = ls;
        this.equipInfo = equipInfo;

        CarInfo carInfo = equipInfo.carInfo;
        // Health starts full, so isFullHP is true until the first hit.
        maxHealth = Level.getInstance().getCarMaxHP(carInfo); //获取最大HP值
        health = maxHealth;
        init();
    }
    /**
     * 初始化
     * */
    private void init() {
        TextureAtlas atlas = EngineCommon.resourceManager.getResource("cars",TextureAtlas.class);
        //车体破损图片
        damagedDrawable = new TextureRegionDrawable(atlas.findRegion("scardamaged"));
        normalDrawable = new TextureRegionDrawable(atlas.findRegion("scarnormal"));
        //车体图片
        shapeImage = new Image(atlas.findRegion("scarnormal"));
        shapeImage.setBounds(0,7,201,79);
        addActor(shapeImage);
        //左边车轮
        wheelImage = new Image(atlas.findRegion("scarwheel"));
        wheelImage.setBounds(23,0,43,43);
        wheelImage.setOrigin(wheelImage.getWidth()/2,wheelImage.getHeight()/2);
        addActor(wheelImage);
        // rotateBy without a duration finishes at once, so forever applies another -100 degrees on
        // every frame.
        wheelImage.addAction(Actions.forever(Actions.rotateBy(-100)));
        //中间车轮
        wheelImage2 = new Image(atlas.findRegion("scarwheel"));
        wheelImage2.setBounds(63,0,43,43);
        wheelImage2.setOrigin(wheelImage2.getWidth()/2,wheelImage2.getHeight()/2);
        addActor(wheelImage2);
        wheelImage2.addAction(Actions.forever(Actions.rotateBy(-100)));
        //右边车轮
        wheelImage3 = new Image(atlas.findRegion("scarwheel"));
        wheelImage3.setBounds(103,0,43,43);
        wheelImage3.setOrigin(wheelImage3.getWidth()/2,wheelImage3.getHeight()/2);
        addActor(wheelImage3);
        wheelImage3.addAction(Actions.forever(Actions.rotateBy(-100)));
        //创建装备
        createEquips(equipInfo);
        // The group size is used by ActorUtil.getCenter in act and explode to find the center.
        setSize(201,79);
        //初始化碰撞Body
        initBody();
    }
    /**
     * 初始化碰撞Body
     * */

    private void initBody(){
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        body = PhysicalWorld.getWorld().createBody(bodyDef);

        PolygonShape boxShape = new PolygonShape();
        // setAsBox takes half-extents, so the collision box is 160 by 80 screen units, narrower
        // than the 201-wide sprite.
        boxShape.setAsBox(PhysicalWorld.screenToBox2d(80), PhysicalWorld.screenToBox2d(40));
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = boxShape;
        // The fixture keeps its own copy of the shape, which is why the shape can be disposed
        // right after.
        body.createFixture(fixtureDef);

        boxShape.dispose();
        // Lets code that reads the body's user data get back to this car.
        body.setUserData(this);
    }
    @Override
    public void act(float delta) {
        Vector2 pos = ActorUtil.getCenter(this);
        //更新碰撞体坐标
        body.setTransform(PhysicalWorld.screenToBox2d(pos),body.getAngle());

        //移动调换
        moveTime+=delta;
        if(moveTime>=MOVE_INTERVAL){
            moveTime = 0;
            move();
        }
        //闪红时间判断
        if(hurting==false){
            hurtEffectTime += delta;
            if(hurtEffectTime>=hurtEffectInterval){
                hurtEffectTime = 0;
                hurting = true;
            }
        }
        // Runs the group's own move actions and the children's actions, such as the wheel spin and
        // flashes.
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);
    }

    /**
     * 移动
     * */
    private void move(){
        //停止动作
        clearActions();
        //调换后坐标
        float newX = MathUtils.random(0,50);
        float newY = getY();

        // swingOut overshoots the target and settles within 2 seconds, well before the next
        // 4-second switch.
        addAction(Actions.moveTo(newX,newY,2, Interpolation.swingOut));
    }
    //-------------------------------------装备控制-------------------------

    @Override
    public void gunShootAtTarget(float x, float y) {
        for (Equip equip : equipArray){
            // Every weapon gets the same target. Whether it fires depends on the weapon and its
            // enable state.
            equip.shootAtTarget(x, y);
        }
    }

    @Override
    public void useEnergyShield(boolean use, EnergyShield energyShield) {
        // While this flag is true, hurt returns before any health is lost. The shield actor is
        // only attached when use is true.
        this.useShield = use;

        if(use) {
            energyShield.setBounds(0, 0, 210, 106);
            addActor(energyShield);
        }
    }

    @Override
    public void useTimeComnpressor(TimeCompressor timeCompressor) {
        timeCompressor.setPosition(-200,-20);
        addActor(timeCompressor);
    }

    @Override
    public void useSparesDispenser(float addHealth, SparesDispenser sparesDispenser) {
        sparesDispenser.setPosition(-30, -50);
        addActor(sparesDispenser);
        // Example: health 550, addHealth 100, maxHealth 600 gives 650, which is clamped to exactly
        // 600, so isFullHP becomes true.
        health += addHealth;
        if(health > maxHealth) health = maxHealth;
    }

    /**
     * 创建装备
     * */
    private void createEquips(EquipInfo equipInfo){

        Equip equip;
        int size = equipInfo.weaponArray.size;
        // A null slot is skipped without affecting the positions of the others. Slot 0 and slot 1
        // get fixed mounts, and any other slot keeps the default position.
        for(int i = size - 1;i>=0;i--) {
            equip = null;
            WeaponInfo weaponInfo = equipInfo.weaponArray.get(i);
            if(weaponInfo==null){
                continue;
            }

            switch (weaponInfo.weaponType){
                case Minigun:
                    equip  =new Minigun(levelScreen,weaponInfo);
                    break;
                case GrenadeLauncher:
                    equip  =new GrenadeLauncher(levelScreen,weaponInfo);
                    break;
                case GuidedMissiles:
                    equip  =new GuidedMissiles(levelScreen,weaponInfo);
                    break;
                case LaserLauncher:
                    equip  =new LaserLauncher(levelScreen,weaponInfo);
                    break;
                case RocketLauncher:
                    equip  =new RocketLauncher(levelScreen,weaponInfo);
                    break;
            }
            equipArray.add(equip);
            // Each weapon class is cast to Actor so it can be a child of this group and move with
            // the car.
            Actor weaponActor = (Actor)equip;
            if(i == 0) {
                weaponActor.setPosition(28, 71);
            }
            else if(i == 1) {
                weaponActor.setPosition(88, 74);
            }
            addActor(weaponActor);
        }
    }

    @Override
    public void hitByEnemyGun(Vector2 position) {
        // A random point on the car's upper-right area in local coordinates. The position argument
        // is replaced by it.
        float xx = MathUtils.random(80,180);
        float yy = MathUtils.random(40,80);
        position = new Vector2(xx,yy);
        GunHitEffect hitEffect = new GunHitEffect();
        ActorUtil.setCenter(hitEffect,position);
        addActor(hitEffect);
    }

    @Override
    public void hurt(float hurt) {
        //车辆没有开启则返回
        if(busy == false) return;
        // Shielded hits neither reduce health nor flash.
        if(useShield) return;
        health -= hurt;
        // Health is clamped at 0 so getHealth never reports a negative value after the final hit.
        if(health<=0){
            health = 0;
            //结束关卡
            levelOver();
        }
        else {
            if (hurting) {
                hurting = false;
                //闪红
                shapeImage.addAction(Actions.sequence(Actions.color(Color.RED, 0.2f), Actions.color(Color.WHITE, 0.2f)));
                wheelImage.addAction(Actions.sequence(Actions.color(Color.RED, 0.2f), Actions.color(Color.WHITE, 0.2f)));
                wheelImage2.addAction(Actions.sequence(Actions.color(Color.RED, 0.2f), Actions.color(Color.WHITE, 0.2f)));
                wheelImage3.addAction(Actions.sequence(Actions.color(Color.RED, 0.2f), Actions.color(Color.WHITE, 0.2f)));
            }
            //车破损程度判断
            if (isDamaged == false && health < (maxHealth / 6)) {
                isDamaged = true;
                shapeImage.setDrawable(damagedDrawable);
            }
        }
    }

    @Override
    public void explode() {
        //中心位置
        Vector2 startPosition = ActorUtil.getCenter(this);
        // 爆炸
        GroundExplode explode= (GroundExplode) levelScreen.getExplodePool().obtain(Explode.ExplodeType.Ground);
        levelScreen.addRollEffect(explode, startPosition);
    }

    // 获取当前健康值
    @Override
    public float getHealth() {
        return health;
    }
    // 获取最大健康值
    @Override
    public float getMaxHealth() {
        return maxHealth;
    }
    //判断是否是满血
    @Override
    public boolean isFullHP() {
        // This is an exact float comparison. It is true right after construction, after reset, or
        // after a heal clamps health to maxHealth.
        return health == maxHealth;
    }

    /**
     * 开启
     * */
    @Override
    public void busy(){
        busy = true;
        // The filter bits decide what the body collides with. free swaps them for the free pair.
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_CAR, FilterConstants.MASK_BITS_CAR);
    }
    /**
     * 关闭
     * */
    @Override
    public void free(){
        busy = false;
        FilterUtil.setCategoryAndMaskBits(body, FilterConstants.CATEGORY_BITS_FREE, FilterConstants.MASK_BITS_FREE);
    }
    @Override
    public boolean isBusy(){
        return busy;
    }

    @Override
    public void reset(Vector2 position){
        // reset clears movement actions, shows the car, restores its health and look, turns
        // collisions back on and re-enables weapons, so a car that was freed by levelOver can be
        // reused.
        clearActions();
        setVisible(true);
        // The position is set before busy, so the first act places the body at the new spot.
        setPosition(position.x,position.y);
        moveTime = MOVE_INTERVAL-1;
        health = maxHealth;
        isDamaged = false;
        shapeImage.setDrawable(normalDrawable);
        busy();
        setWeaponEnable(true);
    }


    private void setWeaponEnable(boolean enable){
        for (Equip equip : equipArray){
            equip.setEnable(enable);
        }
    }
    /**
     * Weapons are turned off and collisions switched to the free bits before the car is hidden.
     * explode still uses the current center for the blast.
     */
    private void levelOver(){
        setWeaponEnable(false);
        free();
        setVisible(false);
        explode();
    }

}
