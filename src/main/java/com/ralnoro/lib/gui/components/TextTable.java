/*
 * Lays out a grid of TextArea cells inside the table's rectangle. setSize must be called first,
 * because it creates the cells and the arrays. setCellSizes then gives each row and column a
 * fraction of the table's height and width, and resizeTexts turns those fractions into cell
 * positions. Drawing delegates to the cells, and the row and column methods toggle each cell's own
 * visibility.
 */
package com.ralnoro.lib.gui.components;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.ralnoro.lib.gui.components.text.TextAlignment;

import java.util.ArrayList;

public class TextTable extends Component {
	int rows;
	int columns;
	ArrayList<ArrayList<TextArea>>texts;
	float[] heights;
	float[] widths;
	FreeTypeFontGenerator fontGenerator;
	/**
	 * New cells take this colour from the first setText overload. It starts as white.
	 */
	Color defaultColor;
	public TextTable(float x, float y, float width, float height,FreeTypeFontGenerator fontGen) {
		super(x, y, width, height);
		this.fontGenerator=fontGen;
		texts=new ArrayList<ArrayList<TextArea>>();
		defaultColor=Color.WHITE;
	}
	/**
	 * Cells are appended to texts, which this method does not clear. Cells are created at zero
	 * size until setCellSizes or resize positions them.
	 */
	public void setSize(int rows,int columns)
	{
		this.rows=rows;
		this.columns=columns;
		heights=new float[rows];
		widths=new float[columns];
		for(int i=0;i<rows;i++)
		{
			ArrayList<TextArea>colArray=new ArrayList<TextArea>();
			this.texts.add(colArray);
			for(int j=0;j<columns;j++)
			{
				colArray.add(new TextArea(0,0,0,0,fontGenerator));
			}
		}
	}
	public void setColor(Color col)
	{
		defaultColor=col;
	}
	/**
	 * The arrays are fractions of the table size, not pixels. Example: heights {0.5, 0.5} on a
	 * table 200 tall gives two rows of 100 each.
	 */
	public void setCellSizes(float[] heights,float[] widths)
	{
		this.heights=heights;
		this.widths=widths;
		resizeTexts();
	}
	public void setText(int row,int col,String text,int fontSize,TextAlignment alignment)
	{
		texts.get(row).get(col).setText(text);
		texts.get(row).get(col).setSize(fontSize);
		texts.get(row).get(col).setColor(defaultColor);
		texts.get(row).get(col).alignment=alignment;
	}
	/**
	 * Unlike the first overload, this one uses the given colour instead of defaultColor.
	 */
	public void setText(int row,int col,String text,int fontSize,TextAlignment alignment,Color color)
	{
		texts.get(row).get(col).setSize(fontSize);
		texts.get(row).get(col).setColor(color);
		texts.get(row).get(col).alignment=alignment;
		texts.get(row).get(col).setText(text);
	}
	public void refreshCell(int row,int col)
	{
		texts.get(row).get(col).renewFont();
	}
	/**
	 * Each cell checks its own isVisible inside TextArea.draw, so hidden rows are skipped even
	 * while the table itself is visible.
	 */
	public void draw(SpriteBatch batch, ShapeRenderer shape) {
		 if(isVisible)
		 {
			 for(ArrayList<TextArea> row:texts)
			 {
				 for(TextArea text:row)
				 {
					 text.draw(batch, shape);
				 }
			 }
			 
		 }
		
	}
	@Override
	public boolean hasInputProcessor() {
		return false;
	}
	@Override
	public InputProcessor getInputProcessor() {
		return null;
	}
	/**
	 * This is final so the cell layout is always recomputed after the onResize hook has run.
	 */
	@Override
	public final void resize(int screenSizeX,int screenSizeY)
	{
		onResize(screenSizeX,screenSizeY);
		resizeTexts();
	}
	/**
	 * Offsets accumulate across each row and down the rows. Example: at x 10 and width 400 with
	 * widths {0.25, 0.75}, the cells start at x 10 and 110 and are 100 and 300 wide. The arrays
	 * must be at least rows and columns long.
	 */
	private void resizeTexts()
	{
		float yBias=0;
		for(int i=0;i<rows;i++)
		{
			float xBias=0;
			for(int j=0;j<columns;j++)
			{
				texts.get(i).get(j).setPosition(x+xBias, y+yBias);
				texts.get(i).get(j).setComponentSize(widths[j]*width, heights[i]*height);
				xBias+=widths[j]*width;
			}
			yBias+=heights[i]*height;
		}
	}
	@Override
	public void onResize(int screenSizeX,int screenSizeY)
	{
	}
	/**
	 * This shows every cell in the row, including cells in columns hidden by hideColumn.
	 */
	public void displayRow(int i) {
		for(TextArea t:texts.get(i))
		{
			t.isVisible=true;
		}
	}
	public void hideRow(int i) {
		for(TextArea t:texts.get(i))
		{
			t.isVisible=false;
		}
	}
	public void hideColumn(int i) {
		for(ArrayList<TextArea> row:texts)
		{
				row.get(i).isVisible=false;
		}
	}
	public void setTextSize(int textSize) {
		for(ArrayList<TextArea> textArray:texts)
		{
			for(TextArea text:textArray)
			{
				text.setSize(textSize);
			}
		}
	}
	
}
