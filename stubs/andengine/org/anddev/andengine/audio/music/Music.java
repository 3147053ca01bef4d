// Stand-in for the AndEngine game engine (no registry serves it): written from this game's calls alone; draws nothing, plays nothing.
package org.anddev.andengine.audio.music;

/** A music track's playing state only; like a media player, once stopped it cannot start again. */
public class Music {
	private boolean mPlaying;
	private boolean mStopped;
	private boolean mLooping;
	private float mVolume = 1;

	public boolean isPlaying() { return mPlaying; }
	public boolean isLooping() { return mLooping; }
	public float getVolume() { return mVolume; }
	public void setLooping(final boolean pLooping) { mLooping = pLooping; }
	public void setVolume(final float pVolume) { mVolume = pVolume; }
	public void play() {
		if (mStopped) throw new IllegalStateException("start called on a stopped player");
		mPlaying = true;
	}
	public void pause() { mPlaying = false; }
	public void stop() { mPlaying = false; mStopped = true; }
}
