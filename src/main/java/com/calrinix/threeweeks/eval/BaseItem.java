/*
 * Models a collectible item: its kind, the room it belongs to, its position and an enabled flag.
 * It also holds an item sprite and two hidden text sprites, whose regions come from ItemsFactory.
 * setPosition and setSprite keep the stored coordinates and the sprite's position together, and
 * setEnabled ties the enabled flag to the sprite's visibility.
 */
package com.calrinix.threeweeks.eval;

import org.anddev.andengine.entity.sprite.Sprite;

public class BaseItem {
	
	// ===========================================================
	// Fields
	// ===========================================================
	
    private ItemsFactory.ItemType mItemType;
	private int mRoomIndex;
	private float mX;
	private float mY;
	private boolean mEnabled;
	private Sprite mSprite;
	private Sprite mTextPos1;
	private Sprite mTextPos2;
	
	// ===========================================================
	// Constructors
	// ===========================================================
	
	public BaseItem(ItemsFactory mItemsFactory, ItemsFactory.ItemType item, int roomIndex, float x, float y, boolean enabled)
	{
		mItemType = item;
		mRoomIndex = roomIndex;
		mX = x;
		mY = y;
		mEnabled = enabled;
		// A NOTHING item gets no item sprite, so mSprite stays null until setSprite supplies one.
		// setVisible allows for that, but setPosition and isVisible expect a sprite to exist.
		if (mItemType != ItemsFactory.ItemType.NOTHING) {
			mSprite = new Sprite(mX, mY, ItemsFactory.ITEM_WIDTH, ItemsFactory.ITEM_HEIGHT, mItemsFactory.getItemRegion(mItemType));
		}
		// Text sprites are built for every kind, NOTHING included. They sit at fixed screen spots
		// 35 px apart (y 270 and 305) and start hidden until setTextVisible shows one.
		mTextPos1 = new Sprite(48, 270, ItemsFactory.ITEM_TEXT_WIDTH, ItemsFactory.ITEM_HEIGHT, mItemsFactory.getTextRegion(mItemType, ItemsFactory.Position.POS1));
		mTextPos1.setVisible(false);
		mTextPos2 = new Sprite(48, 305, ItemsFactory.ITEM_TEXT_WIDTH, ItemsFactory.ITEM_HEIGHT, mItemsFactory.getTextRegion(mItemType, ItemsFactory.Position.POS2));
		mTextPos2.setVisible(false);

	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public int getRoomIndex() 
	{
		return mRoomIndex;
	}

	public float getX()
	{
		return mX;
	}
	
	public float getY()
	{
		return mY;
	}

	/**
	 * Moves the item between rooms as well as on screen; the sprite follows the new coordinates at
	 * once.
	 */
	public void setPosition(int roomIndex, float x, float y)
	{
		mRoomIndex = roomIndex;
		mX = x;
		mY = y;
		mSprite.setPosition(mX, mY);
	}
	
	public ItemsFactory.ItemType getItemType()
	{
		return mItemType;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) 
	{
		mEnabled = enabled;
		// Disabling also hides the sprite and enabling shows it, so the flag and the visibility
		// change together.
		setVisible(enabled);
	}
	
	public void setVisible(boolean pVisible)
	{
		if (mSprite != null) {
			mSprite.setVisible(pVisible);
		}
	}
	
	public boolean isVisible()
	{
		return mSprite.isVisible();
	}
	
	public void setSprite(Sprite sprite)
	{
		mSprite = sprite;
		// The replacement sprite is moved to the stored coordinates, so it appears where the old
		// one was.
		mSprite.setPosition(mX, mY);
	}

	public Sprite getSprite()
	{
		return mSprite;
	}
	
	public Sprite getTextPos1()
	{
		return mTextPos1;
	}
	
	public Sprite getTextPos2()
	{
		return mTextPos2;
	}
	
	public void setTextVisible(ItemsFactory.Position pPosition, boolean pVisible)
	{
		// Any position other than POS1, null included, selects the second text line.
		if (pPosition == ItemsFactory.Position.POS1) {
			mTextPos1.setVisible(pVisible);
		}
		else {
			mTextPos2.setVisible(pVisible);
		}
	}

}
