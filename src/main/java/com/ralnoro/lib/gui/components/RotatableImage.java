/*
 * Draws an Image whose background texture is rotated by a stored angle. When the border width is
 * positive, it also draws four border strips, and these strips are not rotated.
 */
package com.ralnoro.lib.gui.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class RotatableImage extends Image {
	public float angle;
	public RotatableImage(float x, float y, float width, float height,float angle) {
		super(x,y,width,height);
		this.angle=angle;
	}
	public void draw(SpriteBatch batch,ShapeRenderer shape)
	{
	 if(isVisible)
	 {
		 // The component's top-left y is flipped into the batch's bottom-up space. The origin is
		 // 0,0, so the rotation pivots on the lower-left corner of the drawn rectangle, and the
		 // border drawn below stays axis-aligned.
		 batch.draw(bgImage,x,Gdx.graphics.getHeight()-y-height,0,0,width,height, 1, 1, angle,0,0,bgImage.getWidth(), bgImage.getHeight(), false, false);
		 if(borderWidth>0)
		 {
			 batch.draw(borderTexture, x, Gdx.graphics.getHeight()-y-height,width,borderWidth);
			 batch.draw(borderTexture, x, Gdx.graphics.getHeight()-y-borderWidth,width,borderWidth);
			 batch.draw(borderTexture, x, Gdx.graphics.getHeight()-y-height,borderWidth,height);
			 batch.draw(borderTexture, x+width-borderWidth, Gdx.graphics.getHeight()-y-height,borderWidth,height);
		 }
	 }
	}
}
