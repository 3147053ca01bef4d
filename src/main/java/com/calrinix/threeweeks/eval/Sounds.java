/*
 * Loads one AndEngine Sound per SoundType from the sounds/ asset folder into an array indexed by
 * the enum's ordinal. A parallel array holds a playing flag for each sound. Rooms call play, stop
 * and isPlaying so an effect is triggered only once while its flag is set, and call getSound to
 * reach a Sound directly. The flags track calls to play and stop, not the real playback state.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;

public class Sounds {
	/**
	 * Each constant's ordinal is its slot in both arrays, so a new constant grows them on its own
	 * but needs a matching load in the constructor, or its slot stays null.
	 */
	enum SoundType {
		BG_JUNGLE,
		BIGBIRD,
		BIGBIRD_SAD,
		BIRD,
		BUBBLES,
		CAMERA_SHUTTER2,
		CRAB,
		CROCODILE,
		DRIPS,
		FLIES,
		FROG,
		GEYSER,
		GEYSER_LOOP,
		GRAVSTEP,
		HELPMEWALLY,
		HELPMEWALLY2,
		HERBERT1,
		HERBERT2,
		LION_ANGRY,
		LION_FRIENDLY,
		NATIVE,
		OCEAN_TIDE,
		OUCH,
		OUCH_FIRST,
		PICKDROP,
		THUNDER,
		USEOBJECT,
		WALK,
		WALK_GRASS,
		WALK_STONE,
		WOODSTEP
	}

	private Engine mEngine;
	/**
	 * One slot per SoundType, filled by the constructor in enum order.
	 */
	private final Sound[] mSound = new Sound[SoundType.values().length];
	/**
	 * Set by play and cleared by stop; every entry starts false.
	 */
	private final boolean[] isPlaying = new boolean[SoundType.values().length];

	Sounds(Context ctx, Engine engine) {
		mEngine = engine;
		// The file names below are resolved against this asset base path, so it has to be set
		// before the first load.
		SoundFactory.setAssetBasePath("sounds/");

		// All loads share one try block in enum order. An IOException ends the block at that file,
		// leaves that slot and every later one null, and is caught without being rethrown or
		// logged.
		try

		{
			mSound[SoundType.BG_JUNGLE.ordinal()] = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), ctx, "bg_jungle.ogg");
			mSound[SoundType.BIGBIRD.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"bigbird.ogg");
			mSound[SoundType.BIGBIRD_SAD.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"bigbird_sad.ogg");
			mSound[SoundType.BIRD.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"bird.ogg");
			mSound[SoundType.BUBBLES.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"bubbles.ogg");
			mSound[SoundType.CAMERA_SHUTTER2.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"camera_shutter2.ogg");
			mSound[SoundType.CRAB.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"crab.ogg");
			mSound[SoundType.CROCODILE.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"crocodile.ogg");
			mSound[SoundType.DRIPS.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"drips.ogg");
			mSound[SoundType.FLIES.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"flies.ogg");
			mSound[SoundType.FROG.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"frog.ogg");
			// Both geyser sounds load from files spelled "geiser", unlike the constant names.
			mSound[SoundType.GEYSER.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"geiser.ogg");
			mSound[SoundType.GEYSER_LOOP.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"geiser_loop.ogg");
			mSound[SoundType.GRAVSTEP.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"gravstep.ogg");
			mSound[SoundType.HELPMEWALLY.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"helpmewally.ogg");
			mSound[SoundType.HELPMEWALLY2.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"helpmewally2.ogg");
			mSound[SoundType.HERBERT1.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"herbert1.ogg");
			mSound[SoundType.HERBERT2.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"herbert2.ogg");
			mSound[SoundType.LION_ANGRY.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"lion_angry.ogg");
			mSound[SoundType.LION_FRIENDLY.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"lion_friendly.ogg");
			mSound[SoundType.NATIVE.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"native.ogg");
			mSound[SoundType.OCEAN_TIDE.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"ocean_tide.ogg");
			mSound[SoundType.OUCH.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"ouch.ogg");
			mSound[SoundType.OUCH_FIRST.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"ouch_first.ogg");
			// PICKDROP loads a file whose name carries an extra "_object" suffix.
			mSound[SoundType.PICKDROP.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"pickdrop_object.ogg");
			mSound[SoundType.THUNDER.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"thunder.ogg");
			mSound[SoundType.USEOBJECT.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"useobject.ogg");
			mSound[SoundType.WALK.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"walk.ogg");
			mSound[SoundType.WALK_GRASS.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"walk_grass.ogg");
			mSound[SoundType.WALK_STONE.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"walk_stone.ogg");
			mSound[SoundType.WOODSTEP.ordinal()] = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), ctx,
							"woodstep.ogg");

		} catch (IOException e)

		{
		}

	}
	
	/**
	 * Sets the flag, then plays; for a slot left null by a failed load the play call throws a
	 * NullPointerException with the flag already set.
	 */
	public void play(SoundType s) {
		isPlaying[s.ordinal()] = true;
		mSound[s.ordinal()].play();	
	}
	
	// Only clears the playing flag; the sound itself is not stopped
	public void stop(SoundType s) {
		isPlaying[s.ordinal()] = false;
	}
	
	/**
	 * Reports only the flag, so a sound that ended on its own still reads true until stop is
	 * called.
	 */
	public boolean isPlaying(SoundType s) {
		return isPlaying[s.ordinal()];
	}
	
	/**
	 * Returns the Sound itself; playing or stopping it through this leaves the flag unchanged, as
	 * the rooms do with BG_JUNGLE.
	 */
	public Sound getSound(SoundType s) {
		return mSound[s.ordinal()];
	}
}
