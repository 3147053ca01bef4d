// Stand-in for the AndEngine game engine (no registry serves it): written from this game's calls alone; draws nothing, plays nothing.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
