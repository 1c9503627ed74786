/*
 * Checks the launch chain: a boot broadcast must start MainActivity exactly once as a new task,
 * and MainActivity must add the ball and finish itself.
 */
package com.bralalio.moanwm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// Idling the main looper delivers the broadcast, so any activity it starts is recorded
		// before being read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void bootStartsMainActivityOnce() {
		// A foreign action must start nothing, boot must start MainActivity, and a later
		// com.bralalio.SuspendedBall broadcast must start nothing more.
		BootReceiver.isstartFlag = true;
		new BootReceiver().onReceive(app, new Intent("com.bralalio.other"));
		assertNull(shadowOf(app).getNextStartedActivity());
		Intent started = broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
		assertNull(broadcast("com.bralalio.SuspendedBall"));
	}

	@Test
	public void mainActivityShowsTheBallAndFinishes() {
		// The ball field is cleared so createSmallWindow adds a fresh ball instead of returning
		// early.
		MyWindowManager.smallWindow = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
		assertTrue(main.isFinishing());
		assertTrue(PanelTest.windows(app).get(0) instanceof ImageView);
	}
}
