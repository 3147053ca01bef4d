/*
 * Builds a room whose update handler holds Wally at a right wall at x = 270 and stops the jungle
 * background sound when the scene loads.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;

public class Room006 extends BaseScene {

	private final int RIGHT_BORDER = 270;

	Room006(Context ctx, Engine eng) {
		super(ctx, eng);
	}

	@Override
	public void onLoadResources() {
		super.onLoadResources();
	}

	@Override
	public void onLoadScene() {
		mUpdateHandler = new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float secondsElapsed) {

				{ // STOP AT RIGHT BORDER

					float x = (RIGHT_BORDER - mWally.getSprite().getWidth());

					// Clamping applies only while he faces right, so he can still turn and walk
					// away; with a width of 30, he is held at x = 240.
					if (mWally.getSprite().getX() > x && mWally.getDirection() == BaseAnimatedObject.Direction.RIGHT) {
						float y = (GlobalHolder.GROUND_HEIGHT - mWally.getSprite().getHeight());
						mWally.setState(x, y, Wally.States.STANDING, BaseAnimatedObject.Direction.RIGHT);
					}
				}
			}
		};

		mBase.mSounds.getSound(Sounds.SoundType.BG_JUNGLE).stop();
		super.onLoadScene();
	}

	@Override
	public void onUnloadScene() {
		super.onUnloadScene();
	}

}
