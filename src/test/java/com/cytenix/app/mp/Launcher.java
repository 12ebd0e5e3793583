/*
 * Manual entry point rather than a check: it builds an AppDriver without @Rule, so the static
 * reset runs but after() never does. Screens are not torn down and crashes are not reported. It
 * prints once nothing has changed for three seconds.
 */
package com.cytenix.app.mp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app: opens the manifest's launcher screen, runs until the app settles and prints the
 * screen that it shows with its texts. Run it with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() {
		AppDriver driver = new AppDriver();
		driver.startApp();
		driver.settle(3000);
		System.out.println("Screen: " + driver.current().getClass().getSimpleName());
		for (String text : driver.texts())
			System.out.println("  " + text);
	}
}
