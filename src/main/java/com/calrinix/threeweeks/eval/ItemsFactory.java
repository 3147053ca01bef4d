/*
 * Builds the game's inventory items and cuts their icon and label images out of three 512x512
 * texture pages. The constructor loads the textures first, then creates one BaseItem per ItemType,
 * each with a room index and a position. The item array is indexed by ordinal. getItemRegion and
 * getTextRegion turn an ordinal into a page and a row: eight items per page, one row per item,
 * with the icon on the left and labels in two columns beside it. Callers need loadTextures to have
 * run before asking for regions, and the constructor makes sure of that.
 */
package com.calrinix.threeweeks.eval;

import android.content.Context;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;

public class ItemsFactory {

	/**
	 * Icons are ITEM_WIDTH x ITEM_HEIGHT pixels, and text labels use the same height.
	 */
	public static final int ITEM_WIDTH = 36;
	public static final int ITEM_HEIGHT = 33;
	public static final int ITEM_TEXT_WIDTH = 149;
	public static final int ITEM_TEXT_OFFSET_POS1 = 44;
	/**
	 * The second label column starts 3 pixels after the first one ends: 44 + 149 + 3 = 196.
	 */
	public static final int ITEM_TEXT_OFFSET_POS2 = ITEM_TEXT_OFFSET_POS1 + ITEM_TEXT_WIDTH + 3;
	/**
	 * Each page holds eight items stacked vertically, ITEM_OFFSET pixels apart, with the first row
	 * INITIAL_TEXTURE_Y pixels down.
	 */
	private final int ITEMS_PER_PAGE = 8;
	private final int INITIAL_TEXTURE_X = 2;
	private final int INITIAL_TEXTURE_Y = 2;
	private final int ITEM_OFFSET = 55;
	private final int GROUND_ITEM_Y = 207;
	
	public enum ItemType
	{
		BOWL,
		KEY,
		HANDBAG,
		FLIPS,
		PINCER,
		SPINACH,
		CORKCREW,
		EGG,
		HOLE,
		STUFFING,
		THORN,
		MINT,
		BOW,
		STICKS,
		ASHES,
		BELOW,
		EMPTY_CAN,
		FULL_CAN,
		EMPTY_SHELL,
		FULL_SHELL,
		EMPTY_BOTTLE,
		FULL_BOTTLE,
		BLUNT_AXE,
		SHARP_AXE,
		NOTHING
	};
	
	public enum Page
	{
		PAGE1,
		PAGE2,
		PAGE3
	};
		
	public enum Position
	{
		POS1,
		POS2
	};
	
	/**
	 * There is one texture per Page, and each slot stays null until loadTextures fills it.
	 */
	private final Texture[] mTexture = new Texture[Page.values().length];
	/**
	 * Items are indexed by ItemType ordinal, so each type's item sits at mItem[type.ordinal()].
	 */
	private final BaseItem[] mItem = new BaseItem[ItemType.values().length];
	
