package com.Seltarix;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start of the game on this machine: Chicken under Robolectric, the host, runs the game clock
// for -Dseconds (default 10) and prints each screen as it comes up. Not a test:
// mvn test -Dtest=Launcher -Dseconds=10
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void run() {
		GameTest.start();
		long seconds = Long.getLong("seconds", 10);
		Class<?> shown = null;
		for (int tick = 0; tick < seconds * 10; tick++) {
			GameTest.run(0.1);
			CCNode screen = GameTest.screen();
			if (screen != null && screen.getClass() != shown) {
				shown = screen.getClass();
				System.out.printf("%5.1f s  %s%n", (tick + 1) / 10.0, shown.getSimpleName());
			}
		}
	}
}
