// Stand-in for the AndEngine game engine (no registry serves it): written from this game's calls alone; draws nothing, plays nothing.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;

/** An entity with a size; two shapes collide when their axis-aligned boxes overlap. */
public abstract class Shape extends Entity implements IShape {
	private final float mWidth;
	private final float mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override public float getWidth() { return mWidth; }
	@Override public float getHeight() { return mHeight; }

	@Override
	public boolean collidesWith(final IShape pOther) {
		return getX() < pOther.getX() + pOther.getWidth() && pOther.getX() < getX() + getWidth()
				&& getY() < pOther.getY() + pOther.getHeight() && pOther.getY() < getY() + getHeight();
	}

	@Override
	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {}
}
