/*
 * Pairs an animated sprite with a separate, replaceable shape used for collision tests.
 */
package com.calrinix.threeweeks.eval;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;

public interface IBaseAnimatedObject {
	void setCollisionArea(IShape collArea);
	AnimatedSprite getSprite();
	IShape getCollisionSprite();
}
