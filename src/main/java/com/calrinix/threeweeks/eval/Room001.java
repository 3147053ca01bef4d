/*
 * Sets up one room with a signpost and three animated bats that fly diagonally and bounce off the
 * room's edges. Bats are created in onLoadResources after the base resources. onLoadScene then
 * animates them, adds them to the background layer, sets their velocities and installs the update
 * handler that keeps them in bounds. The base scene setup runs only after all of this. On the
 * first room of a game, Wally gets a fixed starting spot.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;

public class Room001 extends BaseScene {	
	private Sprite mSignpost;
	/**
	 * The update handler walks all three entries, so every slot must be filled in onLoadResources.
	 */
	private final BaseAnimatedObject[] mBats = new BaseAnimatedObject[3];
	
	Room001(Context ctx, Engine engine)
	{
		super(ctx, engine);
	}
	
	@Override
	public void onLoadResources() {
		super.onLoadResources();
		mBats[0] = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.BAT, 140.0f, 40.0f, true);
		mBats[1] = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.BAT, 240.0f, 20.0f, true);
		mBats[2] = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.BAT, 390.0f, 140.0f, true);		
	}

	@Override
	public void onLoadScene() {
		// Each bat changes frame every 200 ms and starts on a different frame, so the three flap
		// out of step. Integer.MAX_VALUE loops keeps them going.
		mBats[0].getSprite().animate(new long[]{200, 200, 200}, new int[]{0, 1, 2}, Integer.MAX_VALUE);
		mBats[1].getSprite().animate(new long[]{200, 200, 200}, new int[]{1, 2, 0}, Integer.MAX_VALUE);
		mBats[2].getSprite().animate(new long[]{200, 200, 200}, new int[]{2, 0, 1}, Integer.MAX_VALUE);

		for(final BaseAnimatedObject bat : mBats) {
			addObjectToRoom(BaseRoom.Layers.BACKGROUND, bat.getSprite());
		}
		
		// Example: bat 0 starts at x 140 moving left at 50 px/s, so it reaches the left edge after
		// 2.8 s.
		mBats[0].getPhysicsHandler().setVelocity(-50, 50);
		mBats[1].getPhysicsHandler().setVelocity(-50, 50);
		mBats[2].getPhysicsHandler().setVelocity(50, -50);
		
		// Bounces the bats off the edges of the room
		mUpdateHandler = new IUpdateHandler() {
			private boolean mChangedX = false;
			private boolean mChangedY = false;
					
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				
				for(BaseAnimatedObject aBat : mBats) {
					AnimatedSprite bat = aBat.getSprite();
			
					// The X velocity flips when a bat reaches x 0 or the right edge at
					// CAMERA_WIDTH minus its width, and the bat is then clamped back inside so it
					// cannot drift past.
					if(!mChangedX && (bat.getX() <= 0.0f || bat.getX() >= GlobalHolder.CAMERA_WIDTH - bat.getWidth())) {
						aBat.getPhysicsHandler().setVelocityX(-aBat.getPhysicsHandler().getVelocityX());
					
						if(bat.getX() < 0.0f)
							bat.setPosition(0.0f, bat.getY());
					
						if(bat.getX() > GlobalHolder.CAMERA_WIDTH - bat.getWidth())
							bat.setPosition(GlobalHolder.CAMERA_WIDTH - bat.getWidth(), bat.getY());
						
						// After a flip, the next edge check takes the else branch and clears the
						// flag instead of flipping again.
						mChangedX = true;
					}
					else
						mChangedX = false;
					
					// Vertical bounds run from 0 down to the ground line, so bats never go below
					// GROUND_HEIGHT.
					if(!mChangedY && (bat.getY() <= 0.0f || bat.getY() >= GlobalHolder.GROUND_HEIGHT - bat.getHeight())) {
						aBat.getPhysicsHandler().setVelocityY(-aBat.getPhysicsHandler().getVelocityY());
					
						if(bat.getY() < 0.0f)
							bat.setPosition(bat.getX(), 0.0f);
					
						if(bat.getY() > GlobalHolder.GROUND_HEIGHT - bat.getHeight())
							bat.setPosition(bat.getX(), GlobalHolder.GROUND_HEIGHT - bat.getHeight());
						
						mChangedY = true;
					}
					else
						mChangedY = false;
				}
			}
		};

		mSignpost = new Sprite(190.0f, 95.0f, mStaticObjectsFactory.objectRegion(StaticObjectsFactory.StaticObjects.SIGNPOST));
		addObjectToRoom(BaseRoom.Layers.FOREGROUND, mSignpost);
		
		mBase.mSounds.play(Sounds.SoundType.BG_JUNGLE);		
		// The base setup runs last, after the handler and all sprites are in place.
		super.onLoadScene();
	}

	@Override
	protected void onSetInitialPosition() {
		// This puts Wally's bottom edge on the ground line.
		float initY = GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight();	
		
		// A previous room index of -1 means there is no earlier room, so Wally starts at x 370
		// facing right. Otherwise the base class picks the spot.
		if(mBase.mPrevRoomIndex == -1)
			mWally.setState(370.0f, initY, Wally.States.STANDING, BaseAnimatedObject.Direction.RIGHT);
		else
			super.onSetInitialPosition();
	}

}
