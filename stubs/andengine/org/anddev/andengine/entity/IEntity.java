// Stand-in for the AndEngine game engine (no registry serves it): written from this game's calls alone; draws nothing, plays nothing.
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

/**
 * This stub declares only part of AndEngine's IEntity; rotation methods such as setRotation are
 * absent here.
 */
public interface IEntity extends IUpdateHandler {
	float getX();
	float getY();
	float getInitialX();
	float getInitialY();
	void setPosition(float pX, float pY);
	boolean isVisible();
	void setVisible(boolean pVisible);
	float getAlpha();
	void setAlpha(float pAlpha);
	void setColor(float pRed, float pGreen, float pBlue);
	void setColor(float pRed, float pGreen, float pBlue, float pAlpha);
	void setScale(float pScale);
	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);
	void attachChild(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	IEntity getChild(int pIndex);
	int getChildCount();
	IEntity getLastChild();
	IEntity getParent();
	void setParent(IEntity pParent);
	void registerUpdateHandler(IUpdateHandler pUpdateHandler);
	boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
	void registerEntityModifier(IEntityModifier pEntityModifier);
	boolean unregisterEntityModifier(IEntityModifier pEntityModifier);
}
