/*
 * Opens a 1024x768 LWJGL window, creates its OpenGL context with one of six pixel formats picked
 * by the first program argument, and then spins a colored square until the window is closed or
 * Escape is pressed. Failure to set the display mode is only logged, and the run carries on with
 * the current mode. Each frame resets the screen, enters an orthographic view, draws the square
 * rotated about the window center, leaves that view, then syncs and updates the display.
 */
package com.fs.test;

import java.awt.Color;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.lwjgl.LWJGLException;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;
import org.lwjgl.util.Display;

public class DisplayInitTest
{
	/** The logger being used by the wrapper */
	private static Logger log = Logger.getLogger(DisplayInitTest.class);

	public static void main(final String args[]) throws IOException
	{		
		int width = 1024;
		int height = 768;
		// The first argument is required and must parse as an int, or this line throws.
		int mode = Integer.parseInt(args[0]);
		Color quadColor = Color.blue;

		try
		{			
			try
			{
				DisplayMode dm[] = Display.getAvailableDisplayModes(width, height,
                         width, height,
                         -1, -1,
                         -1, -1);
			    // The bpp hint is read from the current display mode, so only size and frequency
			    // steer the choice among the modes listed above.
			    Display.setDisplayMode(dm, new String[] {
			        "width=" + width,
			        "height=" + height,
			        "freq=" + 60,
			        "bpp=" + org.lwjgl.opengl.Display.getDisplayMode().getBitsPerPixel()
			        });
			}
			catch(Exception e)
			{
				log.error(e);
				log.error(String.format("Unable to set display mode [%dx%d, %dbpp, %dHz]", width, height,
		                org.lwjgl.opengl.Display.getDisplayMode().getBitsPerPixel(), 60));
			}

			org.lwjgl.opengl.Display.setTitle("DisplayInitTest");
			org.lwjgl.opengl.Display.setFullscreen(false);
			org.lwjgl.opengl.Display.setVSyncEnabled(false);

			System.out.println("BPP: " + org.lwjgl.opengl.Display.getDisplayMode().getBitsPerPixel());
			
			// Each mode tries a different pixel format (bpp, alpha, depth, stencil, samples)
			if(mode == 1)
			{
				// Each mode pairs its own pixel format with its own quad color, so the color on
				// screen shows which creation path ran.
				org.lwjgl.opengl.Display.create(new PixelFormat(org.lwjgl.opengl.Display.getDisplayMode().getBitsPerPixel(), 8, 24, 8, 0));
				quadColor = Color.blue;
			}
			else if(mode == 2)
			{
				org.lwjgl.opengl.Display.create();
				quadColor = Color.green;
			}
			else if(mode == 3)
			{
				org.lwjgl.opengl.Display.create(new PixelFormat(org.lwjgl.opengl.Display.getDisplayMode().getBitsPerPixel(), 0, 24, 8, 0));
				quadColor = Color.darkGray;
			}
			else if(mode == 4)
			{
				org.lwjgl.opengl.Display.create(new PixelFormat(org.lwjgl.opengl.Display.getDisplayMode().getBitsPerPixel(), 8, 24, 0, 0));
				quadColor = Color.red;
			}
			else if(mode == 5)
			{
				org.lwjgl.opengl.Display.create(new PixelFormat(org.lwjgl.opengl.Display.getDisplayMode().getBitsPerPixel(), 8, 8, 8, 0));
				quadColor = Color.yellow;
			}
			else if(mode == 6)
			{
				org.lwjgl.opengl.Display.create(new PixelFormat(org.lwjgl.opengl.Display.getDisplayMode().getBitsPerPixel(), 0, 8, 0, 0));
				quadColor = Color.white;
			}

			Mouse.setGrabbed(false);


			GL11.glDisable(GL11.GL_DEPTH_TEST);
			GL11.glDisable(GL11.GL_LIGHTING);


			// Initialize the PROJECTION matrix.
			GL11.glMatrixMode(GL11.GL_PROJECTION);
			GL11.glLoadIdentity();

			// Write the color channels only, not alpha
			GL11.glColorMask(true, true, true, false);		

		}
		catch (LWJGLException le)
		{

			// Wraps only LWJGLException; exceptions from choosing the display mode were already
			// caught and logged above.
			throw new RuntimeException("Exiting - exception in LWJGL initialization", le);
		}

		float angle=0;
		
		while(true)
		{	
			
			GLUtils.resetScreen();
			
			GLUtils.enterOrtho(width, height, 1000);			
			
			GLUtils.resetScreen();
			
			
			GL11.glPushMatrix();
			
				// The quad spans -150 to 150 on both axes, so translating first and then rotating
				// spins it about its own center, at the window center.
				GL11.glTranslatef(width / 2.0f, height / 2.0f, 0);			
				GL11.glRotatef(angle, 0.0f, 0.0f, 1.0f);				
				
				renderQuad(-150, -150, 300, 300, quadColor, 1.0f);
				
			GL11.glPopMatrix();
			
			GLUtils.leaveOrtho();
			
			// With the 60 Hz sync below, 3 degrees per frame gives about 180 degrees per second.
			angle+=3;
		

			
			if(org.lwjgl.opengl.Display.isCloseRequested() || Keyboard.isKeyDown(Keyboard.KEY_ESCAPE))
			{
				break;
			}
			
			// Vertical sync is off, so this call alone paces the loop.
			org.lwjgl.opengl.Display.sync(60);
			
			org.lwjgl.opengl.Display.update();
		
		}
	}
	
	public static void renderQuad(float xc, float yc, float w, float h, Color color, float alpha)
	{
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		

		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		
			// Java bytes are signed, but the bit pattern is kept: for example, alpha 255 times 1.0
			// is 255, cast to byte -1, which OpenGL reads as 255.
			GL11.glColor4ub((byte) color.getRed(), (byte) color.getGreen(), (byte) color.getBlue(), (byte) (color.getAlpha() * alpha));

			GL11.glBegin(GL11.GL_QUADS);
			{
				GL11.glVertex2f(xc, yc);
				GL11.glVertex2f(xc, yc + h);
				GL11.glVertex2f(xc + w, yc + h);
				GL11.glVertex2f(xc + w, yc);			
			}
			GL11.glEnd();

	}
		
}
