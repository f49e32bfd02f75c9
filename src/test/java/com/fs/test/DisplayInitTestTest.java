/*
 * For each mode from 1 to 6, runs DisplayInitTest.main on its own thread and polls the screen
 * centre with java.awt.Robot until it shows that mode's colour. It then checks that a corner stays
 * black, holds Escape and waits for the thread to end. The volatile field failure carries anything
 * main throws out to the test thread, which asserts on it.
 */
package com.fs.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.awt.Color;
import java.awt.Robot;
import java.awt.event.KeyEvent;

import org.junit.Test;
import org.lwjgl.opengl.Display;

/**
 * Runs DisplayInitTest on the X display of the test (Xvfb with Mesa, 1024x768x24) and reads the
 * screen back.
 */
public class DisplayInitTestTest
{
	/** The colour of each mode, from mode 1 on */
	private static final Color[] COLORS = {Color.blue, Color.green, Color.darkGray, Color.red, Color.yellow, Color.white};

	/** What the thread running main threw, if anything */
	private volatile Throwable failure;

	/**
	 * Each mode draws its colour at the window centre on black, and a held Escape ends main.
	 */
	@Test
	public void eachModeDrawsItsColourAndEscapeEndsIt() throws Exception
	{
		Robot robot = new Robot();
		for(int mode = 1; mode <= COLORS.length; mode++)
		{
			final String[] args = {String.valueOf(mode)};
			Thread thread = new Thread(() ->
			{
				try
				{
					DisplayInitTest.main(args);
				}
				catch(Throwable t)
				{
					failure = t;
				}
				finally
				{
					// Runs even when main throws, so each mode opens its window from a destroyed
					// display.
					Display.destroy();
				}
			});
			thread.start();

			long end = System.currentTimeMillis() + 15000;
			// Window creation and the first frame happen on the other thread, so the centre pixel
			// (512, 384 on the 1024x768 screen) is polled every 100 ms for up to 15 seconds; the
			// assertion below reads the pixel again and reports whatever colour is there.
			while(!COLORS[mode - 1].equals(robot.getPixelColor(512, 384)) && System.currentTimeMillis() < end)
			{
				Thread.sleep(100);
			}
			assertEquals("centre in mode " + mode, COLORS[mode - 1], robot.getPixelColor(512, 384));
			assertEquals("corner in mode " + mode, Color.black, robot.getPixelColor(5, 5));

			// main checks the key once a frame, so the key is held rather than tapped
			robot.keyPress(KeyEvent.VK_ESCAPE);
			Thread.sleep(500);
			robot.keyRelease(KeyEvent.VK_ESCAPE);
			thread.join(5000);
			assertFalse("main still runs in mode " + mode, thread.isAlive());
			assertNull(failure);
		}
	}

	/**
	 * A missing or non-numeric mode throws before a window exists.
	 */
	@Test
	public void badArgumentThrowsBeforeAnyWindow()
	{
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> DisplayInitTest.main(new String[0]));
		assertThrows(NumberFormatException.class, () -> DisplayInitTest.main(new String[] {"x"}));
		assertFalse(Display.isCreated());
	}
}
