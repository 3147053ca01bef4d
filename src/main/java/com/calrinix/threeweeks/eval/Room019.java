/*
 * Runs an underwater room with three sea horses bouncing around the screen and a plug that drains
 * the water. The per-frame handler moves them with the same edge reflection, clamping and frame
 * switching as the fish room. It then sends Wally to the drain-water room when he touches the
 * plug. Wally always enters floating at his previous height and direction, on the side matching
 * how he swam in.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;

import com.calrinix.threeweeks.eval.AnimatedObjectsFactory.Objects;
import com.calrinix.threeweeks.eval.BaseAnimatedObject.Direction;
import com.calrinix.threeweeks.eval.BaseRoom.Layers;
import com.calrinix.threeweeks.eval.StaticObjectsFactory.StaticObjects;
import com.calrinix.threeweeks.eval.Wally.States;

public class Room019 extends SwimmingRoom {
	Room019(Context ctx, Engine engine) {
		super(ctx, engine);	
	}
		
	/** Objects specific to this room **/
	private Sprite mPlug;
	private final BaseAnimatedObject[] mSeaHorse = new BaseAnimatedObject[3];
	
	@Override
	public void onLoadResources() {
		super.onLoadResources();
		
		// Load sea horses
		mSeaHorse[0] = new BaseAnimatedObject(mCtx, Objects.SEAHORSE, 120, 160, true);
		mSeaHorse[1] = new BaseAnimatedObject(mCtx, Objects.SEAHORSE, 220, 10, true);
		mSeaHorse[2] = new BaseAnimatedObject(mCtx, Objects.SEAHORSE, 400, 140, true);
	};
		
	@Override
	public void onLoadScene() {		
		mPlug = new Sprite(222, 224, mStaticObjectsFactory.objectRegion(StaticObjects.PLUG));
		addObjectToRoom(Layers.BACKGROUND, mPlug);
		
		// Start frames match each velocity set below: frames 0 to 2 go with negative X, frames 3
		// to 5 with positive X.
		mSeaHorse[0].getSprite().animate(new long[] {200, 200, 200}, new int[] {0, 1, 2}, Integer.MAX_VALUE);
		mSeaHorse[1].getSprite().animate(new long[] {200, 200, 200}, new int[] {1, 2, 0}, Integer.MAX_VALUE);
		mSeaHorse[2].getSprite().animate(new long[] {200, 200, 200}, new int[] {3, 4, 5}, Integer.MAX_VALUE);
		
		for (BaseAnimatedObject seahorse: mSeaHorse)
			addObjectToRoom(Layers.BACKGROUND, seahorse.getSprite());
		
		mSeaHorse[0].getPhysicsHandler().setVelocity(-50, 50);
		mSeaHorse[1].getPhysicsHandler().setVelocity(-50, 50);
		mSeaHorse[2].getPhysicsHandler().setVelocity(50, -50);
		
		mUpdateHandler = new IUpdateHandler() {
			// Shared by all three sea horses across frames. After a flip, the next sea horse
			// processed skips that axis once and clears the flag.
			private boolean mChangedX = false;
			private boolean mChangedY = false;
			
			@Override
			public void reset() {}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Make sea horses turn around
				for (BaseAnimatedObject aSeaHorse: mSeaHorse) {
					AnimatedSprite seahorse = aSeaHorse.getSprite();
					
					// Change direction in X
					if (!mChangedX && ((seahorse.getX() <= 0) || (seahorse.getX() >= GlobalHolder.CAMERA_WIDTH - seahorse.getWidth()))) {
						// Example: sea horse 2 moves right at 50. Once x reaches CAMERA_WIDTH
						// minus its width, its X velocity becomes -50, it is clamped to that edge
						// and switched to frames 0 to 2.
						aSeaHorse.getPhysicsHandler().setVelocityX(-aSeaHorse.getPhysicsHandler().getVelocityX());
						
						if (seahorse.getX() < 0)
							seahorse.setPosition(0, seahorse.getY());
						
						if (seahorse.getX() > GlobalHolder.CAMERA_WIDTH - seahorse.getWidth())
							seahorse.setPosition(GlobalHolder.CAMERA_WIDTH - seahorse.getWidth(), seahorse.getY());
						
						if (aSeaHorse.getPhysicsHandler().getVelocityX() < 0)
							seahorse.animate(new long[] {200, 200, 200}, new int[] {0, 1, 2}, Integer.MAX_VALUE);
						else
							seahorse.animate(new long[] {200, 200, 200}, new int[] {3, 4, 5}, Integer.MAX_VALUE);
						
						mChangedX = true;
					} else {
						mChangedX = false;
					}
					
					// Change direction in Y
					if (!mChangedY && ((seahorse.getY() <= 0) || (seahorse.getY() >= GlobalHolder.GROUND_HEIGHT - seahorse.getHeight()))) {
						// Y bounces between 0 and the ground line, which is the ground height
						// minus the sprite height.
						aSeaHorse.getPhysicsHandler().setVelocityY(-aSeaHorse.getPhysicsHandler().getVelocityY());
						
						if (seahorse.getY() < 0)
							seahorse.setPosition(seahorse.getX(), 0);
						
						if (seahorse.getY() > GlobalHolder.GROUND_HEIGHT - seahorse.getHeight())
							seahorse.setPosition(seahorse.getX(), GlobalHolder.GROUND_HEIGHT - seahorse.getHeight());
						
						mChangedY = true;
					} else {
						mChangedY = false;
					}
				}

				// Checked every frame, so touching the plug leaves the room at once.
				if (mWally.getCollisionSprite().collidesWith(mPlug))
					mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_DRAIN_WATER);
			}
		};
		
		super.onLoadScene();
	}
	
	@Override
	protected void onSetInitialPosition() {
		float initX = 0;
		float initY = mWally.getSprite().getY();
		States initState = States.SWIMING_FLOAT;
		Direction initDir = mWally.getDirection();
		
		// A SWIMING_LEFT state places him at the right edge, CAMERA_WIDTH minus his width, so he
		// keeps moving into the room. Any other state places him at x 0.
		if (mWally.getState().equals(States.SWIMING_LEFT)) 
			initX = GlobalHolder.CAMERA_WIDTH - mWally.getSprite().getWidth();
		else
			initX = 0;
		
		mWally.setState(initX, initY, initState, initDir);
	}
}
