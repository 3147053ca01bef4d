// Stand-in for the AndEngine game engine (no registry serves it): written from this game's calls alone; draws nothing, plays nothing.
package org.anddev.andengine.entity.sprite;

import java.util.Arrays;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * A sprite of one tile of a tiled region (index = row x columns + column). An animation shows its
 * frames for their durations in game time, looping for ever or for a number of runs; a finite run
 * stays on its last frame.
 */
public class AnimatedSprite extends Sprite {
	private final TiledTextureRegion mTiledTextureRegion;
	private int mCurrentTileIndex;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mRunCount;
	private boolean mAnimationRunning;
	private float mAnimationSeconds;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
		mTiledTextureRegion = pTiledTextureRegion;
	}

	public int getCurrentTileIndex() { return mCurrentTileIndex; }
	public void setCurrentTileIndex(final int pTileIndex) { mCurrentTileIndex = pTileIndex; }

	public void setCurrentTileIndex(final int pColumn, final int pRow) {
		mCurrentTileIndex = pRow * mTiledTextureRegion.getTileColumns() + pColumn;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public void animate(final long pFrameDuration) {
		animate(pFrameDuration, true);
	}

	public void animate(final long pFrameDuration, final boolean pLoop) {
		final long[] durations = new long[mTiledTextureRegion.getTileCount()];
		Arrays.fill(durations, pFrameDuration);
		animate(durations, 0, durations.length - 1, pLoop);
	}

	public void animate(final long[] pFrameDurations) {
		animate(pFrameDurations, 0, pFrameDurations.length - 1, true);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? Integer.MAX_VALUE : 1);
	}

	public void animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
		final int[] frames = new int[pLastTileIndex - pFirstTileIndex + 1];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = pFirstTileIndex + i;
		}
		animate(pFrameDurations, frames, pLoopCount);
	}

	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
		mFrameDurations = pFrameDurations.clone();
		mFrames = pFrames.clone();
		mRunCount = pLoopCount;
		mAnimationSeconds = 0;
		mAnimationRunning = true;
		mCurrentTileIndex = mFrames[0];
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (mAnimationRunning) {
			mAnimationSeconds += pSecondsElapsed;
			long runLength = 0;
			for (final long duration : mFrameDurations) {
				runLength += duration;
			}
			long millis = (long) (mAnimationSeconds * 1000);
			if (millis / runLength >= mRunCount) {
				mCurrentTileIndex = mFrames[mFrames.length - 1];
				mAnimationRunning = false;
			} else {
				millis %= runLength;
				int frame = 0;
				while (millis >= mFrameDurations[frame]) {
					millis -= mFrameDurations[frame++];
				}
				mCurrentTileIndex = mFrames[frame];
			}
		}
		super.onUpdate(pSecondsElapsed);
	}
}
