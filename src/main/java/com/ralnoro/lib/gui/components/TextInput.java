/*
 * Extends TextArea with keystroke editing. Character 8 or 127 removes the last character if there
 * is one. Any other character is appended only while the text is shorter than 16 characters, so
 * typing never takes it past 16.
 */
package com.ralnoro.lib.gui.components;

import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class TextInput extends TextArea 
{

	public TextInput(float x, float y, float width, float height,FreeTypeFontGenerator fontGenerator) {
		super(x, y, width, height,fontGenerator);
	}

	public void inputChar(char character)
	{
		if(character==127 || character==8)
		{
			if(this.text.length()>0)
				this.text=this.text.substring(0,this.text.length()-1);
		}else if(this.text.length()<16){
			this.text+=character;
		}
		renewFont();
	}
	public String getText() {
		return this.text;
	}
}
