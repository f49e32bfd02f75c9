package com.fs.test;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import org.apache.log4j.Logger;
import org.lwjgl.LWJGLException;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.PixelFormat;

/**
 * Holds window settings that the setters change and init() applies once. Setters called after
 * init() have no effect on the window.
 */
public class LWJGL2DInitializer
{
	/** True if the game is in fullscreen mode */
	protected boolean fullscreen = false;
	
	/** True if the game should use vertical synchronization */
	protected boolean vSyncEnabled = false;
	
	/** True if the mouse is grabbed */
	protected boolean mouseGrabbed = true;
	
	/** The title of the window */
	protected String windowTitle = "Default";
	
	/** The width of the screen */
	protected int width = 1024;
	
	/** The height of the screen */
	protected int height = 768;
	
	/** The logger being used by the wrapper */
	private Logger log = Logger.getLogger(getClass());
	
	/** True if this is the first call to init */
	private boolean firstTime = true;
	
	/** The bits per pixel on the window */
	private int bpp = 32;
	
	/**
	 * This method attempts to create a OpenGL window with a valid
	 * pixel format.
	 */
	public void init()
	{
		// Only one init() per instance; a second call throws.
		if(!firstTime)
		{			
			throw new RuntimeException("Attempted to call LWJGL2DInitializer twice");
		}
		
		// Cleared before the attempt, so an init() that fails cannot be retried on the same
		// instance.
		firstTime = false;
		
		try
		{
			// The result is ignored; if the mode cannot be set, the window keeps the current mode.
			setDisplayMode();
			
			Display.setTitle(windowTitle);
			// Fullscreen, title and vsync are set before Display.create() so the window starts
			// with them.
			Display.setFullscreen(fullscreen);
			Display.setVSyncEnabled(vSyncEnabled);
			
			System.out.println("BPP: " + Display.getDisplayMode().getBitsPerPixel());
			
			// Current color depth, 8 alpha bits, 24 depth bits, 8 stencil bits, no multisampling.
			// A context that cannot provide this makes create() throw.
			Display.create(new PixelFormat(Display.getDisplayMode().getBitsPerPixel(), 8, 24, 8, 0));
			
			Mouse.setGrabbed(mouseGrabbed);			
			
			
			GL11.glDisable(GL11.GL_DEPTH_TEST);
			GL11.glDisable(GL11.GL_LIGHTING);
			
		
			// Initialize the PROJECTION matrix.
			GL11.glMatrixMode(GL11.GL_PROJECTION);
			GL11.glLoadIdentity();
			
			// Write the color channels only, not alpha
			GL11.glColorMask(true, true, true, false);
			
			checkCapabilities();
		}	
		catch (LWJGLException le)
		{
			// Logged here as well as rethrown unchecked, so the cause reaches the log even if the
			// caller drops the exception.
			log.error("Exiting - exception in LWJGL initialization", le);
			throw new RuntimeException("Exiting - exception in LWJGL initialization", le);
		}		
	}
	
	/**
	 * Set the ideal bits per pixel for the window
	 * @param bpp
	 *            The ideal bits per pixel for the window
	 */
	public void setBpp(int bpp)
	{
		this.bpp = bpp;
	}
	
	
	/**
	 * Logs whether the stencil test is enabled and the stencil bit depth.
	 */
	private void checkCapabilities()
	{
		GL11.glEnable(GL11.GL_STENCIL_TEST);
		boolean stencilTest = GL11.glIsEnabled(GL11.GL_STENCIL_TEST);
		ByteBuffer b = ByteBuffer.allocateDirect(128);
		IntBuffer f = b.asIntBuffer();
		
		log.debug("Stencil test enabled: " + stencilTest);		
		GL11.glGetInteger(GL11.GL_STENCIL_BITS, f);	
		log.debug("Stencil bits: " + b.get());
	}

	/**
	 * Sets the display mode to the configured width and height
	 * 
	 * @return True if the display mode could be set
	 */
	private boolean setDisplayMode()
	{		
		try
		{
			// Only modes of exactly width x height are listed; -1 leaves bits per pixel and
			// frequency unbounded.
			DisplayMode dm[] = org.lwjgl.util.Display.getAvailableDisplayModes(width, height,
                         width, height,
                         -1, -1,
                         -1, -1);
		    org.lwjgl.util.Display.setDisplayMode(dm, new String[] {
		        "width=" + width,
		        "height=" + height,
		        "freq=" + 60,
		        "bpp=" + bpp
		        });
			return true;
		}
		catch(Exception e)
		{
			// Any failure in choosing or applying a mode ends here and yields false.
			log.error(e);
			log.error(String.format("Unable to set display mode [%dx%d, %dbpp, %dHz]", width, height,
	                bpp, 60));
		}
		
		return false;
	}

	/**
	 * @param fullscreen
	 *            the fullscreen to set
	 */
	public void setFullscreen(boolean fullscreen)
	{
		this.fullscreen = fullscreen;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setScreenHeight(int height)
	{
		this.height = height;
	}

	/**
	 * @param mouseGrabbed
	 *            the mouseGrabbed to set
	 */
	public void setMouseGrabbed(boolean mouseGrabbed)
	{
		this.mouseGrabbed = mouseGrabbed;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setScreenWidth(int width)
	{
		this.width = width;
	}

	/**
	 * @param windowTitle
	 *            the windowTitle to set
	 */
	public void setWindowTitle(String windowTitle)
	{
		this.windowTitle = windowTitle;
	}

	/**
	 * @return the fullscreen
	 */
	public boolean isFullscreen()
	{
		return fullscreen;
	}

	/**
	 * @return the height
	 */
	public int getScreenHeight()
	{
		return height;
	}

	/**
	 * @return the mouseGrabbed
	 */
	public boolean isMouseGrabbed()
	{
		return mouseGrabbed;
	}

	/**
	 * @return the width
	 */
	public int getScreenWidth()
	{
		return width;
	}

	/**
	 * @return the windowTitle
	 */
	public String getWindowTitle()
	{
		return windowTitle;
	}

	/**
	 * @return the vSyncEnabled
	 */
	public boolean isVSyncEnabled()
	{
		return vSyncEnabled;
	}

	/**
	 * @param vSyncEnabled the vSyncEnabled to set
	 */
	public void setVSyncEnabled(boolean vSyncEnabled)
	{
		this.vSyncEnabled = vSyncEnabled;
	}	
}
