/*
 * Builds a room in which four eye sprites at fixed spots blink on their own timings in the
 * background layer.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.engine.Engine;

public class Room007 extends BaseScene {

	private final BaseAnimatedObject[] mEyes = new BaseAnimatedObject[4];

	Room007(Context ctx, Engine eng) {
		super(ctx, eng);
	}

	@Override
	public void onLoadResources() {
		super.onLoadResources();

		mEyes[0] = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.EYES, 30, 170, false);
		mEyes[1] = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.EYES, 55, 85, false);
		mEyes[2] = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.EYES, 175, 115, false);
		mEyes[3] = new BaseAnimatedObject(mCtx, AnimatedObjectsFactory.Objects.EYES, 380, 170, false);
	}

	@Override
	public void onLoadScene() {
		{ // EYES
			// Each eye shows two 100 ms frames and then holds its last frame; hold times of 1300
			// to 4100 ms keep the four eyes from blinking in unison.
			mEyes[0].getSprite().animate(new long[] { 100, 100, 1300 });
			mEyes[1].getSprite().animate(new long[] { 100, 100, 1900 });
			mEyes[2].getSprite().animate(new long[] { 100, 100, 3500 });
			mEyes[3].getSprite().animate(new long[] { 100, 100, 4100 });

			for (BaseAnimatedObject eye : mEyes) {
				addObjectToRoom(BaseRoom.Layers.BACKGROUND, eye.getSprite());
			}
		}
	}

}
