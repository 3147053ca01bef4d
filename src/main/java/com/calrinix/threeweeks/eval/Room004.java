/*
 * Builds a room scene containing a static or dancing idol, a chief who walks in from shared global
 * cursors, a cloud with lightning, and an invisible doorway rectangle. onLoadResources creates the
 * objects that onLoadScene and the per-frame update handler later place and move. The handler
 * converts global cursor x values into room coordinates by subtracting 1024. It shows or hides the
 * chief, cloud and lightning according to those positions and to the DANCE_IDOL game state.
 * onDoubleTapHandler either leaves through the doorway or, when Wally holds ASHES at the idol,
 * switches the room into that dance state.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;

public class Room004 extends BaseScene {

	private BaseAnimatedObject mIdol;
	private BaseAnimatedObject mChief;
	private BaseAnimatedObject mLightning;

	private Sprite mCloud;
	private IShape mINArea;

	Room004(Context ctx, Engine eng) {
		super(ctx, eng);
	}

	@Override
	public void onLoadResources() {
		// Doorway hit zone: it is hidden except while Wally's collision sprite overlaps it, and
		// the looping modifier then pulses its alpha from 0.1 to 0.9 every second.
		mINArea = new Rectangle(354, 204, 107, 37);
		mINArea.setColor(0, 0, 0, 0);
		mINArea.setVisible(false);

		mINArea.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(1.0f, 0.1f, 0.9f)));

		super.onLoadResources();

		mIdol = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.IDOL, 100, 175, false);
		mChief = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.CHIEF, 0, 0, false);

		mChief.setCollisionArea(new Rectangle(6, 53, 22, 15));

		// The position is overwritten every frame the lightning is shown.
		mLightning = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.LIGHTNING, 0, 0, false);
	}

	@Override
	public void onLoadScene() {
		mCloud = new Sprite(mGlobalHolder.getCloudCursor().getX(), mGlobalHolder.getCloudCursor().getY(),
				mStaticObjectsFactory.objectRegion(StaticObjectsFactory.StaticObjects.CLOUD));

		// Tile 1 is the idle pose; the dance sequence below cycles tiles 0,1,2,1 at 300 ms each
		// and repeats Integer.MAX_VALUE times.
		mIdol.getSprite().setCurrentTileIndex(1);
		addObjectToRoom(BaseRoom.Layers.BACKGROUND, mIdol.getSprite());
		// A 100 ms frame followed by a 1000 ms frame gives a short flash and a long pause; the
		// sprite is only added to the room later, by the cloud logic.
		mLightning.getSprite().animate(new long[] { 100, 1000 }, 0, 1, true);

		// Reading the stored game state lets the idol resume dancing when the room is entered
		// again after the ashes were used.
		if (mGameplayController.getGameState(GameplayController.GameState.DANCE_IDOL)) {
			mIdol.getSprite().animate(new long[] { 300, 300, 300, 300 }, new int[] { 0, 1, 2, 1 }, Integer.MAX_VALUE);
		}
		addObjectToRoom(BaseRoom.Layers.BACKGROUND, mINArea);

		mUpdateHandler = new IUpdateHandler() {

			// Holds the last chief velocity seen, so the animation restart, the re-add and the
			// sound start happen only when the velocity changes, not on every frame.
			private float mPrevVelocity = 0.0f;

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float secondsElapsed) {

				final IEntity chiefCursor = mGlobalHolder.getChiefCursor();
				final PhysicsHandler chiefHandler = mGlobalHolder.getChiefHandler();
				final AnimatedSprite chief = mChief.getSprite();

				// Chief cursor x above 1024 means the chief is inside this room; room x is cursor
				// x minus 1024, so a cursor at 1100 draws him at 76.
				if (chiefCursor.getX() > 1024.0f) {
					float y = GlobalHolder.GROUND_HEIGHT - chief.getHeight();

					if (mPrevVelocity != chiefHandler.getVelocityX()) {
						mPrevVelocity = chiefHandler.getVelocityX();

						// Tiles 2–3 are the right-facing walk and tiles 0–1 the left-facing walk.
						if (chiefHandler.getVelocityX() > 0) {
							chief.animate(new long[] { 200, 200 }, 2, 3, true);
						} else {
							chief.animate(new long[] { 200, 200 }, 0, 1, true);
						}
						addObjectToRoom(BaseRoom.Layers.WALLY, mChief.getSprite());

						if (!mSounds.isPlaying(Sounds.SoundType.NATIVE)) {
							mSounds.getSound(Sounds.SoundType.NATIVE).play();
						}
					}
					chief.setPosition(chiefCursor.getX() - 1024.0f, y);
					// A hit counts only while the arrow is visible and shooting is set; it
					// reverses the chief, removes the arrow and its cursor, and clears the flag so
					// one arrow hits only once.
					if (mChief.getSprite().collidesWith(mBase.mArrow.getCollisionSprite()) && mBase.mArrow.getSprite().isVisible()
							&& mBase.isShooting) {
						chiefHandler.setVelocityX(-chiefHandler.getVelocityX());
						removeObjectFromRoom(BaseRoom.Layers.FOREGROUND, mBase.mArrow.getSprite());
						removeObjectFromRoom(BaseRoom.Layers.BACKGROUND, mGlobalHolder.getArrowCursor());
						mBase.isShooting = false;
					}
				} else {
					// Zeroing the remembered velocity makes the next entry register as a change,
					// unless the chief's velocity is then exactly zero.
					mPrevVelocity = 0.0f;
					removeObjectFromRoom(BaseRoom.Layers.WALLY, mChief.getSprite());
					mSounds.stop(Sounds.SoundType.NATIVE);
					mSounds.getSound(Sounds.SoundType.NATIVE).pause();
				}

				IEntity cloudCursor = mGlobalHolder.getCloudCursor();
				PhysicsHandler cloudHandler = mGlobalHolder.getCloudHandler();

				// The cloud appears once its right part reaches the room: with a width of 100, a
				// cursor at 950 puts it at x = −74.
				if (cloudCursor.getX() > 1024.0f - mCloud.getWidth()) {
					mCloud.setPosition(cloudCursor.getX() - 1024.0f, cloudCursor.getY());
					addObjectToRoom(BaseRoom.Layers.FOREGROUND, mCloud);
					addObjectToRoom(BaseRoom.Layers.BACKGROUND, mGlobalHolder.getCloudCursor());
					if (mGameplayController.getGameState(GameplayController.GameState.DANCE_IDOL)) {
						// Holding BELOW, the cloud moves at 50 px/s away from Wally's side and
						// stops at the right limit, when the cursor passes 1536 minus the cloud
						// width.
						if (mWally.isItemInInventory(ItemsFactory.ItemType.BELOW)) {
							if (mWally.getSprite().getX() < (cloudCursor.getX() - 1024.0f)) {
								if (cloudCursor.getX() > 1536.0f - mCloud.getWidth()) {
									cloudHandler.setVelocityX(0.0f);
								} else {
									cloudHandler.setVelocityX(50.0f);
								}
							} else {
								cloudHandler.setVelocityX(-50.0f);
							}
						} else {
							cloudHandler.setVelocityX(0.0f);
						}
						// The lightning sits 20 px right of and below the cloud's room position.
						mLightning.getSprite().setPosition(cloudCursor.getX() + 20.0f - 1024.0f, cloudCursor.getY() + 20.0f);
						addObjectToRoom(BaseRoom.Layers.FOREGROUND, mLightning.getSprite());
					}
				}

				// In the dance state, a moving cloud whose cursor has fallen below 1024 minus its
				// width has left the room, so it is stopped and the cloud, lightning and cursor
				// are removed.
				if (mGameplayController.getGameState(GameplayController.GameState.DANCE_IDOL)
						&& cloudCursor.getX() < 1024.0f - mCloud.getWidth() && cloudHandler.getVelocityX() != 0.0f) {
					cloudHandler.setVelocityX(0.0f);
					removeObjectFromRoom(BaseRoom.Layers.FOREGROUND, mCloud);
					removeObjectFromRoom(BaseRoom.Layers.FOREGROUND, mLightning.getSprite());
					removeObjectFromRoom(BaseRoom.Layers.BACKGROUND, cloudCursor);
				}

				if (mWally.getCollisionSprite().collidesWith(mINArea)) {
					mINArea.setVisible(true);
				} else {
					mINArea.setVisible(false);
				}
			}
		};

		super.onLoadScene();
	}

	@Override
	protected void onDoubleTapHandler() {
		// A double tap in the doorway jumps to the Wilma room and skips base handling. Otherwise,
		// touching the idol with ASHES sets the dance state, consumes the ashes, starts the dance
		// and lightning and plays thunder, and the base handler runs in either case.
		if (mWally.getCollisionSprite().collidesWith(mINArea)) {
			mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_WILMA);
		} else {
			if (mWally.getCollisionSprite().collidesWith(mIdol.getCollisionSprite()) && mWally.isItemInInventory(ItemsFactory.ItemType.ASHES)) {
				mGameplayController.setGameState(GameplayController.GameState.DANCE_IDOL);
				mBase.removeItemFromRoom(ItemsFactory.ItemType.ASHES, true);
				mIdol.getSprite().animate(new long[] { 300, 300, 300, 300 }, new int[] { 0, 1, 2, 1 }, Integer.MAX_VALUE);
				mLightning.getSprite().animate(new long[] { 100, 1000 }, 0, 1, true);
				mSounds.play(Sounds.SoundType.THUNDER);
			}
			super.onDoubleTapHandler();
		}
	}
	
	@Override
	protected void onSetInitialPosition() {
		// Arriving from the Wilma room places Wally standing on the ground at the doorway's left
		// edge, keeping his facing direction.
		if (mBase.mPrevRoomIndex == GlobalHolder.ROOM_INDEX_WILMA) {
			mWally.setState(mINArea.getX(), (GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight()), Wally.States.STANDING,
					mWally.getDirection());
		}
		else {
			super.onSetInitialPosition();
		}
	}

	@Override
	public void onUnloadScene() {
		// The NATIVE sound is stopped and paused after base unloading, so it does not carry over
		// to the next room.
		super.onUnloadScene();
		mSounds.stop(Sounds.SoundType.NATIVE);
		mSounds.getSound(Sounds.SoundType.NATIVE).pause();
	}

}
