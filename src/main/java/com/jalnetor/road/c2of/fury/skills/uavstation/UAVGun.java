/*
 * Groups the barrel with a muzzle jet that is visible only while shooting, and converts the pivot
 * and muzzle points to stage coordinates for the UAV's aiming and bullet spawning.
 */
package com.jalnetor.road.c2of.fury.skills.uavstation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;

public class UAVGun extends Group {
	private UAVGunBarrel barrel;
	private UAVGunJet jet;
	
	private TextureAtlas uavAtlas;
	
	public UAVGun(TextureAtlas uavAtlas) {
		this.uavAtlas = uavAtlas;
		init();
	}
	
	private void init(){
		barrel = new UAVGunBarrel(uavAtlas);
		barrel.setPosition(0,0);
		addActor(barrel);
		
		jet = new UAVGunJet(uavAtlas);
		jet.setPosition(42, -17);
		addActor(jet);
		jet.setVisible(false);
		
		setSize(50, 16);
		
		// The pivot sits at x 5 and mid-height, so rotateTo actions swing the gun around its rear
		// end.
		setOrigin(5, getHeight() / 2);
	}
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	public Vector2 getScreenOrigin(){
		return localToStageCoordinates(new Vector2(getOriginX(), getOriginY())).cpy();
	}
	
	public Vector2 getCreateBulletPosition(){
		// The muzzle point is 80 local pixels along the gun's axis, past its 50-pixel width; the
		// stage conversion applies the group's rotation, so this point follows the aim.
		return localToStageCoordinates(new Vector2(80, getOriginY())).cpy();
	}
	
	public void shoot(boolean shoot){
		barrel.shoot(shoot);
		if(shoot){
			jet.setVisible(true);
		}
		else {
			jet.setVisible(false);
		}
	}
}
