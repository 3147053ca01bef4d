/*
 * Builds a room that shows either the home or its ruins, a croaking frog, and two shared
 * wanderers, the chief and the cloud. Their positions come from global cursors whose x is a world
 * coordinate; this room is the stretch below 512, so the cursor x is used unchanged.
 * onLoadResources creates the animated objects. onLoadScene places the sprites and installs a
 * per-frame update handler before calling the base loader. Each frame the handler mirrors both
 * cursors onto local sprites, turns the chief back when an arrow hits him, moves the cloud during
 * DANCE_IDOL, and turns the home into ruins when lightning strikes it.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import com.calrinix.threeweeks.eval.BaseRoom.Layers;
import com.calrinix.threeweeks.eval.GameplayController.GameState;
import com.calrinix.threeweeks.eval.Sounds.SoundType;
import com.calrinix.threeweeks.eval.StaticObjectsFactory.StaticObjects;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;

public class Room002 extends BaseScene {
	
	private BaseAnimatedObject mFrog;
	private Sprite mHome;
	private Sprite mRuins;
	private Sprite mCloud;
	/**
	 * The chief sprite belongs to this room, but its x comes from the shared chief cursor each
	 * frame, so his walk continues across rooms.
	 */
	private BaseAnimatedObject mChief;
	private BaseAnimatedObject mLightning;
	
	
	Room002(Context ctx, Engine e) {
		super(ctx, e);
	}

	@Override
	public void onLoadResources() {
		super.onLoadResources();
		mFrog = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.FROG, 0, 0, false);
		mChief = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.CHIEF, 0, 0, false);
		mChief.setCollisionArea(new Rectangle(6, 53, 22, 15));

		mLightning = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.LIGHTNING, 0, 0, false);
	}

	@Override
	public void onLoadScene() {
		
        mHome = new Sprite(60, 10, mStaticObjectsFactory.objectRegion(StaticObjects.HOME));
        mRuins = new Sprite(60, 188, mStaticObjectsFactory.objectRegion(StaticObjects.RUINS));
        
        // DESTROY_HOME is kept by the gameplay controller, so re-entering after the strike shows
        // the ruins instead of the house.
        if (!mGameplayController.getGameState(GameState.DESTROY_HOME)) {
	        addObjectToRoom(Layers.BACKGROUND, mHome);
        }
        else {
        	addObjectToRoom(Layers.BACKGROUND, mRuins);
        }
        
        // The frog's y is the ground height minus its sprite height, so its bottom edge sits on
        // the ground line.
        mFrog.getSprite().setPosition(340, GlobalHolder.GROUND_HEIGHT - mFrog.getSprite().getHeight());
    	// Tile 0 is held for 3000 ms, and tiles 1 and 2 for 200 ms each; tile 1 is the croak frame
    	// the update handler listens for.
    	mFrog.getSprite().animate(new long [] {3000, 200, 200});
    	addObjectToRoom(Layers.BACKGROUND, mFrog.getSprite());
		
		mCloud = new Sprite(0, 0, mStaticObjectsFactory.objectRegion(StaticObjects.CLOUD));
    	
		// Lightning only animates once DANCE_IDOL is set, cycling tiles 0 and 1 for 100 ms and
		// 1000 ms in a loop.
		if (mGameplayController.getGameState(GameState.DANCE_IDOL)) {
    		mLightning.getSprite().animate(new long[] { 100, 1000 }, 0, 1, true);
        }
		
        mUpdateHandler = new IUpdateHandler() {
			
        	// Last chief velocity seen; the animation, sprite and sound are only set up again when
        	// this differs, not on every frame.
        	private float mPrevVelocity = 0;
        	
			@Override
			public void reset() {
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				
				IEntity chiefCursor = mGlobalHolder.getChiefCursor();
				PhysicsHandler chiefHandler = mGlobalHolder.getChiefHandler();
				AnimatedSprite chief = mChief.getSprite();

				// The chief walks through this room while his cursor is in the first 512 pixels
				if (chiefCursor.getX() < 512) {
					float chiefYPos = GlobalHolder.GROUND_HEIGHT - chief.getHeight();

					if (mPrevVelocity != chiefHandler.getVelocityX()) {
						mPrevVelocity = chiefHandler.getVelocityX();
						// A positive velocity means walking right and uses tiles 2 to 3; zero or
						// negative uses tiles 0 to 1.
						if (chiefHandler.getVelocityX() > 0) {
							chief.animate(new long[] { 200, 200 }, 2, 3, true);
						}
						else {
							chief.animate(new long[] { 200, 200 }, 0, 1, true);
						}
						
						addObjectToRoom(Layers.WALLY, mChief.getSprite());
						
						if (!mSounds.isPlaying(SoundType.NATIVE)) {
							mSounds.getSound(SoundType.NATIVE).play();
						}
					}
			
					chief.setPosition(chiefCursor.getX(), chiefYPos);
					
					// Check for collision with arrow
					if ( (mChief.getSprite().collidesWith(mBase.mArrow.getCollisionSprite())) &&
						 (mBase.mArrow.getSprite().isVisible()) &&
						 (mBase.isShooting)) {
						// Chief turns around
						chiefHandler.setVelocityX(-chiefHandler.getVelocityX());
						
						// The reversed velocity differs from mPrevVelocity on the next frame,
						// which flips his walking animation. Removing the arrow and clearing
						// isShooting stops the same arrow from turning him again.
						removeObjectFromRoom(Layers.FOREGROUND, mBase.mArrow.getSprite());
						removeObjectFromRoom(Layers.BACKGROUND, mGlobalHolder.getArrowCursor());
						
						mBase.isShooting = false;
					}
				}
				else {
					
					// Resetting to 0 makes a nonzero velocity count as a change when he comes
					// back, so he is re-added and re-animated.
					mPrevVelocity = 0;
					
					removeObjectFromRoom(Layers.WALLY, mChief.getSprite());
					
					mSounds.stop(SoundType.NATIVE);
					mSounds.getSound(SoundType.NATIVE).pause();
				}
				
				/*
				 * Manage cloud
				 */
				IEntity cloudCursor = mGlobalHolder.getCloudCursor();
				PhysicsHandler cloudHandler = mGlobalHolder.getCloudHandler();
				
				if (cloudCursor.getX() < 512) {
					mCloud.setPosition(cloudCursor.getX(), cloudCursor.getY());
					addObjectToRoom(Layers.FOREGROUND, mCloud);
					addObjectToRoom(Layers.BACKGROUND, mGlobalHolder.getCloudCursor());

					if (mGameplayController.getGameState(GameplayController.GameState.DANCE_IDOL)) {
				        if (mWally.isItemInInventory(ItemsFactory.ItemType.BELOW)) {
				        	// Example: with the cloud at 300 and Wally at 100, the velocity
				        	// becomes +50. With Wally at 350, the cloud is past the home's x of
				        	// 60, so it gets -50. It only stops once its x is at or left of the
				        	// home.
				        	if (mWally.getSprite().getX() < cloudCursor.getX()) {
				        		cloudHandler.setVelocityX(50);
				        	}
				        	else if (cloudCursor.getX() > mHome.getX()) {
				        		cloudHandler.setVelocityX(-50);
				        	}
				        	else {
				        		cloudHandler.setVelocityX(0);
				        	}
				        }
				        else {
				        	cloudHandler.setVelocityX(0);
				        }
						
						// Lightning hangs 20 pixels right of and below the cloud's top-left
						// corner.
						mLightning.getSprite().setPosition(cloudCursor.getX() + 20, cloudCursor.getY() + 20);
						addObjectToRoom(Layers.FOREGROUND, mLightning.getSprite());
					}
				}
				// Zeroing the velocity means this block runs once per exit rather than every
				// frame.
				if (mGameplayController.getGameState(GameplayController.GameState.DANCE_IDOL)
					&& (cloudCursor.getX() >= 512) && cloudHandler.getVelocityX() != 0) {
					// Cloud has left the room: stop it and hide it
					cloudHandler.setVelocityX(0);
					removeObjectFromRoom(Layers.FOREGROUND, mCloud);
					removeObjectFromRoom(Layers.FOREGROUND, mLightning.getSprite());
					removeObjectFromRoom(Layers.BACKGROUND, cloudCursor);
				}
				
				// Check lightning/house
				if (!mGameplayController.getGameState(GameplayController.GameState.DESTROY_HOME)) {
				    // This is guarded by DESTROY_HOME, so the swap to ruins, the shell, the
				    // removal of BELOW and the thunder happen only once.
				    if (mLightning.getCollisionSprite().collidesWith(mHome)) {
				    	mGameplayController.setGameState(GameplayController.GameState.DESTROY_HOME);
				    	
						// Remove house, add ruins
						removeObjectFromRoom(Layers.BACKGROUND, mHome);
						addObjectToRoom(Layers.BACKGROUND, mRuins);
				    	
				    	// Add empty shell
				    	mBase.addItemToRoom(ItemsFactory.ItemType.EMPTY_SHELL);
				    	
			            mBase.removeItemFromRoom(ItemsFactory.ItemType.BELOW, true);
			            
			            // Play thunder effect
			            mSounds.play(SoundType.THUNDER);
				    }
				}
				
		        // Play frog sound when it croaks (i.e. second tile (index 1) of the animation plays)
		        if (!mSounds.isPlaying(SoundType.FROG) &&
		        	mFrog.getSprite().getCurrentTileIndex() == 1) {
		        	
		        	// The isPlaying guard starts the croak once per pass through tile 1 instead of
		        	// restarting it each frame.
		        	mSounds.play(SoundType.FROG);
		        }
		        // Stop playing the last sound if we're past the second tile (index 1)
		        else if (mSounds.isPlaying(SoundType.FROG) &&
			        	 mFrog.getSprite().getCurrentTileIndex() != 1) {
		        	
		        	mSounds.stop(SoundType.FROG);
		        }
			}
		};
		
		super.onLoadScene();
	}
	
	@Override
	public void onSetInitialPosition() {
		// Arriving from the drain-stones room puts Wally at x 160 on the ground, facing right.
		if (mBase.mPrevRoomIndex == GlobalHolder.ROOM_INDEX_DRAIN_STONES) {
			mWally.setState(160, GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight(),
					Wally.States.STANDING, BaseAnimatedObject.Direction.RIGHT);
		}
		else {
			super.onSetInitialPosition();
		}
	}
	
	@Override
	public void onUnloadScene() {
		super.onUnloadScene();
		
		// Stops the chief's sound when the scene unloads, since the update handler that would stop
		// it no longer runs.
		mSounds.stop(SoundType.NATIVE);
		mSounds.getSound(SoundType.NATIVE).pause();
	}
}
