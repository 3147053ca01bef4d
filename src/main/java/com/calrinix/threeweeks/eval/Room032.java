/*
 * Runs the quicksand room with a crab and a bird. Its update handler sinks Wally into quicksand
 * past x 180 unless he carries flips. If he drops below y 170 it resets him to the left with an
 * ouch. It drops a pincer when the crab's boiling animation reaches its last frame and ties the
 * bird sound to the bird's animation. A double tap on the crab with a full can starts the boil and
 * records BOIL_CRAB, which also picks the crab's loop when the room loads again.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import com.calrinix.threeweeks.eval.AnimatedObjectsFactory.Objects;
import com.calrinix.threeweeks.eval.BaseAnimatedObject.Direction;
import com.calrinix.threeweeks.eval.BaseRoom.Layers;
import com.calrinix.threeweeks.eval.GameplayController.GameState;
import com.calrinix.threeweeks.eval.ItemsFactory.ItemType;
import com.calrinix.threeweeks.eval.Sounds.SoundType;
import com.calrinix.threeweeks.eval.StaticObjectsFactory.StaticObjects;
import com.calrinix.threeweeks.eval.Wally.States;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.Sprite;

public class Room032 extends BaseScene {

	private Sprite mQuicksand;
	private BaseAnimatedObject mCrab;
	private BaseAnimatedObject mBird;

	Room032(Context ctx, Engine engine) {
		super(ctx, engine);
	}

	@Override
	public void onLoadResources() {
		super.onLoadResources();
		mCrab = new BaseAnimatedObject(mCtx, Objects.CRAB, 260, 205, false);
		mBird = new BaseAnimatedObject(mCtx, Objects.BIRD, 360, 190, false);
	}

	@Override
	public void onLoadScene() {
		mQuicksand = new Sprite(180, 235, 
				mStaticObjectsFactory.objectRegion(StaticObjects.QUICKSAND));
		addObjectToRoom(Layers.FOREGROUND, mQuicksand);
		
		mUpdateHandler = new IUpdateHandler() {

			@Override
			public void reset() {	}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Only walking or standing triggers the sink, so states such as jumping pass over
				// the quicksand area.
				if (mWally.getSprite().getX() > 180 
						&& ((mWally.getState() == States.MOVING) 
								|| (mWally.getState() == States.STANDING))
								&& !mWally.isItemInInventory(ItemType.FLIPS)) {
					mWally.setState(States.QUICKSAND);
				}


				// Below y 170 counts as sunk: Wally goes back to x 60 with the bottom of his
				// sprite on the ground line, facing right, in the OUCHING state.
				if (mWally.getSprite().getY() > 170) {
					mWally.setState(60, GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(), States.OUCHING, Direction.RIGHT);
				}

				
				// Tile 5 is the last frame of the boil; switching to the 8–9 loop at once moves
				// off it, so the pincer is added once per boil.
				if (mCrab.getSprite().getCurrentTileIndex() == 5) {
					mBase.addItemToRoom(ItemType.PINCER);
					mCrab.getSprite().animate(new long[]{200, 200}, 8, 9, true);
				}
				
				// The bird shows tile 0 for 3000 ms, then tiles 1 and 2 for 200 ms each. The sound
				// starts when tile 1 appears, and its flag clears when tile 1 passes, so it can
				// start again on the next cycle, about every 3.4 s.
				if (!mSounds.isPlaying(SoundType.BIRD) && mBird.getSprite().getCurrentTileIndex() == 1) {
					mSounds.play(SoundType.BIRD);
				} else if (mSounds.isPlaying(SoundType.BIRD) && mBird.getSprite().getCurrentTileIndex() != 1){
					mSounds.stop(SoundType.BIRD);
				}
				
				
			}		
		};
		
		// Tiles 6–7 show the crab before boiling and 8–9 after, each frame lasting 200 ms in an
		// endless loop.
		if (!mGameplayController.getGameState(GameState.BOIL_CRAB)) {
			mCrab.getSprite().animate(new long[]{200, 200}, 6, 7, true);
		} else {
			mCrab.getSprite().animate(new long[]{200, 200}, 8, 9, true);
		}
		addObjectToRoom(Layers.BACKGROUND, mCrab.getSprite());
		mBird.getSprite().animate(new long[]{3000, 200, 200});
		addObjectToRoom(Layers.BACKGROUND, mBird.getSprite());
		
		mBase.mSounds.getSound(SoundType.BG_JUNGLE).stop();	
		
		
		super.onLoadScene();
	}	

	@Override
	protected void onDoubleTapHandler() {
		// The boil plays tiles 0 to 5 at 100 ms each with a loop count of 1, and the BOIL_CRAB
		// check keeps a second double tap from restarting it.
		if (mWally.isItemInInventory(ItemType.FULL_CAN) 
				&&  mWally.getCollisionSprite().collidesWith(mCrab.getCollisionSprite())
			&& !mGameplayController.getGameState(GameState.BOIL_CRAB)) {
			mGameplayController.setGameState(GameState.BOIL_CRAB);
			mCrab.getSprite().animate(new long[]{100, 100, 100, 100, 100, 100}, 
					new int[]{0, 1, 2, 3, 4, 5}, 1);
		}
	}
}
