/*
 * Shows a full-screen game-over picture with looping music in its own activity and closes on the
 * first finger-down anywhere. The engine is built first, then the background texture and music are
 * loaded, then the scene is set up. Playback starts only once loading completes, and pause and
 * resume stop and restart the music along with the activity.
 */
package com.calrinix.threeweeks.eval;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class Gameover extends LayoutGameActivity {

	private Camera mCamera;
	private Music mMusic;
	
	private TextureRegion mBackgroundRegion;

	@Override
	public Engine onLoadEngine() {
		// The camera covers 640 by 480 while the resolution policy uses 512 by 384; both are 4:3,
		// so the view keeps that ratio.
		mCamera = new Camera(0, 0, GlobalHolder.MAIN_WIDTH, GlobalHolder.MAIN_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(GlobalHolder.CAMERA_WIDTH, GlobalHolder.CAMERA_HEIGHT), mCamera);
		engineOptions.setNeedsMusic(true);
		// Touch events are handled on the engine's update thread, so the listener below runs in
		// step with scene updates rather than on the UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		TextureRegionFactory.setAssetBasePath("gfx/");
		final Texture background = new Texture(GlobalHolder.CAMERA_WIDTH, GlobalHolder.CAMERA_WIDTH , TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundRegion = TextureRegionFactory.createFromAsset(background, this, "gameover.png", 0, 0);
		MusicFactory.setAssetBasePath("music/");
		try {
			mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "rip.mp3");
		} catch (final IOException e)	{}
		
		mMusic.setLooping(true);
		// The texture must be handed to the texture manager before the background sprite can draw
		// from it.
		mEngine.getTextureManager().loadTexture(background);
	}

	@Override
	public Scene onLoadScene() {
		final Scene scene = new Scene(0);
		// The sprite is stretched to 640 by 480, whatever the size of the image itself.
		scene.setBackground(new SpriteBackground(new Sprite(0, 0, GlobalHolder.MAIN_WIDTH, GlobalHolder.MAIN_HEIGHT, mBackgroundRegion)));
		scene.setOnSceneTouchListener(new IOnSceneTouchListener() {
				@Override
				public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
					if (pSceneTouchEvent.isActionDown()) {
						mMusic.stop();
						Gameover.this.finish();
					}
					// Every touch is reported as handled, including moves and lifts that do
					// nothing.
					return true;
				}
			});
		return scene;
	}

	@Override
	public void onLoadComplete() {
		mMusic.play();
	}
	
	@Override
	protected void onPause() {
		// Guards against a pause arriving before the music field is set.
		if (mMusic != null)
			mMusic.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pause pauses the music and resume starts it again. Looping was set when the music was
		// loaded.
		if (mMusic != null)
			this.mMusic.play();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutRenderSurfaceView;
	}

}
