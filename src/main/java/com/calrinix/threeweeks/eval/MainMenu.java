/*
 * Runs the title screen: a full-screen background image, looping title music and two touch areas
 * over the drawn buttons. The engine lifecycle calls onLoadEngine, onLoadResources, onLoadScene
 * and onLoadComplete in turn. Resources are created before the scene's touch listener uses them,
 * and music playback starts only once loading is complete. A touch on play opens the BaseRoom
 * activity, and a touch on quit finishes this one.
 */
package com.calrinix.threeweeks.eval;

import android.content.Intent;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class MainMenu extends BaseGameActivity {

    private Camera mCamera;
    private TextureRegion mBackgroundRegion;
    
    private IShape mPlayButton;
    private IShape mQuitButton;
    private Music mMusic;
    
	@Override
	public Engine onLoadEngine() {
		mCamera = new Camera(0.0f, 0.0f, GlobalHolder.MAIN_WIDTH, GlobalHolder.MAIN_HEIGHT);
		// Music support is enabled here so MusicFactory can be used in onLoadResources. The ratio
		// policy keeps the MAIN_WIDTH:MAIN_HEIGHT aspect.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(GlobalHolder.MAIN_WIDTH, GlobalHolder.MAIN_HEIGHT), mCamera).setNeedsMusic(true);
		// Touch events are handled on the update thread, the same thread that updates the scene.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// The base path is set before any createFromAsset call, so mainmenu.png is read from gfx/.
		TextureRegionFactory.setAssetBasePath("gfx/");
		Texture texture = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundRegion = TextureRegionFactory.createFromAsset(texture, this, "mainmenu.png", 0, 0);
		
		MusicFactory.setAssetBasePath("music/");
		
		try {
			mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "titlemusic.mp3");
		} catch (IOException e) {
		}
		
		mMusic.setLooping(true);
		
		// The texture has to be in the texture manager before the background sprite can be drawn
		// from it.
		mEngine.getTextureManager().loadTexture(texture);
		
		// Touch areas of the buttons drawn on the background image
		mPlayButton = new Rectangle(408.0f, 364.0f, 102.0f, 58.0f);
		mQuitButton = new Rectangle(517.0f, 402.0f, 107.0f, 54.0f);
	}

	@Override
	public Scene onLoadScene() {
		Scene scene = new Scene(0);

		scene.setBackground(new SpriteBackground(new Sprite(0.0f, 0.0f, GlobalHolder.MAIN_WIDTH, GlobalHolder.MAIN_HEIGHT, mBackgroundRegion)));	
		
		scene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
				if(pSceneTouchEvent.isActionDown()) {
					// A 1x1 rectangle at the touch point turns the hit test into a shape collision
					// against the button areas.
					IShape rect = new Rectangle(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), 1, 1);
					if(mPlayButton.collidesWith(rect)) {
						// Music is paused before the room activity starts, and onResume plays it
						// again when the user comes back.
						mMusic.pause();
						Intent row = new Intent(getApplicationContext(), BaseRoom.class);
						startActivity(row);
					}
					else if(mQuitButton.collidesWith(rect))
						finish();
				}
				// The event is always consumed, whether or not a button was hit.
				return true;
			}
		});
		return scene;
	}

	@Override
	public void onLoadComplete() {
		// Music starts only after loading has finished, and onResume restarts it later.
		mMusic.play();
		startService(new Intent(this, ThreeWeeksService.class));
	}
	
	@Override
	protected void onPause() {
		// mMusic stays null until onLoadResources assigns it, so both lifecycle hooks check it
		// first.
		if(this.mMusic !=null)
			this.mMusic.pause();
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	
		if(this.mMusic !=null)
			this.mMusic.play();
	}
}
