/*
 * Runs an underwater room with four fish bouncing around the screen and a safe that the key opens.
 * The per-frame handler reflects each fish off the screen sides, the top and the ground line,
 * clamps it back inside, and picks frames to match its X heading. The safe's frame follows
 * OPEN_SAFE, and Wally's entry point depends on the previous room.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

import com.calrinix.threeweeks.eval.AnimatedObjectsFactory.Objects;
import com.calrinix.threeweeks.eval.BaseAnimatedObject.Direction;
import com.calrinix.threeweeks.eval.BaseRoom.Layers;
import com.calrinix.threeweeks.eval.GameplayController.GameState;
import com.calrinix.threeweeks.eval.Wally.States;

public class Room018 extends SwimmingRoom {
	Room018(Context ctx, Engine engine) {
		super(ctx, engine);	
	}
			
	/** Objects specific to this room **/
	private BaseAnimatedObject mSafe;
	private final BaseAnimatedObject[] mFish = new BaseAnimatedObject[4];
	
	@Override
	public void onLoadResources() {
		super.onLoadResources();
		
		// Load Fishes
		mFish[0] = new BaseAnimatedObject(mCtx, Objects.FISH, 70, 130, true);
		mFish[1] = new BaseAnimatedObject(mCtx, Objects.FISH, 150, 160, true);
		mFish[2] = new BaseAnimatedObject(mCtx, Objects.FISH, 220, 10, true);
		mFish[3] = new BaseAnimatedObject(mCtx, Objects.FISH, 400, 170, true);
		
		mSafe = new BaseAnimatedObject(mCtx, Objects.SAFE, 240, 142, false);
	};
		
	@Override
	public void onLoadScene() {
		// Frames 0 to 2 face left and 3 to 5 face right, matching the sign of each fish's X
		// velocity set below.
		mFish[0].getSprite().animate(new long[] {200, 200, 200}, new int[] {3, 4, 5}, Integer.MAX_VALUE);
		mFish[1].getSprite().animate(new long[] {200, 200, 200}, new int[] {1, 2, 0}, Integer.MAX_VALUE);
		mFish[2].getSprite().animate(new long[] {200, 200, 200}, new int[] {2, 0, 1}, Integer.MAX_VALUE);
		mFish[3].getSprite().animate(new long[] {200, 200, 200}, new int[] {4, 5, 3}, Integer.MAX_VALUE);
		
		for (BaseAnimatedObject fish: mFish)
			addObjectToRoom(Layers.WALLY, fish.getSprite());
		
		mFish[0].getPhysicsHandler().setVelocity(50, 50);
		mFish[1].getPhysicsHandler().setVelocity(-50, -50);
		mFish[2].getPhysicsHandler().setVelocity(-50, 50);
		mFish[3].getPhysicsHandler().setVelocity(50, -50);
		
		mUpdateHandler = new IUpdateHandler() {
			// There is one flag per axis for the whole handler, not one per fish. When a fish
			// flips, the next fish processed skips its check for that axis and clears the flag,
			// even on the following frame.
			private boolean mChangedX = false;
			private boolean mChangedY = false;
			
			@Override
			public void reset() {}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Make fish turn around
				for (BaseAnimatedObject aFish: mFish) {
					AnimatedSprite fish = aFish.getSprite();
					
					// Change direction in X
					if (!mChangedX && ((fish.getX() <= 0) || (fish.getX() >= GlobalHolder.CAMERA_WIDTH - fish.getWidth()))) {
						// Example: a fish at x -2 moving at -50 gets +50, is moved to x 0 and
						// switched to the right-facing frames 3 to 5.
						aFish.getPhysicsHandler().setVelocityX(-aFish.getPhysicsHandler().getVelocityX());
						
						if (fish.getX() < 0)
							fish.setPosition(0, fish.getY());
						
						if (fish.getX() > GlobalHolder.CAMERA_WIDTH - fish.getWidth())
							fish.setPosition(GlobalHolder.CAMERA_WIDTH - fish.getWidth(), fish.getY());
						
						if (aFish.getPhysicsHandler().getVelocityX() < 0)
							fish.animate(new long[] {200, 200, 200}, new int[] {0, 1, 2}, Integer.MAX_VALUE);
						else
							fish.animate(new long[] {200, 200, 200}, new int[] {3, 4, 5}, Integer.MAX_VALUE);
						
						mChangedX = true;
					} else {
						mChangedX = false;
					}
					
					// Change direction in Y
					if (!mChangedY && ((fish.getY() <= 0) || (fish.getY() >= GlobalHolder.GROUND_HEIGHT - fish.getHeight()))) {
						// The same reflection applies on Y, bounded by the top of the screen and
						// the ground line rather than the camera height, with no frame change.
						aFish.getPhysicsHandler().setVelocityY(-aFish.getPhysicsHandler().getVelocityY());
						
						if (fish.getY() < 0)
							fish.setPosition(fish.getX(), 0);
						
						if (fish.getY() > GlobalHolder.GROUND_HEIGHT - fish.getHeight())
							fish.setPosition(fish.getX(), GlobalHolder.GROUND_HEIGHT - fish.getHeight());
						
						mChangedY = true;
					} else {
						mChangedY = false;
					}
				}
			}
		};
		
		// Tile 1 is the open safe. It is restored from OPEN_SAFE, so the safe stays open when the
		// room is loaded again.
		addObjectToRoom(Layers.BACKGROUND, mSafe.getSprite());
		
		// Check safe state 
		if (mGameplayController.getGameState(GameState.OPEN_SAFE))
			mSafe.getSprite().setCurrentTileIndex(1);
		else 
			mSafe.getSprite().setCurrentTileIndex(0);
				
		super.onLoadScene();
	}
	
	@Override
	protected void onDoubleTapHandler() {
		// Opens the safe only once, because the key is consumed and the check cannot pass again.
		// The base double-tap handler is not called.
		if (mWally.isItemInInventory(ItemsFactory.ItemType.KEY) && mWally.getCollisionSprite().collidesWith(mSafe.getCollisionSprite())) {
			mGameplayController.setGameState(GameState.OPEN_SAFE);
			mBase.addItemToRoom(ItemsFactory.ItemType.SPINACH);
			
			mBase.removeItemFromRoom(ItemsFactory.ItemType.KEY, true);
			
			mSafe.getSprite().setCurrentTileIndex(1);
		}
	}
	
	@Override
	protected void onSetInitialPosition() {
		// By default, Wally sinks from the top at x 20, facing right.
		float initX = 20;
		float initY = 0;
		Direction initDir = Direction.RIGHT;
		States initState = States.SWIMING_SINK;
				
		// From the seahorse or drain-water rooms, he keeps his height and direction and floats. He
		// appears at the right edge if he was swimming left, otherwise at x 0.
		if (mBase.mPrevRoomIndex == GlobalHolder.ROOM_INDEX_SEAHORSE || mBase.mPrevRoomIndex == GlobalHolder.ROOM_INDEX_DRAIN_WATER) {
			initY = mWally.getSprite().getY();
			
			if (mWally.getState().equals(States.SWIMING_LEFT))
				initX = GlobalHolder.CAMERA_WIDTH - mWally.getSprite().getWidth();
			else
				initX = 0;
			
			initDir = mWally.getDirection();
			initState = States.SWIMING_FLOAT;
		}
		mWally.setState(initX, initY, initState, initDir);
	}
}
