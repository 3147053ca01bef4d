/*
 * Holds one texture per animated object kind and cuts tiled animation regions out of those
 * textures. The constructor walks every Objects value and calls createAnimatedObject for each.
 * That method allocates an empty texture of a fixed per-kind size into the mTexture slot at the
 * value's ordinal, but only when the slot is still empty. objectRegion later loads the matching
 * asset image into that same texture at its top-left corner and splits it into a grid of frames.
 * It therefore relies on the constructor having filled the slots and saved mContext.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Textures live per instance, so two factories hold separate texture sets even for the same kinds.
 */
public class AnimatedObjectsFactory {
	
	// ===========================================================
	// Constants
	// ===========================================================

	public static enum Objects
	{
		/**
		 * Each constant's ordinal indexes mTexture, and each constant needs a case in both
		 * objectRegion and createAnimatedObject. A constant with no case falls to the default
		 * branches, which leaves its texture null and makes objectRegion return null.
		 */
		WALLY,
		BAT,
		FROG,
		EYES,
		IDOL,
		BIRD,
		CANDLE,
		SNAIL,
		CHIEF,
		FLY,
		FISH,
		SEAHORSE,
		BREETH,
		CRAB,
		SPIDER,
		BUBBLE,
		DROP,
		LION,
		FIRE,
		BIGBIRD,
		CROCODILE,
		SAD,
		GEYSER,
		EAGLE,
		LIGHTNING,
		ARROW,
		SMALLSTONE,
		BIGSTONE,
		FLAME,
		SEASHORE,
		SAFE,
		WILMA_BAR,
		GERBERT_BAR,
		BOAT,
		GO,
		ARM
	};
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	final private Texture[] mTexture = new Texture[Objects.values().length];
	/**
	 * Context handed to the asset loader in objectRegion; the constructor sets it once and nothing
	 * here reassigns it.
	 */
	private Context mContext;
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public AnimatedObjectsFactory(Context pContext) {
		
		// Stored before any region can be built, because objectRegion reads it on every call.
		mContext = pContext;
		// Allocates textures for all kinds up front, so every kind that has a case below already
		// owns a texture before objectRegion or getTexture is called.
		for (int i = 0; i < Objects.values().length; i++) {
			
			createAnimatedObject(Objects.values()[i]);
		}
	}
	
