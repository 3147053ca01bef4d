/*
 * Wraps an animated sprite built from the room's object factory and attaches a physics handler
 * that moves the sprite on each update. When asked, it also registers the object with the room as
 * an enemy. Collision checks go through getCollisionSprite, which returns either the sprite itself
 * or a separate shape kept in step with the sprite's position.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class BaseAnimatedObject implements IBaseAnimatedObject {
	
	// ===========================================================
	// Constants
	// ===========================================================
		
	public enum Direction	{ LEFT, RIGHT };
	
	// ===========================================================
	// Fields
	// ===========================================================

	protected Direction mDirection;
	protected AnimatedSprite mSprite;
	protected PhysicsHandler mPhysicsHandler;
	private IShape mCollisionArea = null;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	BaseAnimatedObject(Context pContext, AnimatedObjectsFactory.Objects obj, float pX, float pY, boolean pEnemy)
	{
		// The context must be a BaseRoom, because its shared factory builds the frames; any other
		// Context throws ClassCastException.
		mSprite= new AnimatedSprite(pX, pY, ((BaseRoom)pContext).mObjectsFactory.objectRegion(obj));
		mPhysicsHandler = new PhysicsHandler(mSprite);
		// Registering the handler on the sprite makes its velocity and acceleration apply on each
		// sprite update; without this, the handler would never run.
		mSprite.registerUpdateHandler(mPhysicsHandler);
		if (pEnemy) {
			((BaseRoom)pContext).addEnemy(this);
		}
	}
	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public AnimatedSprite getSprite()
	{
		return mSprite;
	}
	
	public  PhysicsHandler getPhysicsHandler()
	{
		return mPhysicsHandler;
	}		
	 
	@Override
	public IShape getCollisionSprite()	 
	{
		if (mCollisionArea == null) {
			return mSprite;
		}
		else {
			// The area's initial position acts as an offset from the sprite's corner. For example,
			// a sprite at (100, 50) with an area created at (10, 5) moves the area to (110, 55)
			// before it is returned.
			mCollisionArea.setPosition(mSprite.getX() + mCollisionArea.getInitialX(), 
					mSprite.getY() + mCollisionArea.getInitialY());
			return mCollisionArea;
		}
	}
	
	/**
	 * Passing null makes the whole sprite the collision shape again.
	 */
	@Override
	public void setCollisionArea(IShape pCollisionArea) {
		mCollisionArea = pCollisionArea;
	}
	
	public Direction getDirection()
	{
		return mDirection;
	}
	
	
}
