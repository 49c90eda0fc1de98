/*
 * Ground counterpart of the air explosion: a pooled actor that draws a ten-frame animation from
 * the shared explodes atlas, stretched to 140 by 143. Each act call adds delta to the clock. When
 * the animation has run out, the actor detaches from the stage and returns itself to the level
 * screen's explode pool, which files it under the Ground pool. reset sets the clock back to zero
 * for the next use.
 */
package com.jalnetor.road.c2of.fury.explode;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.jalnetor.road.c2of.fury.screen.LevelScreen;
import com.simple.lib.common.EngineCommon;

public class GroundExplode extends Actor implements Pool.Poolable, Explode {
    private Animation<TextureRegion> effectAnim;
    private float stateTime;
    private ExplodeType type = ExplodeType.Ground;
    private LevelScreen levelScreen;

    public GroundExplode(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;
        init();
    }

    private void init() {
        //Формируем анимацию для взрыва.
        TextureAtlas explodesAtlas = EngineCommon.resourceManager.getResource("explodes", TextureAtlas.class);
        //Загружаем кадры для анимации.
        TextureRegion[] effectRegions = {
                explodesAtlas.findRegion("groundexplode0001"),
                explodesAtlas.findRegion("groundexplode0002"),
                explodesAtlas.findRegion("groundexplode0003"),
                explodesAtlas.findRegion("groundexplode0004"),
                explodesAtlas.findRegion("groundexplode0005"),
                explodesAtlas.findRegion("groundexplode0006"),
                explodesAtlas.findRegion("groundexplode0007"),
                explodesAtlas.findRegion("groundexplode0008"),
                explodesAtlas.findRegion("groundexplode0009"),
                explodesAtlas.findRegion("groundexplode0010")
        };
        // Ten frames of 0.1 seconds give about one second. For example, a clock at 0.95 shows
        // frame index 9; at 1.0 the index reaches 10, past the last frame, so the animation counts
        // as finished.
        effectAnim = new Animation(0.1f, effectRegions);
        effectAnim.setPlayMode(Animation.PlayMode.NORMAL);
        setSize(140, 143);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(effectAnim.getKeyFrame(stateTime), getX(), getY(), getWidth(), getHeight());
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        //Продвигаем анимацию взрыва, по окончании возвращаем объект в пул.
        stateTime += delta;
        if (effectAnim.isAnimationFinished(stateTime)) {
            // Detaching first stops a freed actor from still being drawn while the pool may
            // already be handing it out again.
            remove();
            levelScreen.getExplodePool().free(this);
        }
        super.act(delta);
    }


    @Override
    public void reset() {
        stateTime = 0;
    }

    @Override
    public ExplodeType getType() {
        return type;
    }
}
