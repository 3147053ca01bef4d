// Stand-in for the AndEngine game engine (no registry serves it): written from this game's calls alone; draws nothing, plays nothing.
package org.anddev.andengine.engine.camera.hud.controls;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A child scene with a base and a knob. A press on the base, and its moves until release, set the
 * values to the offset from the base centre over half the base size, each within -1..1 (y positive
 * down); release sets 0, 0. Every timeBetweenUpdates seconds the listener gets the values. Touches
 * that are not its own go on to the parent scene.
 */
public abstract class BaseOnScreenControl extends Scene {
	private final Sprite mControlBase;
	private final Sprite mControlKnob;
	private final float mTimeBetweenUpdates;
	private final IOnScreenControlListener mListener;
	private float mSecondsSinceUpdate;
	private boolean mPressed;
	private float mValueX;
	private float mValueY;

	public BaseOnScreenControl(final float pX, final float pY, final Camera pCamera, final TextureRegion pControlBaseTextureRegion, final TextureRegion pControlKnobTextureRegion, final float pTimeBetweenUpdates, final IOnScreenControlListener pListener) {
		super(0);
		mControlBase = new Sprite(pX, pY, pControlBaseTextureRegion);
		mControlKnob = new Sprite(0, 0, pControlKnobTextureRegion);
		mTimeBetweenUpdates = pTimeBetweenUpdates;
		mListener = pListener;
		attachChild(mControlBase);
		attachChild(mControlKnob);
		refreshControlKnobPosition();
	}

	public Sprite getControlBase() { return mControlBase; }
	public Sprite getControlKnob() { return mControlKnob; }

	public void refreshControlKnobPosition() {
		final float halfWidth = mControlBase.getWidth() / 2;
		final float halfHeight = mControlBase.getHeight() / 2;
		mControlKnob.setPosition(mControlBase.getX() + halfWidth * (1 + mValueX) - mControlKnob.getWidth() / 2,
				mControlBase.getY() + halfHeight * (1 + mValueY) - mControlKnob.getHeight() / 2);
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pTouchEvent) {
		final float x = pTouchEvent.getX() - mControlBase.getX();
		final float y = pTouchEvent.getY() - mControlBase.getY();
		if (pTouchEvent.isActionDown()) {
			mPressed = x >= 0 && y >= 0 && x <= mControlBase.getWidth() && y <= mControlBase.getHeight();
		}
		if (!mPressed) {
			return false;
		}
		if (pTouchEvent.isActionUp()) {
			mPressed = false;
			mValueX = 0;
			mValueY = 0;
		} else {
			mValueX = clamp(x / (mControlBase.getWidth() / 2) - 1);
			mValueY = clamp(y / (mControlBase.getHeight() / 2) - 1);
		}
		refreshControlKnobPosition();
		return true;
	}

	private static float clamp(final float pValue) {
		return Math.max(-1, Math.min(1, pValue));
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		mSecondsSinceUpdate += pSecondsElapsed;
		while (mSecondsSinceUpdate >= mTimeBetweenUpdates) {
			mSecondsSinceUpdate -= mTimeBetweenUpdates;
			mListener.onControlChange(this, mValueX, mValueY);
		}
	}

	public interface IOnScreenControlListener {
		void onControlChange(BaseOnScreenControl pBaseOnScreenControl, float pValueX, float pValueY);
	}
}
