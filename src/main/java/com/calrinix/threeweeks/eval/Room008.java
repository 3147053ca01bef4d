/*
 * Builds a room with three flies that bounce within the camera width and above the ground, plus an
 * invisible doorway leading to the crocodile room. The update handler reverses a fly's velocity at
 * each edge and pulls it back inside, and shows the doorway while Wally overlaps it. A double tap
 * in the doorway jumps rooms, and arriving from the crocodile room places Wally at the doorway.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class Room008 extends BaseScene {
	private IShape mINArea;

	private final BaseAnimatedObject[] mFlies = new BaseAnimatedObject[3];

	Room008(Context ctx, Engine eng) {
		super(ctx, eng);
	}

	@Override
	public void onLoadResources() {
		mINArea = new Rectangle(112, 205, 109, 34);
		mINArea.setColor(0, 0, 0, 0);
		mINArea.setVisible(false);

		mINArea.registerEntityModifier(new LoopEntityModifier(new AlphaModifier(1.0f, 0.1f, 0.9f)));

		super.onLoadResources();

		mFlies[0] = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.FLY, 140, 20, true);
		mFlies[1] = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.FLY, 240, 10, true);
		mFlies[2] = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.FLY, 390, 140, true);
	}

	@Override
	public void onLoadScene() {

		{ // FLIES INIT
			// The rotated frame orders 0-1-2, 1-2-0 and 2-0-1 put the three flies' wing beats out
			// of step.
			mFlies[0].getSprite().animate(new long[] { 200, 200, 200 }, new int[] { 0, 1, 2 }, Integer.MAX_VALUE);
			mFlies[1].getSprite().animate(new long[] { 200, 200, 200 }, new int[] { 1, 2, 0 }, Integer.MAX_VALUE);
			mFlies[2].getSprite().animate(new long[] { 200, 200, 200 }, new int[] { 2, 0, 1 }, Integer.MAX_VALUE);

			for (BaseAnimatedObject fly : mFlies) {
				addObjectToRoom(BaseRoom.Layers.BACKGROUND, fly.getSprite());
			}
			// Each fly starts on a diagonal at 50 px/s per axis; the handler reverses one
			// component at a time when a fly meets an edge.
			mFlies[0].getPhysicsHandler().setVelocity(-50, +50);
			mFlies[1].getPhysicsHandler().setVelocity(-50, +50);
			mFlies[2].getPhysicsHandler().setVelocity(50, -50);

			mSounds.play(Sounds.SoundType.FLIES);
		}

		addObjectToRoom(BaseRoom.Layers.BACKGROUND, mINArea);

		mUpdateHandler = new IUpdateHandler() {

			// These flags are shared by all three flies: a reversal sets one, and the next check,
			// for whichever fly comes next in the loop, skips reversing and clears it.
			private boolean mChangedX = false;
			private boolean mChangedY = false;

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float secondsElapsed) {
				for (final BaseAnimatedObject aFly : mFlies) {
					final AnimatedSprite fly = aFly.getSprite();
					if (!mChangedX && (fly.getX() <= 0.0f || fly.getX() >= GlobalHolder.CAMERA_WIDTH - fly.getWidth())) {
						aFly.getPhysicsHandler().setVelocityX(-aFly.getPhysicsHandler().getVelocityX());
						// Snapping an overshooting fly back onto the edge keeps it from staying
						// outside the range.
						if (fly.getX() < 0.0f) {
							fly.setPosition(0.0f, fly.getY());
						}
						if (fly.getX() > GlobalHolder.CAMERA_WIDTH - fly.getWidth()) {
							fly.setPosition(GlobalHolder.CAMERA_WIDTH - fly.getWidth(), fly.getY());
						}

						mChangedX = true;
					} else {
						mChangedX = false;
					}

					// The vertical range runs from 0 down to GROUND_HEIGHT minus the fly's height,
					// so flies never drop below the ground line.
					if (!mChangedY && (fly.getY() <= 0.0f || fly.getY() >= GlobalHolder.GROUND_HEIGHT - fly.getHeight())) {
						aFly.getPhysicsHandler().setVelocityY(-aFly.getPhysicsHandler().getVelocityY());
						if (fly.getY() < 0.0f) {
							fly.setPosition(fly.getX(), 0.0f);
						}
						if (fly.getY() > GlobalHolder.GROUND_HEIGHT - fly.getHeight()) {
							fly.setPosition(fly.getX(), GlobalHolder.GROUND_HEIGHT - fly.getHeight());
						}
						mChangedY = true;
					} else {
						mChangedY = false;
					}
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
		// Tapping inside the doorway goes to the crocodile room; anywhere else falls through to
		// the base handler.
		if (mWally.getCollisionSprite().collidesWith(mINArea)) {
			mBase.onJumpToLocation(GlobalHolder.ROOM_INDEX_CROCODILE);
		} else {
			super.onDoubleTapHandler();
		}
	}

	@Override
	protected void onSetInitialPosition() {
		// Arriving from the crocodile room places Wally standing at the doorway's left edge with
		// his direction unchanged.
		if (mBase.mPrevRoomIndex == GlobalHolder.ROOM_INDEX_CROCODILE) {
			mWally.setState(mINArea.getX(), (GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight()), Wally.States.STANDING,
					mWally.getDirection());
		} else {
			super.onSetInitialPosition();
		}
	}
}
