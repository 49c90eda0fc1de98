/*
 * Draws a launcher barrel actor that shows a still frame while idle and plays a short firing
 * animation once after shoot() is called, switching back to idle by itself in act. draw renders
 * the frame the state picks using the actor's position, origin, scale and rotation. The position
 * methods turn fixed local spawn points into stage coordinates, so spawned rockets follow the
 * barrel's placement and turn.
 */
package com.jalnetor.road.c2of.fury.weapons.rocketlauncher;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class RocketLauncherBarrel extends Actor 
{
	public enum State 
	{
		Idle,
		Shoot
	}
	
	//atlas
	private TextureAtlas weaponsAtlas;
	
	//animation
	private Animation<TextureRegion> shootAnim;
	private TextureRegion idleRegion;
	
	//state
	private State state = State.Idle;
	/**
	 * Seconds spent in the current state; changeState zeroes it, so the firing animation always
	 * starts at its first frame.
	 */
	private float stateTime;
	
	public RocketLauncherBarrel(TextureAtlas weaponsAtlas) 
	{
		this.weaponsAtlas = weaponsAtlas;
		init();
	}

	private void init()
	{
		// The idle region is also the last firing frame, so returning to Idle shows no jump.
		idleRegion = weaponsAtlas.findRegion("rocketlauncherbarrel10");

		TextureRegion[] shootRegions = new TextureRegion[]{
				weaponsAtlas.findRegion("rocketlauncherbarrel1"),
				weaponsAtlas.findRegion("rocketlauncherbarrel2"),
				weaponsAtlas.findRegion("rocketlauncherbarrel3"),
				weaponsAtlas.findRegion("rocketlauncherbarrel4"),
				weaponsAtlas.findRegion("rocketlauncherbarrel5"),
				weaponsAtlas.findRegion("rocketlauncherbarrel6"),
				weaponsAtlas.findRegion("rocketlauncherbarrel7"),
				weaponsAtlas.findRegion("rocketlauncherbarrel8"),
				weaponsAtlas.findRegion("rocketlauncherbarrel9"),
				weaponsAtlas.findRegion("rocketlauncherbarrel10"),
		};
		
		//create animation.
		shootAnim = new Animation(0.04f, shootRegions);
		// Ten frames at 0.04 s make a 0.4 s clip; NORMAL plays it once and holds the last frame.
		shootAnim.setPlayMode(Animation.PlayMode.NORMAL);
		
		//size
		setSize(120, 61);
		// The origin (50, 22) is the pivot for rotation and scale in draw, and it is the point
		// getScreenOrigin reports.
		setOrigin(50, 22);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		Color color = getColor();
		// Tint alpha is multiplied by parentAlpha, so a fading parent also fades the barrel.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		switch (state) 
		{
			case Idle:
				batch.draw(idleRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
				break;
			case Shoot:
				batch.draw(shootAnim.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
				break;
		}
		
		super.draw(batch, parentAlpha);
	}
	
	@Override
	public void act(float delta) 
	{
		//increase time.
		stateTime += delta;
		
		switch (state) 
		{
			case Shoot:
				// This becomes true once stateTime passes 0.4 s, e.g. after about 25 frames at
				// delta 0.016.
				if(shootAnim.isAnimationFinished(stateTime))
				{
					//change to idle
					changeState(State.Idle);
				}
				break;
		}
		
		super.act(delta);
	}
	
	private void changeState(State state)
	{
		this.state = state;
		this.stateTime = 0;
	}
	
	public void shoot()
	{
		// Calling shoot while already firing restarts the clip from frame zero.
		changeState(State.Shoot);
	}
	
	public Vector2 getScreenOrigin()
	{
		return localToStageCoordinates(new Vector2(getOriginX(), getOriginY()));
	}
	
	/**
	 * Get create rocket position.
	 * @param amount of rocket
	 * @return position of rocket.
	 */
	public Vector2[] getCreateRocketPosition(int amount)
	{
		// The array length is amount. A value of 0 gives an empty array, a value above 5 leaves
		// all entries null, and a negative value throws NegativeArraySizeException.
		Vector2[] positions = new Vector2[amount];
		
		switch (amount) 
		{
			// Every point sits at local x = 100, and the rows spread symmetrically about y = 30,
			// e.g. amount 3 gives y 25, 30 and 35.
			case 1:
				positions[0] = localToStageCoordinates(new Vector2(100, 30));
				break;
			case 2:
				positions[0] = localToStageCoordinates(new Vector2(100, 25));
				positions[1] = localToStageCoordinates(new Vector2(100, 35));
				break;
			case 3:
				positions[0] = localToStageCoordinates(new Vector2(100, 25));
				positions[1] = localToStageCoordinates(new Vector2(100, 30));
				positions[2] = localToStageCoordinates(new Vector2(100, 35));
				break;
			case 4:
				positions[0] = localToStageCoordinates(new Vector2(100, 22));
				positions[1] = localToStageCoordinates(new Vector2(100, 27));
				positions[2] = localToStageCoordinates(new Vector2(100, 33));
				positions[3] = localToStageCoordinates(new Vector2(100, 38));
				break;
			case 5:
				positions[0] = localToStageCoordinates(new Vector2(100, 24));
				positions[1] = localToStageCoordinates(new Vector2(100, 27));
				positions[2] = localToStageCoordinates(new Vector2(100, 30));
				positions[3] = localToStageCoordinates(new Vector2(100, 33));
				positions[4] = localToStageCoordinates(new Vector2(100, 36));
				break;
		}
		
		return positions;
	}
	
	/**
	 * Get create rocket center position.
	 * @return center position of rocket.
	 */
	public Vector2 getCreateRocketCenterPosition()
	{
		// This is the same local point as the single-rocket case, converted with the barrel's
		// current placement.
		Vector2 position = new Vector2(100, 30);
		return localToStageCoordinates(position);
	}
}
