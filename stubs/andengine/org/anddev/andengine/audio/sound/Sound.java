// Stand-in for the AndEngine game engine (no registry serves it): written from this game's calls alone; draws nothing, plays nothing.
package org.anddev.andengine.audio.sound;

import org.anddev.andengine.audio.music.Music;

/** A sound's playing state only, like Music's; unlike music, a stopped sound can play again. */
public class Sound extends Music {
	@Override
	public void stop() { pause(); }
}
