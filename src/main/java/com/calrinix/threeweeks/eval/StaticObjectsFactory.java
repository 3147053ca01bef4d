/*
 * Allocates one empty AndEngine texture per static scene object and loads that object's PNG asset
 * into it as a texture region. The constructor calls createStaticObject for every StaticObjects
 * constant. That method picks a fixed texture size per object and fills the object's slot only if
 * it is still empty. objectRegion then draws the matching asset into that texture and returns the
 * region. getTexture hands out the same texture, so a caller can get both the region and the
 * texture that backs it.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class StaticObjectsFactory
{
	/**
	 * Each constant's ordinal is its slot in mTexture. Each constant needs a case in both switches
	 * below, or it gets no texture and objectRegion returns null for it.
	 */
	public enum StaticObjects
	{
		SIGNPOST, HOME, RUINS, CLOUD, GRASS, POST, GERBERT, LIANA, WILMA, INDIAN, NEST, CHEST, ICECUBE, PLUG, CHEST2, WALL, LEFT_COLUMN, RIGHT_COLUMN, QUICKSAND, BONE, PROGRESS_BKG, PROGRESS_BOAT
	};

	private Context mContext;
	/**
	 * Indexed by StaticObjects ordinal; a null slot means no texture has been allocated yet, which
	 * is what createStaticObject checks before creating one.
	 */
	private final Texture mTexture[];

	/**
	 * mContext is stored before objectRegion can be called, because objectRegion reads assets
	 * through it; the loop allocates a texture for every constant that has a case.
	 */
	public StaticObjectsFactory(Context context)
	{
		mTexture = new Texture[AnimatedObjectsFactory.Objects.values().length];
		mContext = context;
		for (int i = 0; i < StaticObjects.values().length; i++)
		{
			createStaticObject(StaticObjects.values()[i]);
		}

	}

	/**
	 * Returns the texture that objectRegion draws into for this object, or null if
	 * createStaticObject had no case for the constant.
	 */
	public Texture getTexture(StaticObjects object)
	{
		return mTexture[object.ordinal()];
	}

	/**
	 * Loads the object's PNG from the assets folder into the top-left corner (0, 0) of its texture
	 * and returns the region that covers it. The image has to fit inside the size chosen in
	 * createStaticObject; for example, wall.png goes into a 128 x 64 texture. File names do not
	 * always match the constant: SIGNPOST loads jungle1.png and GRASS loads jungle2.png. Each call
	 * builds a new region in the same texture.
	 */
	public TextureRegion objectRegion(StaticObjects object)
	{
		// Stays null for any constant without a case below.
		TextureRegion region = null;

		switch (object)
		{
			case SIGNPOST:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "jungle1.png", 0, 0);
				break;
			case HOME:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "home.png", 0, 0);
				break;
			case RUINS:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "ruins.png", 0, 0);
				break;
			case CLOUD:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "cloud.png", 0, 0);
				break;
			case GRASS:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "jungle2.png", 0, 0);
				break;
			case POST:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "post.png", 0, 0);
				break;
			case GERBERT:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "gerbert.png", 0, 0);
				break;
			case LIANA:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "liana.png", 0, 0);
				break;
			case WILMA:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "wilma1.png", 0, 0);
				break;
			case INDIAN:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "indian.png", 0, 0);
				break;
			case NEST:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "nest.png", 0, 0);
				break;
			case CHEST:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "chest1.png", 0, 0);
				break;
			case ICECUBE:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "icecube.png", 0, 0);
				break;
			case PLUG:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "plug.png", 0, 0);
				break;
			case CHEST2:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "chest2.png", 0, 0);
				break;
			case WALL:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "wall.png", 0, 0);
				break;
			case LEFT_COLUMN:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "column1.png", 0, 0);
				break;
			case RIGHT_COLUMN:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "column2.png", 0, 0);
				break;
			case QUICKSAND:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "quicksand.png", 0, 0);
				break;
			case BONE:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "bone.png", 0, 0);
				break;
			case PROGRESS_BKG:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "progress_bkg.png", 0, 0);
				break;
			case PROGRESS_BOAT:
				region = TextureRegionFactory.createFromAsset(mTexture[object.ordinal()], mContext, "progress_boat.png", 0, 0);
				break;

		}

		return region;

	}

	/**
	 * Creates the empty texture for one object with bilinear, premultiplied-alpha filtering. Every
	 * width and height here is a power of two from 32 to 512, chosen per object.
	 */
	public void createStaticObject(StaticObjects object)
	{
		// The guard makes repeat calls harmless: a texture that already exists, along with any
		// region loaded into it, is kept rather than replaced.
		if (mTexture[object.ordinal()] == null)
		{
			switch (object)
			{
				case SIGNPOST:
					mTexture[object.ordinal()] = new Texture(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case HOME:
					mTexture[object.ordinal()] = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case RUINS:
					mTexture[object.ordinal()] = new Texture(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case CLOUD:
					mTexture[object.ordinal()] = new Texture(64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case GRASS:
					// This is the largest texture here; QUICKSAND below is just as wide but only
					// 32 high.
					mTexture[object.ordinal()] = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case POST:
					mTexture[object.ordinal()] = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case GERBERT:
					mTexture[object.ordinal()] = new Texture(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case LIANA:
					mTexture[object.ordinal()] = new Texture(64, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case WILMA:
					mTexture[object.ordinal()] = new Texture(64, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case INDIAN:
					mTexture[object.ordinal()] = new Texture(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case NEST:
					mTexture[object.ordinal()] = new Texture(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case CHEST:
					mTexture[object.ordinal()] = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case ICECUBE:
					mTexture[object.ordinal()] = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case PLUG:
					mTexture[object.ordinal()] = new Texture(64, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case CHEST2:
					mTexture[object.ordinal()] = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case WALL:
					mTexture[object.ordinal()] = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case LEFT_COLUMN:
					mTexture[object.ordinal()] = new Texture(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case RIGHT_COLUMN:
					mTexture[object.ordinal()] = new Texture(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case QUICKSAND:
					mTexture[object.ordinal()] = new Texture(512, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case BONE:
					mTexture[object.ordinal()] = new Texture(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case PROGRESS_BKG:
					mTexture[object.ordinal()] = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
				case PROGRESS_BOAT:
					mTexture[object.ordinal()] = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
					break;
			}
		}
	}

}
