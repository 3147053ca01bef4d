/*
 * Runs the geyser room. Touching an invisible trigger rectangle raises an animated geyser for a
 * while. Wally can fill an empty can in the geyser or, carrying spinach, ride it up out of the top
 * edge into the eagle room. A per-frame update handler makes all the checks and shares the
 * isGeyser flag with a second handler, which it registers to time the geyser out. Arriving from
 * the eagle room drops Wally in from above the screen instead of at the default entry point.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import com.calrinix.threeweeks.eval.AnimatedObjectsFactory.Objects;
import com.calrinix.threeweeks.eval.BaseRoom.Layers;
import com.calrinix.threeweeks.eval.GameplayController.GameState;
import com.calrinix.threeweeks.eval.ItemsFactory.ItemType;
import com.calrinix.threeweeks.eval.Sounds.SoundType;
import com.calrinix.threeweeks.eval.Wally.States;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;

public class Room031 extends BaseScene {

	/**
	 * Animated geyser; its sprite is in the background layer only while isGeyser is true, and its
	 * collision sprite is what Wally must touch.
	 */
	BaseAnimatedObject mGeyser;
	/**
	 * Trigger area 10 by 20 at (450, 125); it is never added to the room and is only tested for
	 * collision with Wally.
	 */
	IShape mRope;
	
	/**
	 * True from the trigger touch until the timeout handler removes the geyser; it gates the
	 * collision tests and the trigger, so only one timeout handler is registered per eruption.
	 */
	private boolean isGeyser = false;

	Room031(Context ctx, Engine engine) {
		super(ctx, engine);
	}

	@Override
	public void onLoadResources() {
		super.onLoadResources();
		mBase.addSurface(new Rectangle(0, 0, 1, 1));
		mRope = new Rectangle(450, 125, 10, 20);
		mGeyser = new BaseAnimatedObject(mCtx, Objects.GEYSER, 285, -5, false);
	}

	@Override
	public void onLoadScene() {
		mGeyser.getSprite().animate(100);
		
		mUpdateHandler = new IUpdateHandler() {

			@Override
			public void reset() {	}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Filling the can needs the geyser up and Wally touching it; the FULL_CAN game
				// state is recorded along with swapping EMPTY_CAN for FULL_CAN in the room.
				if (isGeyser && mWally.getCollisionSprite().collidesWith(mGeyser.getCollisionSprite())) {
					if (mWally.isItemInInventory(ItemType.EMPTY_CAN)) {
						mGameplayController.setGameState(GameState.FULL_CAN);
						mBase.removeItemFromRoom(ItemType.EMPTY_CAN, true);
						mBase.addItemToRoom(ItemType.FULL_CAN);						
					}		
				}
				if (isGeyser && mWally.getCollisionSprite().collidesWith(mGeyser.getCollisionSprite())) {
					if (mWally.isItemInInventory(ItemType.SPINACH)) {
						// Only a jump into the geyser while holding spinach starts the ride; Wally
						// is snapped to x 285, the geyser's own x, and keeps his height and
						// facing.
						if (mWally.getState() == States.JUMPING) {
							mWally.setState(285, mWally.getSprite().getY(), States.GEYSER, mWally.getDirection());	
						}
					}

					if (mWally.isItemInInventory(ItemType.EMPTY_CAN)) {
						mBase.removeItemFromRoom(ItemType.EMPTY_CAN, true);
						mBase.addItemToRoom(ItemType.FULL_CAN);	
					}
				}
				
				// The ride ends by leaving the room: once Wally's collision sprite rises above y 0
				// in GEYSER state, control passes to the eagle room and the trigger check is
				// skipped for that frame.
				if (mWally.getCollisionSprite().getY() < 0 && mWally.getState() == States.GEYSER) {
					mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_EAGLE);
				} else {
					if (!isGeyser && mWally.getCollisionSprite().collidesWith(mRope)) {
						isGeyser = true;
						
						addObjectToRoom(Layers.BACKGROUND, mGeyser.getSprite());
						if (!mSounds.isPlaying(SoundType.GEYSER)) {
							mSounds.play(SoundType.GEYSER);
						}
						// Removes the geyser again after three seconds unless Wally is riding it
						mEngine.getScene().registerUpdateHandler(new IUpdateHandler() {
							private float mTotalSecondsElapsed = 0;

							@Override
							public void reset() {	}

							@Override
							public void onUpdate(float pSecondsElapsed) {
								mTotalSecondsElapsed += pSecondsElapsed;
								
								// Example: with frames of 0.016 s the sum first exceeds 3 on frame
								// 188 (3.008). If Wally is riding then, removal waits until his
								// state changes. The handler unregisters itself so it stops
								// counting.
								if (mTotalSecondsElapsed > 3 && mWally.getState() != Wally.States.GEYSER) {
									isGeyser = false;
					
									removeObjectFromRoom(Layers.BACKGROUND, mGeyser.getSprite());
									
									mEngine.getScene().unregisterUpdateHandler(this);
									
									mSounds.stop(SoundType.GEYSER);
								}
							}							
						});
					}
				}
			}		
		};
		
		mBase.mSounds.getSound(SoundType.BG_JUNGLE).play();
		
		super.onLoadScene();
	}	
	
	@Override
	protected void onSetInitialPosition() {
		// Coming back from the eagle room, Wally keeps his x and is placed at y -20, above the top
		// edge, so he falls in; a DAMAGE_FALLING state carries over, and any other state becomes
		// FALLING.
		if (mBase.mPrevRoomIndex == GlobalHolder.ROOM_INDEX_EAGLE) {
			if (mWally.getState() == States.DAMAGE_FALLING) {
				mWally.setState(mWally.getSprite().getX(), -20, States.DAMAGE_FALLING, mWally.getDirection());
			} else {
				mWally.setState(States.STANDING);
				mWally.setState(mWally.getSprite().getX(), -20, States.FALLING, mWally.getDirection());
			}
		} else {
			super.onSetInitialPosition();
		}
	}
}
