package com.simple.lib.utils;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;

public class FilterUtil
{

	/**
	 * Sets the collision category and mask on every fixture of the body, keeping each group
	 * index. Only filter data changes, so it may run inside a contact callback.
	 */
	public static void setCategoryAndMaskBits(Body body, short categoryBits, short maskBits)
	{
		// A body with no fixtures is left unchanged.
		for (Fixture fixture : body.getFixtureList())
		{
			Filter filter = fixture.getFilterData();
			filter.categoryBits = categoryBits;
			filter.maskBits = maskBits;
			// Still needed after the edit: setting the fields of the returned Filter alone does
			// not reach Box2D.
			fixture.setFilterData(filter);
		}
	}
}
