/*
 * Gives every item type its own 512 by 256 texture and loads the matching hint picture into it on
 * request. The constructor makes one texture per ItemType ordinal, getTexture returns it, and
 * objectRegion reads the asset for the given type into that texture's top-left corner and returns
 * a region over it. Some types share one picture, and types with no case in the switch get null.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

import com.calrinix.threeweeks.eval.ItemsFactory.ItemType;

public class HintsFactory {
	private final static int CELL_WIDTH = 512;
	private final static int CELL_HEIGHT = 256;
	/**
	 * Indexed by ItemType ordinal, so it has the same length as ItemType.values().
	 */
	private final Texture[] mTexture;
	private Context mContext;

	public HintsFactory(Context context) {
		mTexture = new Texture[ItemType.values().length];
		mContext = context;
		for (int i = 0; i < ItemType.values().length; i++)
			createHint(ItemType.values()[i]);
	}
	
	/**
	 * Returns the texture even before objectRegion has put a picture in it.
	 */
	public Texture getTexture(ItemType it) {
		return mTexture[it.ordinal()];
	}
	
    /**
     * Each call builds a new region by reading the asset again into position (0, 0) of that type's
     * texture; nothing is cached.
     */
    public TextureRegion objectRegion(ItemType type) {
    	switch (type) {
    	case BOWL:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_bowl.png", 0, 0);
    	case KEY:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_key.png", 0, 0);
    	case HANDBAG:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_handbag.png", 0, 0);
    	case FLIPS:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_flip.png", 0, 0);
    	case PINCER:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_pincer.png", 0, 0);
    	case SPINACH:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_spinach.png", 0, 0);
    	// EMPTY_BOTTLE falls through to CORKCREW, so both show the bottle hint.
    	case EMPTY_BOTTLE:
    	case CORKCREW:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_bottle.png", 0, 0);
    	case EGG:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_egg.png", 0, 0);
    	case HOLE:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_hole.png", 0, 0);
    	case STUFFING:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_stuff.png", 0, 0);
    	case MINT:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_mint.png", 0, 0);
    	case BOW:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_arrows.png", 0, 0);
    	// STICKS and BELOW both show the bellows hint.
    	case STICKS:
    	case BELOW:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_bellows.png", 0, 0);
    	case ASHES:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_ashes.png", 0, 0);
    	case EMPTY_CAN:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_empty_can.png", 0, 0);
    	case FULL_CAN:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_full_can.png", 0, 0);
    	case EMPTY_SHELL:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_empty_shell.png", 0, 0);
    	case FULL_SHELL:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_full_shell.png", 0, 0);
    	case FULL_BOTTLE:
    	case BLUNT_AXE:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_blunt_axe.png", 0, 0);
    	case SHARP_AXE:
    		return TextureRegionFactory.createFromAsset(mTexture[type.ordinal()], mContext, "hint_sharp_axe.png", 0, 0);		
    	}
		// Reached only for item types without a case above; callers get no region for them.
		return null;
    }
    
	/**
	 * Does nothing if the type already has a texture, so repeated calls keep the first one.
	 */
	public void createHint(ItemType type) {
		if (mTexture[type.ordinal()] == null)
			mTexture[type.ordinal()] = new Texture(CELL_WIDTH, CELL_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	}

}
