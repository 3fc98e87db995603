/*
 * Draws a single line of text inside a box, over an optional background texture, with left, right
 * or center alignment. Fonts are generated by a FreeType generator shared by every instance and
 * are cached in a static map keyed by pixel size. Several areas with the same size therefore share
 * one BitmapFont, and each draw call sets that font's colour just before it renders. After the
 * graphics context is restored, onResume regenerates every cached size.
 */
package com.ralnoro.lib.gui.components;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.ralnoro.lib.gui.components.text.TextAlignment;

import java.util.ArrayList;
import java.util.HashMap;

public class TextArea extends Component {
	public static FreeTypeFontGenerator fontGenerator;
	/**
	 * This cache holds one font per size and is shared by all instances. Colour is not part of the
	 * key, which is why draw reapplies the colour on every call.
	 */
	public static HashMap<Integer,BitmapFont>fonts=new HashMap<Integer, BitmapFont>();
	int textSize;
	Color color;
	private Texture bgImage;
	protected String text;
	public TextAlignment alignment;
	boolean isBold;
	public TextArea(float x,float y,float width,float height,FreeTypeFontGenerator fontGenerator)
	{
		super(x,y,width,height);
		// Assigning a static field means the generator passed by the most recently constructed
		// area is the one used for all later font generation.
		TextArea.fontGenerator=fontGenerator;
		this.textSize=12;
		this.color=new Color(0.0f,0.0f,0.0f,1);
		alignment= TextAlignment.center;
		text="";
	}
	public void setText(String text)
	{
		this.text=text;
	}
	public void setSize(int size)
	{
		if(this.textSize!=size)
		{
		this.textSize=size;
		renewFont();
		}
	}
	public void setColor(Color color)
	{
		// This compares references, so an equal but distinct Color object still counts as a
		// change. renewFont only ensures the size is cached; the colour itself is applied in draw.
		if(this.color!=color){
		this.color=color;
		renewFont();
		}
	}
	public void loadImage(String path)
	{
		bgImage= new Texture(Gdx.files.internal(path));
	}
	public void setTexture(Texture texture)
	{
		bgImage=texture;
	}
	public void draw(SpriteBatch batch,ShapeRenderer shape)
	{
		// The font is fetched and recoloured before the visibility check because it is shared with
		// other areas that may have set their own colour.
		BitmapFont f=getFont(textSize);
		f.setColor(color);
		onDraw();
		 if(isVisible)
		 {
			 if(bgImage!=null)
			 batch.draw(bgImage, x, Gdx.graphics.getHeight()-y-height, width, height);
			 GlyphLayout layout=new GlyphLayout(f, text);
			 float textWidth=layout.width;
			 float textHeight=layout.height;
			 float drawX;
			 // Example: with x 10, width 100 and a measured text width of 40, center gives drawX
			 // 40, left gives 10, and right gives 70.
			 if(alignment== TextAlignment.center)
			  	drawX=x+(width-textWidth)/2;
			 else if(alignment== TextAlignment.left)
				 drawX=x;
			 else
				 drawX=x+width-textWidth;
			 // BitmapFont draws from the top of the text, so adding half the leftover height
			 // centres the line vertically. Rounding keeps the glyphs on whole pixels.
			 f.draw(batch, text, Math.round(drawX), Math.round(Gdx.graphics.getHeight()-(y+(height-textHeight)/2)));
		 }
	}
	/**
	 * Only makes sure the font for the current size is cached.
	 */
	public void renewFont()
	{
	getFont(textSize);
	}
	
	/**
	 * On a cache miss this generates a font from the static generator and stores it. It needs
	 * fontGenerator to have been set by a constructor first.
	 */
	private static BitmapFont getFont(int textSize) {
		BitmapFont f;
		if(!fonts.containsKey(textSize))
		{
			FreeTypeFontParameter parameter=new FreeTypeFontParameter();
			parameter.size=textSize;
			f=fontGenerator.generateFont(parameter);
			fonts.put(textSize, f);
		
		}else
			f=fonts.get(textSize);
		return f;
	}
	public boolean hasInputProcessor()
	{
		return false;
	}
	public InputProcessor getInputProcessor()
	{
		return null;
	}
	public void resize(int screenSizeX,int screenSizeY)
	{
		onResize(screenSizeX,screenSizeY);
	}
	public void onResize(int screenSizeX,int screenSizeY)
	{
	}
	
	public void setBold(boolean b)
	{
		this.isBold=b;
	}
	public void onDraw()
	{
		
	}
	/**
	 * The current sizes are copied before the map is cleared so that each one can be regenerated
	 * through getFont afterwards.
	 */
	public static void onResume() {
		ArrayList<Integer> fontSizes=new ArrayList<Integer>(fonts.keySet());
		fonts.clear();
		for(Integer fontSize:fontSizes)
		{
			getFont(fontSize);
		}
	}
	public static void dispose() {
		fonts.clear();
	}
}
