/*
 * A laser turret built as a scene2d group from a pedestal image and a rotating barrel. While
 * enabled, each act counts time toward the configured fire interval and then casts a ray through
 * the physics world from the barrel pivot along the barrel's angle. Every hit updates the drawn
 * laser line. Damage, the hit effect and the sound happen only when the interval has armed a shot.
 * shootAtTarget only turns the barrel; act does the firing, and setEnable controls both act and
 * the line's visibility.
 */
package com.jalnetor.road.c2of.fury.weapons.laserlauncher;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.road.c2of.fury.config.WeaponConfigData;
import com.jalnetor.road.c2of.fury.enemies.Enemy;
import com.jalnetor.road.c2of.fury.equip.Equip;
import com.jalnetor.road.c2of.fury.level.Ground;
import com.jalnetor.road.c2of.fury.level.Level;
import com.jalnetor.road.c2of.fury.level.WeaponInfo;
import com.jalnetor.road.c2of.fury.phycical.PhysicalWorld;
import com.jalnetor.road.c2of.fury.phycical.RayCastResult;
import com.jalnetor.road.c2of.fury.phycical.WorldQuerier;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.simple.lib.common.EngineCommon;
import com.simple.lib.utils.ActorUtil;

public class LaserLauncher extends Group implements Equip {
    private static final String TAG = "LaserLauncher";
    
    private TextureAtlas weaponsAtlas;
    private LaserLauncherBarrel barrel;
    private LevelScreen levelScreen;
    /**
     * Armed when shootTime reaches fireRate; it is cleared only when a ray result is processed.
     */
    private boolean shoot;
    /**
     * Seconds between damaging hits, read from the weapon config.
     */
    private float fireRate;
    private float shootTime;
    /**
     * Starts false, so a new launcher does nothing until setEnable(true) is called.
     */
    private boolean enable;
    private WorldQuerier worldQuerier;

    private float damage;

    public LaserLauncher(LevelScreen levelScreen, WeaponInfo weaponInfo) {
        this.levelScreen = levelScreen;
        this.worldQuerier = new WorldQuerier();

        // The values come from the Level singleton, which must already hold config for this
        // weaponInfo.
        WeaponConfigData weaponConfigData = Level.getInstance().getWeaponConfigData(weaponInfo);
        this.fireRate = weaponConfigData.fireRate;
        this.damage = weaponConfigData.damage;

        this.init();
    }

    private void init() {
        this.weaponsAtlas = EngineCommon.resourceManager.getResource("weapons", TextureAtlas.class);

        Image pedestalIamge = new Image(weaponsAtlas.findRegion("laserlauncherpedestal"));
        pedestalIamge.setBounds(0, 0, 60, 50);
        this.addActor(pedestalIamge);

        this.barrel = new LaserLauncherBarrel(levelScreen, weaponsAtlas);
        this.barrel.setPosition(6, 20);
        this.addActor(barrel);

        // The group is 80 wide while the pedestal is 60, leaving room for the barrel at x 6.
        this.setSize(80, 50);
    }

    @Override
    public void act(float delta) {
        if (enable) {
            if(!this.shoot) {
                this.shootTime += delta;
                // For example, with fireRate 0.5 and delta 0.016, 31 frames give 0.496 and the
                // 32nd gives 0.512, which arms the shot. The 0.012 overshoot is lost because the
                // timer resets to 0.
                if(this.shootTime >= fireRate) {
                    this.shootTime = 0;
                    this.shoot = true;
                }
            }

            // This runs every frame, armed or not, so the laser line keeps following the barrel
            // between shots.
            this.shoot();

            // Children act only while enabled, so a rotateTo on the barrel pauses while the
            // launcher is disabled.
            super.act(delta);
        }
    }