	/**
	 * Returns the texture that every region of the given kind is drawn from; a null obj throws
	 * NullPointerException from ordinal().
	 */
	public Texture getTexture(Objects obj) 
	{
		return mTexture[obj.ordinal()];
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
	public TiledTextureRegion objectRegion(Objects obj) 
	{
		// Stays null only when obj matches no case below.
		TiledTextureRegion textureRegion = null;
		// Switching on a null enum throws NullPointerException, so callers must pass a real kind.
		switch(obj) {
		
			case WALLY:
				// The last two arguments are columns and rows. wally.png is split into a 16 by 3
				// grid, which gives 48 frames, placed at the texture origin (0, 0). The image must
				// fit inside the 1024 by 512 texture that createAnimatedObject makes for WALLY.
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "wally.png", 0, 0, 16, 3);
				break;
			case BAT:
				// Three columns by one row give three frames, each a third of the image width; a
				// 192 px wide image, for example, yields 64 px wide frames.
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "bat.png", 0, 0, 3, 1);
				break;
			case FROG:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "frog.png", 0, 0, 3, 1);
				break;
			case EYES:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "eyes.png", 0, 0, 3, 1);
				break;
			case IDOL:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "idol.png", 0, 0, 3, 1);
				break;
			case BIRD:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "bird.png", 0, 0, 3, 1);
				break;
			case CANDLE:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "candle.png", 0, 0, 3, 1);
				break;
			case SNAIL:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "snail.png", 0, 0, 2, 1);
				break;
			case CHIEF:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "chief.png", 0, 0, 4, 1);
				break;
			case FLY:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "fly.png", 0, 0, 3, 1);
				break;	
			case FISH:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "fish.png", 0, 0, 6, 1);
				break;
			case SEAHORSE:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "seahorse.png", 0, 0, 6, 1);
				break;
			case BREETH:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "breeth.png", 0, 0, 2, 1);
				break;
			case CRAB:
				// CRAB and WALLY are the only kinds with more than one row; here 6 columns by 2
				// rows give 12 frames.
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "crab.png", 0, 0, 6, 2);
				break;
			case SPIDER:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "spider.png", 0, 0, 3, 1);
				break;
			case BUBBLE:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "bubble.png", 0, 0, 3, 1);
				break;
			case DROP:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "drop.png", 0, 0, 3, 1);
				break;	
			case LION:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "lion.png", 0, 0, 2, 1);
				break;
			case FIRE:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "fire.png", 0, 0, 3, 1);
				break;
			case BIGBIRD:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "bigbird.png", 0, 0, 3, 1);
				break;
			case CROCODILE:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "crocodile.png", 0, 0, 3, 1);
				break;
			case SAD:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "sad.png", 0, 0, 2, 1);
				break;
			case GEYSER:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "geyser.png", 0, 0, 3, 1);
				break;
			case EAGLE:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "eagle.png", 0, 0, 3, 1);
				break;
			case LIGHTNING:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "lightning.png", 0, 0, 2, 1);
				break;
			case ARROW:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "arrow.png", 0, 0, 2, 1);
				break;
			case SMALLSTONE:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "smallstone.png", 0, 0, 3, 1);
				break;
			case BIGSTONE:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "bigstone.png", 0, 0, 3, 1);
				break;
			case FLAME:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "flame.png", 0, 0, 3, 1);
				break;
			case SEASHORE:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "seashore.png", 0, 0, 3, 1);
				break;
			case SAFE:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "safe.png", 0, 0, 2, 1);
				break;
			case WILMA_BAR:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "wilma_bar.png", 0, 0, 3, 1);
				break;
			case GERBERT_BAR:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "gerbert_bar.png", 0, 0, 3, 1);
				break;
			case BOAT:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "boat.png", 0, 0, 3, 1);
				break;	
			case GO:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "go.png", 0, 0, 2, 1);
				break;		
			case ARM:
				textureRegion = TextureRegionFactory.createTiledFromAsset(mTexture[obj.ordinal()], mContext, "arm.png", 0, 0, 2, 1);
				break;	
			// Not reached for the current constants, since each one has its own case.
			default:
				break;		
		}
		// Each call loads the asset again and builds a new region object on the same texture.
		return textureRegion;
	}
	
	/**
	 * Allocates only the empty texture for one kind; loading the image happens later in
	 * objectRegion.
	 */
	public void createAnimatedObject(Objects  obj)
	{
		// The null check makes repeated calls harmless and keeps any texture already built for the
		// kind.
		if (mTexture[obj.ordinal()] == null) {
			
			switch (obj) {
				case WALLY:
					// Every width and height in this switch is a power of two, such as 1024 by 512
					// here, and new sizes should keep that form. Bilinear filtering smooths scaled
					// frames, and the premultiplied-alpha option sets how transparent edges blend.
					mTexture[obj.ordinal()] = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case BAT:	
					mTexture[obj.ordinal()] = new Texture(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case FROG:		
					mTexture[obj.ordinal()] = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case EYES:			
					mTexture[obj.ordinal()] = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case IDOL:			
					mTexture[obj.ordinal()] = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case BIRD:		
					mTexture[obj.ordinal()] = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case CANDLE:		
					mTexture[obj.ordinal()] = new Texture(64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case SNAIL:		
					mTexture[obj.ordinal()] = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case CHIEF:		
					mTexture[obj.ordinal()] = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case FLY:	
					mTexture[obj.ordinal()] = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case FISH:	
					mTexture[obj.ordinal()] = new Texture(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case SEAHORSE:	
					mTexture[obj.ordinal()] = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case BREETH:	
					mTexture[obj.ordinal()] = new Texture(64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case CRAB:	
					mTexture[obj.ordinal()] = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case SPIDER:	
					mTexture[obj.ordinal()] = new Texture(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case BUBBLE:	
					mTexture[obj.ordinal()] = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case DROP:	
					mTexture[obj.ordinal()] = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case LION:	
					mTexture[obj.ordinal()] = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case FIRE:	
					mTexture[obj.ordinal()] = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case BIGBIRD:	
					mTexture[obj.ordinal()] = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case CROCODILE:	
					// A wide, short texture such as 1024 by 64 gives room for a single row of
					// three frames laid side by side.
					mTexture[obj.ordinal()] = new Texture(1024, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case SAD:	
					mTexture[obj.ordinal()] = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case GEYSER:	
					mTexture[obj.ordinal()] = new Texture(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case EAGLE:	
					mTexture[obj.ordinal()] = new Texture(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case LIGHTNING:	
					mTexture[obj.ordinal()] = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case ARROW:	
					mTexture[obj.ordinal()] = new Texture(128, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case SMALLSTONE:	
					mTexture[obj.ordinal()] = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case BIGSTONE:	
					mTexture[obj.ordinal()] = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case FLAME:	
					mTexture[obj.ordinal()] = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case SEASHORE:	
					mTexture[obj.ordinal()] = new Texture(1024, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;		
				case SAFE:	
					mTexture[obj.ordinal()] = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case WILMA_BAR:	
					mTexture[obj.ordinal()] = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;		
				case GERBERT_BAR:	
					mTexture[obj.ordinal()] = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case BOAT:	
					mTexture[obj.ordinal()] = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case GO:	
					mTexture[obj.ordinal()] = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				case ARM:	
					mTexture[obj.ordinal()] = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;	
				// Leaves the slot null for any kind without a case above.
				default:			
					break;	
			}
		}
	}
}
