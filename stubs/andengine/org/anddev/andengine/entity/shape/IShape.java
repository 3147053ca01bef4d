// Stand-in for the AndEngine game engine (no registry serves it): written from this game's calls alone; draws nothing, plays nothing.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;

public interface IShape extends IEntity {
	float getWidth();
	float getHeight();
	boolean collidesWith(IShape pOtherShape);
	void setBlendFunction(int pSourceBlendFunction, int pDestinationBlendFunction);
}
