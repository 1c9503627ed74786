/*
 * Drives the boot path end to end: the boot broadcast is sent, the activity it starts is built
 * from the recorded intent, and each window left on screen is printed with its class and size.
 */
package com.bralalio.moanwm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: Robolectric plays the system's part, boots the app and prints the windows it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void boot() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling runs the queued receiver, so its started intent is recorded before
		// getNextStartedActivity reads it.
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).create();
		// Idling again lets work posted during create run before the windows are listed.
		shadowOf(Looper.getMainLooper()).idle();
		for (View window : PanelTest.windows(app)) {
			System.out.println(window.getClass().getName() + " " + window.getWidth() + "x" + window.getHeight());
		}
	}
}
