/*
 * The horizontal placement choices that TextArea.draw uses to position text within its box.
 */
package com.ralnoro.lib.gui.components.text;

public enum TextAlignment {
left,right,center
}
