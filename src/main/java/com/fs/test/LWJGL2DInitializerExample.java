/*
 * Opens a window through LWJGL2DInitializer and runs a frame loop. Each frame clears, enters an
 * orthographic projection the size of the window, draws one square, restores the matrices, then
 * presents the frame and caps the rate at 60 frames per second.
 */
package com.fs.test;

import java.awt.Color;

import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.Display;

/**
 * Shows how a caller uses LWJGL2DInitializer: set it up, init() it once, then draw until the
 * window is closed or Escape is held.
 */
public class LWJGL2DInitializerExample
{
	/**
	 * Opens the window and draws until it is closed or Escape is held.
	 */
	public static void main(final String args[])
	{
		LWJGL2DInitializer initializer = new LWJGL2DInitializer();
		initializer.setWindowTitle("LWJGL2DInitializerExample");
		initializer.setMouseGrabbed(false);
		initializer.init();

		// The size is read once, so the projection stays the same for the whole loop.
		float w = initializer.getScreenWidth();
		float h = initializer.getScreenHeight();

		while(!Display.isCloseRequested() && !Keyboard.isKeyDown(Keyboard.KEY_ESCAPE))
		{
			GLUtils.resetScreen();
			GLUtils.enterOrtho(w, h, 1000);

			// A 300x300 square at the window centre
			DisplayInitTest.renderQuad(w / 2.0f - 150, h / 2.0f - 150, 300, 300, Color.blue, 1.0f);

			GLUtils.leaveOrtho();

			Display.update();
			Display.sync(60);
		}

		// Reached only when the loop ends without an exception.
		Display.destroy();
	}
}
