/*
 * Runs a well room where a drop sprite follows the shared drop cursor's y at x 156. While the
 * cursor is past a line near y 223, the drop instead shows its splash frames and the drip sound
 * plays. If Wally carries the empty shell and touches the drop, the shell becomes a full shell and
 * the FULL_SHELL game state is set. onLoadResources must create mDrop before onLoadScene uses it.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;

import com.calrinix.threeweeks.eval.BaseRoom.Layers;
import com.calrinix.threeweeks.eval.GameplayController.GameState;
import com.calrinix.threeweeks.eval.Sounds.SoundType;

public class Room026 extends WellRoom {
	
	private BaseAnimatedObject mDrop;
	
	Room026(final Context pCtx, final Engine pEngine) {
		super(pCtx, pEngine);

	}
	
	public void onLoadResources() {
		super.onLoadResources();
		
		this.mDrop = new BaseAnimatedObject(mCtx, 
				AnimatedObjectsFactory.Objects.DROP,
				0.0f, 0.0f,
				false
			);
	}
	
	@Override
	public void onLoadScene() {
		mDrop.getSprite().setCurrentTileIndex(0);
		addObjectToRoom(Layers.BACKGROUND, mDrop.getSprite());
		addObjectToRoom(Layers.BACKGROUND, mGlobalHolder.getDropCursor());

		this.mUpdateHandler = new IUpdateHandler() {
			
			public void reset() {
				
			}
			
			public void onUpdate(final float pSecondsElapsed) {
				float CURRENT_Y = mGlobalHolder.getDropCursor().getY();
				// The threshold depends on the drop's height: for a drop 10 high, the splash
				// starts once the cursor's y exceeds 213.
				if(CURRENT_Y > 223.0f - mDrop.getSprite().getHeight() ) {
					mDrop.getSprite().animate(new long[]{1, 1}, 1, 2, 1);
					// The isPlaying check keeps the drip sound from restarting on every frame
					// while the drop stays past the line.
					if(!mSounds.isPlaying(SoundType.DRIPS)) {
						mSounds.play(SoundType.DRIPS);
					}
				} else {
					// Below the line, frame 0 and the cursor-following position are restored, and
					// the drip sound is stopped.
					mDrop.getSprite().setCurrentTileIndex(0);
					mDrop.getSprite().setPosition(156.0f, CURRENT_Y);
					mSounds.stop(SoundType.DRIPS);
				}
				
				if( mWally.isItemInInventory(ItemsFactory.ItemType.EMPTY_SHELL) &&
					mWally.getCollisionSprite().collidesWith(mDrop.getCollisionSprite())) {
					
					mBase.removeItemFromRoom(ItemsFactory.ItemType.EMPTY_SHELL, true);
					mBase.addItemToRoom(ItemsFactory.ItemType.FULL_SHELL);
					
					mGameplayController.setGameState(GameState.FULL_SHELL);
				}				
			}
			
		};
		
		super.onLoadScene();
	}

}
