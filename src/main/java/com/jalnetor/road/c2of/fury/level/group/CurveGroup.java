/*
 * Builds a cubic Bezier curve from a start point, an end point and a start heading, then resamples
 * it into points spaced by roughly equal distance. The constructor sizes the group to the screen
 * and calls init with fixed values. init fills the four control points, takes 20 evenly spaced
 * parameter samples into points, and stores the resampled walk from getPoints in curve. act and
 * draw only delegate to Group.
 */
package com.jalnetor.road.c2of.fury.level.group;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.simple.lib.common.EngineCommon;

public class CurveGroup extends Group {
	
	private static final boolean DRAW = false;
	
	private static final String TAG = "CurveGroup";
	
	private Vector2[] controlPoints = new Vector2[4]; 
	private int pointAmount = 20;
	private Vector2[] points = new Vector2[pointAmount];
	private Array<Vector2[]> curves = new Array<Vector2[]>();
	private Array<Vector2> curve = new Array<Vector2>();
	
	private ShapeRenderer shapeRenderer;
	
	private Bezier<Vector2> myCatmull;
	/**
	 * speed times delta sets the target step, 200 * 0.0166 = 3.32 units per sample. This delta
	 * field is fixed and is separate from the frame delta passed to act.
	 */
	float speed = 200f, delta = 0.0166f, current = 0f;
	Vector2 out = new Vector2();
	
	public CurveGroup(ShapeRenderer shapeRenderer){
		this.shapeRenderer = shapeRenderer;
		setBounds(0, 0, EngineCommon.SCREEN_WIDTH, EngineCommon.SCREEN_HEIGHT);
		init(-90f, new Vector2(200f, 300f), new Vector2(250f, 350f));
	}
	
	/**
	 * Order matters: all four control points must be set before the Bezier is built, because the
	 * sampling below reads them.
	 */
	private void init(float angle1, Vector2 startPoint, Vector2 endPoint){
		controlPoints[0] = startPoint;
		controlPoints[3] = endPoint;
		Vector2[] controls = getControlPoints(angle1, startPoint, endPoint);
		controlPoints[1] = controls[0];
		controlPoints[2] = controls[1];
		
		myCatmull = new Bezier<Vector2>(controlPoints);
		for(int i = 0; i < pointAmount; i++){
			points[i] = new Vector2();
			// i / (pointAmount - 1) spreads samples over t = 0..1 inclusive; for 20 points steps are 1/19.
			myCatmull.valueAt(points[i], (float)i / (pointAmount-1f));
		}
		curve = getPoints();
	}
	
	/**
	 * Places control1 at 1/12 of the chord length from the start along angle1, and control2 at 1/4
	 * of it along angle2. Example for start (200,300), end (250,350), angle1 -90: chord 70.71 at
	 * 45 degrees gives control1 (200, 294.11). The included angle is 135, so angle2 = -22.5,
	 * giving control2 about (216.33, 293.23).
	 */
	private Vector2[] getControlPoints(float angle1, Vector2 startPoint, Vector2 endPoint){
		Vector2 newDirection = endPoint.cpy().sub(startPoint.cpy());
		float dst = newDirection.len();
		float control1Dst = 1f*dst/12f;
		Vector2 control1 = new Vector2(MathUtils.cosDeg(angle1)*control1Dst, MathUtils.sinDeg(angle1)*control1Dst);
		control1 = startPoint.cpy().add(control1);
		
		Gdx.app.log(TAG, "angle1: "+angle1);
		// Vector2.angle returns 0..360 degrees, so with a negative angle1 this value can exceed
		// 180 and select the else branch.
		float includedAngle = newDirection.angle() - angle1;
		Gdx.app.log(TAG, "included angle: "+includedAngle);
		float angle2;
		if(includedAngle < 180f){
			angle2 = angle1 + includedAngle / 2f;
		}
		else{
			angle2 = angle1 - (includedAngle - 180f) / 2f;
		}
		Gdx.app.log(TAG, "angle2: "+angle2);
		float control2Dst = 1f*dst/4f;
		Vector2 control2 = new Vector2(MathUtils.cosDeg(angle2) * control2Dst, MathUtils.sinDeg(angle2)*control2Dst);
		control2 = startPoint.cpy().add(control2);
		
		return new Vector2[]{control1, control2};
	}
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	public void addCurve(Vector2[] points){
		curves.add(points);
	}
	
	/**
	 * Divides the target step by the curve's rate of change |B'(t)|, so each parameter step covers
	 * about the same length. current advances before valueAt, so t = 0 is skipped and the last
	 * sample is taken at the first t past 1. A zero derivative makes the step infinite and ends
	 * the loop.
	 */
	private Array<Vector2> getPoints(){
		Array<Vector2> points = new Array<Vector2>();
		current = 0f;
		while(current <= 1f){
			myCatmull.derivativeAt(out, current);
			current += delta * speed / out.len();
			myCatmull.valueAt(out, current);
			points.add(out.cpy());
		}
		Gdx.app.log(TAG, "curve points amount: "+points.size);
		return points;
	}
	
	@SuppressWarnings("unused")
	private void logDircane(Array<Vector2> curve){
		for(int i = 0; i < curve.size-1; i++){
			float dst = curve.get(i+1).cpy().dst(curve.get(i).cpy());
			Gdx.app.log(TAG, "index "+i+": "+dst);
		}
	}
	
}
