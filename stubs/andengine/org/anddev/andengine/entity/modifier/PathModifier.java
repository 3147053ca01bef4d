// Stand-in for the AndEngine game engine (no registry serves it): written from this game's calls alone; draws nothing, plays nothing.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

/** Moves its entity along the path's points at an even speed over its duration. */
public class PathModifier extends DurationEntityModifier {
	private final Path mPath;

	public PathModifier(final float pDuration, final Path pPath) {
		super(pDuration);
		mPath = pPath;
	}

	@Override
	protected void onApply(final IEntity pEntity, final float pPercentageDone) {
		final float[] x = mPath.mX;
		final float[] y = mPath.mY;
		float length = 0;
		for (int i = 1; i < mPath.mCount; i++) {
			length += segment(i);
		}
		float distance = length * pPercentageDone;
		for (int i = 1; i < mPath.mCount; i++) {
			final float segment = segment(i);
			if (distance <= segment || i == mPath.mCount - 1) {
				final float share = segment == 0 ? 1 : Math.min(1, distance / segment);
				pEntity.setPosition(x[i - 1] + (x[i] - x[i - 1]) * share, y[i - 1] + (y[i] - y[i - 1]) * share);
				return;
			}
			distance -= segment;
		}
	}

	private float segment(final int pIndex) {
		return (float) Math.hypot(mPath.mX[pIndex] - mPath.mX[pIndex - 1], mPath.mY[pIndex] - mPath.mY[pIndex - 1]);
	}

	public static class Path {
		private final float[] mX;
		private final float[] mY;
		private int mCount;

		public Path(final int pLength) {
			mX = new float[pLength];
			mY = new float[pLength];
		}

		public Path to(final float pX, final float pY) {
			mX[mCount] = pX;
			mY[mCount] = pY;
			mCount++;
			return this;
		}
	}
}
