// Stand-in for the AndEngine game engine (no registry serves it): written from this game's calls alone; draws nothing, plays nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Runs for a duration, applying its value for the share of it that has passed (0..1). */
public abstract class DurationEntityModifier implements IEntityModifier {
	private final float mDuration;
	private float mSecondsElapsed;

	protected DurationEntityModifier(final float pDuration) {
		mDuration = pDuration;
	}

	protected abstract void onApply(IEntity pEntity, float pPercentageDone);

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (!isFinished()) {
			mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
			onApply(pEntity, mSecondsElapsed / mDuration);
		}
	}

	@Override
	public boolean isFinished() {
		return mSecondsElapsed >= mDuration;
	}

	@Override
	public void reset() {
		mSecondsElapsed = 0;
	}
}
