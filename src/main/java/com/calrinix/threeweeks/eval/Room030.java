/*
 * Runs a room with three bats that bounce inside the area above the ground, and a machine where a
 * double tap with a full bottle and a blunt axe trades both for a sharp axe. onLoadResources
 * creates the bats. onLoadScene animates them with shifted frame orders, gives them diagonal
 * velocities and installs the handler that reflects them at the edges.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

import com.calrinix.threeweeks.eval.BaseRoom.Layers;
import com.calrinix.threeweeks.eval.ItemsFactory.ItemType;

public class Room030 extends BaseScene {
	
	/**
	 * Invisible hit box for the machine. It is never added to the scene.
	 */
	private IShape mMachine;
		
	/**
	 * onLoadResources fills the three slots. Both onLoadScene and the update handler loop over all
	 * of them.
	 */
	private final BaseAnimatedObject [] mBats = new BaseAnimatedObject[3];
	
	
	Room030(final Context pCtx, final Engine pEngine) {
		super(pCtx, pEngine);
	}
	
	public void onLoadResources() {
		super.onLoadResources();
		mMachine = new Rectangle(270.0f, 192.0f, 100.0f, 50.0f );
		mBats[0] = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.BAT, 140.0f, 40.0f, true);
		mBats[1] = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.BAT, 240.0f, 20.0f, true);
		mBats[2] = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.BAT, 390.0f, 140.0f, true);
	}
	
	@Override
	public void onLoadScene() {
		// Each bat cycles three frames at 200 ms each, for up to Integer.MAX_VALUE loops. Starting
		// each bat on a different frame keeps their flapping out of step.
		mBats[0].getSprite().animate(new long[]{200,200,200}, new int[]{0,1,2}, Integer.MAX_VALUE );
		mBats[1].getSprite().animate(new long[]{200,200,200}, new int[]{1,2,0}, Integer.MAX_VALUE );
		mBats[2].getSprite().animate(new long[]{200,200,200}, new int[]{2,0,1}, Integer.MAX_VALUE );
		
		for (BaseAnimatedObject bat : mBats) {
			addObjectToRoom(Layers.BACKGROUND, bat.getSprite());
		}
		// Bats 0 and 1 start moving left and down, and bat 2 moves right and up, all at 50 per
		// axis.
		this.mBats[0].getPhysicsHandler().setVelocity(-50.0f, 50.0f);
		this.mBats[1].getPhysicsHandler().setVelocity(-50.0f, 50.0f);
		this.mBats[2].getPhysicsHandler().setVelocity(50.0f, -50.0f);
		this.mUpdateHandler = new IUpdateHandler() {
			
			// These flags belong to the handler and are read and rewritten in turn by every bat in
			// the loop. A true value makes the next check skip the flip and resets the flag to
			// false.
			private boolean mChangedX = false;
			private boolean mChangedY = false;
			
			public void reset() {
				
			}
			
			public void onUpdate(final float pSecondsElapsed) {
				for (BaseAnimatedObject aBat : mBats) {
					AnimatedSprite bat = aBat.getSprite();

					// If the Bats Hit the Horizontal Boundary
					if ( !mChangedX &&  ( bat.getX() <= 0 || bat.getX() >= GlobalHolder.CAMERA_WIDTH - bat.getWidth() ) ) {
						// The X velocity is negated at either side. Example: a bat at x -3 moving
						// at -50 gets +50 and is clamped to x 0. The right bound is CAMERA_WIDTH
						// minus the bat's width.
						aBat.getPhysicsHandler().setVelocityX(-aBat.getPhysicsHandler().getVelocityX());
						// Set Max
						if ( bat.getX() < 0) bat.setPosition(0, bat.getY());
						if ( bat.getX() > GlobalHolder.CAMERA_WIDTH - bat.getWidth()) bat.setPosition(GlobalHolder.CAMERA_WIDTH - bat.getWidth(), bat.getY());
						mChangedX = true;
					} else {
						mChangedX = false;
					}

					// If the Bats Hit the Vertical Boundary
					if ( !mChangedY && (bat.getY() <= 0 || bat.getY() >= GlobalHolder.GROUND_HEIGHT - bat.getHeight()) ) {
						// The lower bound is GROUND_HEIGHT rather than the camera height, so bats
						// turn back above the ground. Overshoots are clamped to y 0 or
						// GROUND_HEIGHT minus the bat's height.
						aBat.getPhysicsHandler().setVelocityY(-aBat.getPhysicsHandler().getVelocityY());
						// Set Max
						if ( bat.getY() < 0) bat.setPosition(bat.getX(), 0);
						if ( bat.getY() > GlobalHolder.GROUND_HEIGHT - bat.getHeight()) bat.setPosition(bat.getX(), GlobalHolder.GROUND_HEIGHT - bat.getHeight());
						mChangedY = true;
					} else {
						mChangedY = false;
					}
				}
			}
			
		};
		
		super.onLoadScene();
	}
	
	protected void onDoubleTapHandler() {
		// All three conditions must hold. Both items are removed before SHARP_AXE is added.
		if( mWally.getCollisionSprite().collidesWith(mMachine) &&
			mWally.isItemInInventory(ItemType.FULL_BOTTLE) &&
			mWally.isItemInInventory(ItemType.BLUNT_AXE)) {
			mBase.removeItemFromRoom(ItemType.FULL_BOTTLE, true);
			mBase.removeItemFromRoom(ItemType.BLUNT_AXE, true);
			mBase.addItemToRoom(ItemType.SHARP_AXE);
		}
		// The base double-tap handling runs whether or not the trade happened.
		super.onDoubleTapHandler();
	}	

}