	public ItemsFactory(Context ctx, TextureManager textureMgr)
	{
		// Textures are loaded before any BaseItem is handed this factory.
		loadTextures(ctx, textureMgr);
		mItem[ItemType.BOWL.ordinal()] = new BaseItem(this, ItemType.BOWL, GlobalHolder.ROOM_INDEX_START, 370.0f, GROUND_ITEM_Y, true);
		mItem[ItemType.KEY.ordinal()] = new BaseItem(this, ItemType.KEY, GlobalHolder.ROOM_INDEX_SPIDER, 120.0f, GROUND_ITEM_Y, true);
		mItem[ItemType.HANDBAG.ordinal()] = new BaseItem(this, ItemType.HANDBAG, GlobalHolder.ROOM_INDEX_BEACH, 220.0f, GROUND_ITEM_Y, true);
		mItem[ItemType.FLIPS.ordinal()] = new BaseItem(this, ItemType.FLIPS, GlobalHolder.ROOM_INDEX_INPOST, 225.0f, GROUND_ITEM_Y, true);
		mItem[ItemType.PINCER.ordinal()] = new BaseItem(this, ItemType.PINCER, GlobalHolder.ROOM_INDEX_CRAB, 280.0f, GROUND_ITEM_Y, false);
		mItem[ItemType.SPINACH.ordinal()] = new BaseItem(this, ItemType.SPINACH, GlobalHolder.ROOM_INDEX_FISH, 240.0f, GROUND_ITEM_Y, false);
		mItem[ItemType.CORKCREW.ordinal()] = new BaseItem(this, ItemType.CORKCREW, GlobalHolder.ROOM_INDEX_BLACKSMITH, 270.0f, GROUND_ITEM_Y, true);
		mItem[ItemType.EGG.ordinal()] = new BaseItem(this, ItemType.EGG, GlobalHolder.ROOM_INDEX_BIGBIRD, 15.0f, GROUND_ITEM_Y, true);
		mItem[ItemType.HOLE.ordinal()] = new BaseItem(this, ItemType.HOLE, GlobalHolder.ROOM_INDEX_UNENCHANTED_FOREST, 160.0f, GROUND_ITEM_Y, true);
		mItem[ItemType.STUFFING.ordinal()] = new BaseItem(this, ItemType.STUFFING, GlobalHolder.ROOM_INDEX_PICTURE, 230.0f, 125.0f, true);
		mItem[ItemType.THORN.ordinal()] = new BaseItem(this, ItemType.THORN, GlobalHolder.ROOM_INDEX_GERBERT, 390.0f, GROUND_ITEM_Y, true);
		mItem[ItemType.MINT.ordinal()] = new BaseItem(this, ItemType.MINT, GlobalHolder.ROOM_INDEX_OUTPOST, 140.0f, GROUND_ITEM_Y, true);
		mItem[ItemType.BOW.ordinal()] = new BaseItem(this, ItemType.BOW, GlobalHolder.ROOM_INDEX_EAGLE, 190.0f, 100.0f, true);
		mItem[ItemType.STICKS.ordinal()] = new BaseItem(this, ItemType.STICKS, GlobalHolder.ROOM_INDEX_CROCODILE, 300.0f, GROUND_ITEM_Y, true);
		mItem[ItemType.ASHES.ordinal()] = new BaseItem(this, ItemType.ASHES, GlobalHolder.ROOM_INDEX_BLACKSMITH, 105.0f, GROUND_ITEM_Y, false);
		mItem[ItemType.BELOW.ordinal()] = new BaseItem(this, ItemType.BELOW, GlobalHolder.ROOM_INDEX_WELL, 250.0f, 125.0f, true);
		mItem[ItemType.EMPTY_CAN.ordinal()] = new BaseItem(this, ItemType.EMPTY_CAN, GlobalHolder.ROOM_INDEX_FROG, 245.0f, GROUND_ITEM_Y, true);
		mItem[ItemType.FULL_CAN.ordinal()] = new BaseItem(this, ItemType.FULL_CAN, GlobalHolder.ROOM_INDEX_GEYSER, 290.0f, GROUND_ITEM_Y, false);
		mItem[ItemType.EMPTY_SHELL.ordinal()] = new BaseItem(this, ItemType.EMPTY_SHELL, GlobalHolder.ROOM_INDEX_FROG, 130.0f, GROUND_ITEM_Y, false);
		mItem[ItemType.FULL_SHELL.ordinal()] = new BaseItem(this, ItemType.FULL_SHELL, GlobalHolder.ROOM_INDEX_WELL_BOTTOM, 156.0f, 190.0f, false);
		mItem[ItemType.EMPTY_BOTTLE.ordinal()] = new BaseItem(this, ItemType.EMPTY_BOTTLE, GlobalHolder.ROOM_INDEX_WELL_BOTTOM, 255.0f, 190.0f, true);
		mItem[ItemType.FULL_BOTTLE.ordinal()] = new BaseItem(this, ItemType.FULL_BOTTLE, GlobalHolder.ROOM_INDEX_CROCODILE, 15.0f, GROUND_ITEM_Y, false);
		mItem[ItemType.BLUNT_AXE.ordinal()] = new BaseItem(this, ItemType.BLUNT_AXE, GlobalHolder.ROOM_INDEX_FLIES, 150.0f, GROUND_ITEM_Y, true);
		mItem[ItemType.SHARP_AXE.ordinal()] = new BaseItem(this, ItemType.SHARP_AXE, 29, 300.0f, GROUND_ITEM_Y, false);
		mItem[ItemType.NOTHING.ordinal()] = new BaseItem(this, ItemType.NOTHING, -1, 0.0f, 0.0f, false);
	}

