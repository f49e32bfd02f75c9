/*
 * Each test attaches a log4j appender that writes into a StringWriter to the logger of
 * LWJGL2DInitializer. It then opens a window through that class and asserts on the display state
 * and the captured log text. Teardown detaches the appender and destroys the window, so the next
 * test starts with no window.
 */
package com.fs.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lwjgl.opengl.Display;

/**
 * Opens windows with LWJGL2DInitializer on the X display of the test (Xvfb with Mesa,
 * 1024x768x24).
 */
public class LWJGL2DInitializerTest
{
	/** What LWJGL2DInitializer logs during a test */
	private StringWriter log = new StringWriter();

	/** The appender that writes that log */
	private WriterAppender appender = new WriterAppender(new SimpleLayout(), log);

	/**
	 * Adds the appender to the logger of LWJGL2DInitializer.
	 */
	@Before
	public void captureLog()
	{
		// JUnit builds a new instance for every test, so each test's appender writes into its own
		// empty writer.
		Logger.getLogger(LWJGL2DInitializer.class).addAppender(appender);
	}

	/**
	 * Removes the appender and destroys the window the test opened.
	 */
	@After
	public void destroyDisplay()
	{
		Logger.getLogger(LWJGL2DInitializer.class).removeAppender(appender);
		Display.destroy();
	}

	/**
	 * init() applies the settings and logs the stencil capabilities; a second init() throws.
	 */
	@Test
	public void initOpensTheWindowOnce()
	{
		LWJGL2DInitializer initializer = new LWJGL2DInitializer();
		initializer.setWindowTitle("Initializer test");
		initializer.setMouseGrabbed(false);
		initializer.init();

		assertTrue(Display.isCreated());
		assertEquals("Initializer test", Display.getTitle());
		// No size was set, so the window is expected to fill the whole 1024x768 test screen.
		assertEquals(1024, Display.getWidth());
		assertEquals(768, Display.getHeight());
		assertFalse(log.toString(), log.toString().contains("Unable to set display mode"));
		assertTrue(log.toString(), log.toString().contains("Stencil bits: 8"));

		// The first call succeeded, yet a second call must still throw, with exactly this message.
		RuntimeException e = assertThrows(RuntimeException.class, initializer::init);
		assertEquals("Attempted to call LWJGL2DInitializer twice", e.getMessage());
	}

	/**
	 * A size that the screen does not offer is logged with the requested bpp, and init() goes on.
	 */
	@Test
	public void unavailableModeIsOnlyLogged()
	{
		LWJGL2DInitializer initializer = new LWJGL2DInitializer();
		initializer.setScreenWidth(640);
		initializer.setScreenHeight(480);
		initializer.setBpp(16);
		initializer.setMouseGrabbed(false);
		initializer.init();

		// The expected text carries the requested 640x480 and 16 bpp along with 60 Hz. The next
		// check shows that init still creates a window after the mode is refused.
		assertTrue(log.toString(), log.toString().contains("Unable to set display mode [640x480, 16bpp, 60Hz]"));
		assertTrue(Display.isCreated());
	}
}
