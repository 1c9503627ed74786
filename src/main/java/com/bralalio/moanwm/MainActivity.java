/*
 * Turns a launch into the floating ball window and then exits at once, leaving no activity screen.
 */
package com.bralalio.moanwm;

import android.app.Activity;
import android.os.Bundle;

//开机后启动：显示浮动球后退出
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is passed because the ball window outlives this activity, which
		// finishes right after.
		MyWindowManager.createSmallWindow(getApplicationContext());
		finish();
	}
}