	/**
	 * Only textures that are still null get created, so a repeat call reuses the existing ones,
	 * but every call passes all three to the texture manager.
	 */
	public void loadTextures(Context ctx, TextureManager textureMgr)
	{
		if (mTexture[Page.PAGE1.ordinal()] == null)
		{
			mTexture[Page.PAGE1.ordinal()] = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The asset name is resolved against TextureRegionFactory's asset base path. The
			// returned region is not kept, because icons and labels are cut out later by
			// getItemRegion and getTextRegion.
			TextureRegionFactory.createFromAsset(mTexture[Page.PAGE1.ordinal()], ctx, "objects1.png", 0, 0);
		}
		
		if (mTexture[Page.PAGE2.ordinal()] == null)
		{
			mTexture[Page.PAGE2.ordinal()] = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			TextureRegionFactory.createFromAsset(mTexture[Page.PAGE2.ordinal()], ctx, "objects2.png", 0, 0);
		}
				
		if (mTexture[Page.PAGE3.ordinal()] == null)
		{
			mTexture[Page.PAGE3.ordinal()] = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			TextureRegionFactory.createFromAsset(mTexture[Page.PAGE3.ordinal()], ctx, "objects3.png", 0, 0);
		}
		
		textureMgr.loadTextures(mTexture[Page.PAGE1.ordinal()], mTexture[Page.PAGE2.ordinal()], mTexture[Page.PAGE3.ordinal()]);
	}
	
	public TextureRegion getItemRegion(ItemType item)
	{
		// Example: EGG, ordinal 7, gives page 0 and posY 7*55+2 = 387, while HOLE, ordinal 8,
		// wraps to page 1 at posY 2.
		int page = item.ordinal()/ITEMS_PER_PAGE;
		int posY = (((item.ordinal()) % ITEMS_PER_PAGE) * ITEM_OFFSET) + INITIAL_TEXTURE_Y;
		// Icons fill the left column at x 2, each ITEM_WIDTH x ITEM_HEIGHT.
		return TextureRegionFactory.extractFromTexture(mTexture[page], INITIAL_TEXTURE_X, posY, ITEM_WIDTH, ITEM_HEIGHT);
	}
	
	/**
	 * A label shares its icon's row and sits to the right of it, in one of two columns chosen by
	 * pos.
	 */
	public TextureRegion getTextRegion(ItemType item, Position pos)
	{
		int page = item.ordinal()/ITEMS_PER_PAGE;
		int posY = (((item.ordinal()) % ITEMS_PER_PAGE) * ITEM_OFFSET) + INITIAL_TEXTURE_Y;
		
		// The "nothing" label sits at a fixed spot on the last page
		if (item == ItemType.NOTHING)
		{
			// NOTHING has ordinal 24, which would give page 3, past the three textures, so this
			// keeps the lookup on page index 2.
			page = 2;
			posY = 442;
		}

		TextureRegion region;
		
		if (pos == Position.POS1)
		{
			region = TextureRegionFactory.extractFromTexture(mTexture[page], ITEM_TEXT_OFFSET_POS1, posY, ITEM_TEXT_WIDTH, ITEM_HEIGHT);
		}
		else
		{
			// Any pos other than POS1, including null, takes the second column at x 196.
			region = TextureRegionFactory.extractFromTexture(mTexture[page], ITEM_TEXT_OFFSET_POS2, posY, ITEM_TEXT_WIDTH, ITEM_HEIGHT);
		}
		
		return region;
	}
	
	/**
	 * The internal array itself is returned, so callers share the same item objects the factory
	 * built.
	 */
	public BaseItem[] getItems()
	{
		return mItem;
	}
}