    @Override
    public void shootAtTarget(float x, float y) {
        // x and y are taken as stage coordinates, the same space getScreenOrigin returns.
        Vector2 target = new Vector2(x, y);

        Vector2 gunOrigin = barrel.getScreenOrigin().cpy();
        Vector2 directionTemp = target.cpy().sub(gunOrigin);
        // For example, a target straight up gives pi/2 rad = 90 degrees.
        float degrees = directionTemp.angleRad() * MathUtils.radiansToDegrees;
        // Targets in the lower-left quadrant are ignored
        if (!(degrees < -90 && degrees > -180)) {
            // A straight-down target (-90 exactly) passes the strict check and clamps to -30. A
            // target at 170 degrees becomes 150.
            degrees = MathUtils.clamp(degrees, -30, 150);
            // The barrel turns over 0.2 s instead of jumping; rays cast during the turn use the
            // angle it has reached so far.
            barrel.addAction(Actions.rotateTo(degrees, 0.2f));
        }
    }

    private void shoot() {
        Vector2 gunOrigin = barrel.getScreenOrigin().cpy();
        Vector2 direction = new Vector2();
        direction.set(gunOrigin.x, gunOrigin.y);
        // Only the angle matters here. setAngle sets the barrel's rotation while keeping the
        // origin vector's length, and nor then removes that length. Scaling to twice the screen
        // width makes the ray reach past any on-screen point.
        direction.setAngle(barrel.getRotation());
        Vector2 shootDir = direction.cpy().nor().scl(EngineCommon.SCREEN_WIDTH * 2.0f);

        Vector2 screenStart = barrel.getScreenOrigin().cpy();
        Vector2 screenEnd = screenStart.cpy().add(shootDir);

        // The ray cast works in Box2D units, so both ends are converted. The copies keep
        // screenStart in screen units for the laser line.
        Vector2 box2dStart = PhysicalWorld.screenToBox2d(screenStart.cpy());
        Vector2 box2dEnd = PhysicalWorld.screenToBox2d(screenEnd.cpy());

        RayCastResult result = worldQuerier.shootRayCast(box2dStart, box2dEnd);

        // With no result the line is not reset; it keeps its last length while the barrel still
        // turns it.
        if(result != null) {
            Vector2 shootTarget = PhysicalWorld.box2dToScreen(result.getPoint().cpy());

            this.barrel.setShootLine(screenStart, shootTarget);

            // An armed shot is used up only on a hit. After a miss it stays armed and fires on the
            // next frame whose ray hits something.
            if (shoot) {
                this.shoot = false;

                // The hit body's user data decides the outcome: Enemy and Ground get an effect,
                // other bodies use up the shot with nothing shown.
                Object object = result.getFixture().getBody().getUserData();
                if (object instanceof Enemy) {
                    Enemy enemy = (Enemy) object;

                    Vector2 position = PhysicalWorld.box2dToScreen(result.getPoint());
                    LaserLauncherHitEffect effect = new LaserLauncherHitEffect();
                    ActorUtil.setCenter(effect, position);
                    // The effect goes into the screen's weapon-effect layer, so it stays where it
                    // was placed as the barrel turns.
                    this.levelScreen.addWeaponEffect(effect, null);

                    // Calculate damage
                    enemy.hurt(damage);

                    // Play shoot sound
                    EngineCommon.soundManager.play("lasershoot");
                } else if (object instanceof Ground) {
                    // A ground hit shows the same effect and sound but deals no damage.
                    Vector2 position = PhysicalWorld.box2dToScreen(result.getPoint());
                    LaserLauncherHitEffect effect = new LaserLauncherHitEffect();
                    ActorUtil.setCenter(effect, position);
                    this.levelScreen.addWeaponEffect(effect, null);

                    // Play shoot sound
                    EngineCommon.soundManager.play("lasershoot");
                }
            }
        } else {
            Gdx.app.log(TAG, "shoot()---ray cast result == null!");
        }
    }

    @Override
    public void setEnable(boolean enable) {
        this.enable = enable;
        // Disabling also hides the laser line, which lives in the effect layer rather than in this
        // group.
        this.barrel.setLaserLineVisible(enable);
    }
}
