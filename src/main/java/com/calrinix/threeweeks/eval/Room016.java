/*
 * Runs the ice-cube room, where Wally is stopped at the left edge. Double-tapping on the ice cube
 * while holding the mint sets UNENHANCE_FOREST, consumes the mint and jumps to the unenchanted
 * forest. Any other double tap goes to the base handler.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.Sprite;

import com.calrinix.threeweeks.eval.BaseAnimatedObject.Direction;
import com.calrinix.threeweeks.eval.BaseRoom.Layers;
import com.calrinix.threeweeks.eval.GameplayController.GameState;
import com.calrinix.threeweeks.eval.StaticObjectsFactory.StaticObjects;

public class Room016 extends BaseScene {
	private final int LEFT_BORDER = 5;
	
	Room016(Context ctx, Engine engine) {
		super(ctx, engine);	
	}
	
	/** Objects specific to this room **/
	private Sprite mIceCube;
	
	@Override
	public void onLoadResources() {
		super.onLoadResources();
	};
		
	@Override
	public void onLoadScene() {
		mUpdateHandler = new IUpdateHandler() {			
			@Override
			public void reset() {}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (mWally.getSprite().getX() < LEFT_BORDER && mWally.getDirection() == Direction.LEFT) {		
					// Puts Wally back at x 5, standing on the ground, so walking left never leaves
					// this room.
					mWally.setState(LEFT_BORDER, GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(), Wally.States.STANDING, Direction.LEFT);
				}
			}
		};
		
		// Kept as a field because the double-tap check collides Wally against it.
		mIceCube = new Sprite(157, 205, mStaticObjectsFactory.objectRegion(StaticObjects.ICECUBE));
		addObjectToRoom(Layers.FOREGROUND, mIceCube);
		
		mBase.mSounds.getSound(Sounds.SoundType.BG_JUNGLE).stop();
		
		super.onLoadScene();
	}

	@Override
	public void onDoubleTapHandler() {
		// The base handler runs only when this trade does not happen.
		if (mWally.isItemInInventory(ItemsFactory.ItemType.MINT) && mWally.getCollisionSprite().collidesWith(mIceCube)) {
			mGameplayController.setGameState(GameState.UNENHANCE_FOREST);
			
			mBase.removeItemFromRoom(ItemsFactory.ItemType.MINT, true);
			mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_UNENCHANTED_FOREST);
		} else {
			super.onDoubleTapHandler();
		}
	}	
}
