/*
 * Robolectric tests for the panel opened from the ball: taps at set heights must send broadcasts,
 * start activities or bring back the ball, and a drag must move the window without counting as a
 * tap. Each test resets the static fields, clicks the ball and takes the lone remaining window as
 * the panel; touches are dispatched straight to it.
 */
package com.bralalio.moanwm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private FloatWindowBigView panel;

	/**
	 * Returns the views the shadow window manager holds, in the order they were added; the other
	 * test classes use it too.
	 */
	static List<View> windows(Context context) {
		return Shadow.<ShadowWindowManagerImpl>extract(context.getSystemService(Context.WINDOW_SERVICE)).getViews();
	}

	@Before
	public void openPanelFromBall() {
		// The static fields outlive a single test, so they are cleared first or createSmallWindow
		// would do nothing.
		MyWindowManager.smallWindow = null;
		MyWindowManager.bigWindow = null;
		MyWindowManager.createSmallWindow(app);
		windows(app).get(0).performClick();
		// Clicking the ball must have removed it, so the panel is the only window left.
		assertEquals(1, windows(app).size());
		panel = (FloatWindowBigView) windows(app).get(0);
	}

	private void touch(int action, float x, float y) {
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * Down and up at one point with x fixed at 50, so only y picks the band.
	 */
	private void tap(float y) {
		touch(MotionEvent.ACTION_DOWN, 50, y);
		touch(MotionEvent.ACTION_UP, 50, y);
	}

	private String lastBroadcast() {
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// Returns null when nothing was broadcast, which the drag test relies on to show no band
		// fired.
		return sent.isEmpty() ? null : sent.get(sent.size() - 1).getAction();
	}

	@Test
	public void backHomeAndClearBands() {
		// y 42 must hit the back band, 126 the home band and 340 the clear band; none of them may
		// close the panel.
		tap(42);
		assertEquals("com.mogu.back_key", lastBroadcast());
		tap(126);
		Intent home = shadowOf(app).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// The flags must equal NEW_TASK exactly, not just include it.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
		tap(340);
		assertEquals("com.mogu.clear_mem", lastBroadcast());
		assertSame(panel, windows(app).get(0));
	}

	@Test
	public void appBandOpensSettings() {
		// y 294 must start the named settings component.
		tap(294);
		assertEquals("com.mgs.settings/.app.AppMain",
				shadowOf(app).getNextStartedActivity().getComponent().flattenToShortString());
	}

	@Test
	public void menuBandBringsBackTheBall() {
		// y 171 must swap the panel back for the ball.
		tap(171);
		assertEquals(1, windows(app).size());
		assertTrue(windows(app).get(0) instanceof ImageView);
	}

	@Test
	public void dragMovesButJitterTaps() {
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) panel.getLayoutParams();
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		touch(MotionEvent.ACTION_MOVE, 110, 120);
		touch(MotionEvent.ACTION_UP, 130, 150);
		// Down at (100,100) and up at (130,150) must move the window by the finger's travel, 30
		// and 50, and fire nothing.
		assertEquals(30, params.x);
		assertEquals(50, params.y);
		assertNull(lastBroadcast());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertSame(panel, windows(app).get(0));
		// A one-pixel move still counts as a tap, so this fires the back band.
		touch(MotionEvent.ACTION_DOWN, 50, 42);
		touch(MotionEvent.ACTION_MOVE, 51, 43);
		touch(MotionEvent.ACTION_UP, 51, 43);
		assertEquals("com.mogu.back_key", lastBroadcast());
	}
}
