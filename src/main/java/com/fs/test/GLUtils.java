/*
 * Wraps fixed-function matrix setup for 2D drawing. A frame starts with resetScreen, then
 * enterOrtho pushes both matrices and installs a window-sized projection, and leaveOrtho pops
 * them, each in its own matrix mode. The two ortho calls must be paired, because every push
 * without a matching pop grows the matrix stacks and a pop without a push underflows them.
 */
package com.fs.test;

import org.lwjgl.opengl.GL11;

/**
 * Small OpenGL helpers for drawing in window coordinates.
 */
public class GLUtils
{
	/**
	 * Clears the colour buffer to black and resets the modelview matrix. The projection is left
	 * alone.
	 */
	public static void resetScreen()
	{
		GL11.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);

		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
	}

	/**
	 * Saves the projection and modelview matrices and sets an orthographic projection of
	 * width x height pixels, with the origin at the top left corner.
	 * 
	 * @param width
	 *            The width of the projection in pixels
	 * @param height
	 *            The height of the projection in pixels
	 * @param depth
	 *            The near and far planes lie at -depth and depth
	 */
	public static void enterOrtho(float width, float height, float depth)
	{
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		// Passing height as bottom and 0 as top flips the y axis so y grows downward; with a
		// height of 768, y = 0 lands on the top edge and y = 768 on the bottom.
		GL11.glOrtho(0, width, height, 0, -depth, depth);

		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPushMatrix();
		GL11.glLoadIdentity();
	}

	/**
	 * Restores the projection and modelview matrices saved by enterOrtho.
	 */
	public static void leaveOrtho()
	{
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glPopMatrix();

		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glPopMatrix();
	}
}
