/*
 * Keeps at most one ball and one panel overlay in static fields and swaps between them: clicking
 * the ball removes it and adds the panel, and removeBigWindow takes the panel away. Each create
 * method does nothing while its field is non-null, and each removal clears the field so the window
 * can be made again.
 */
package com.bralalio.moanwm;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 管理浮动球和浮动按钮窗口，每种同时只有一个
 */
public class MyWindowManager {
	static ImageView smallWindow;
	static FloatWindowBigView bigWindow;

	//显示浮动球，点击后打开浮动按钮
	public static void createSmallWindow(final Context context) {
		if (smallWindow == null) {
			smallWindow = new ImageView(context);
			smallWindow.setImageResource(R.drawable.ball);
			smallWindow.setOnClickListener(v -> {
				// The field is cleared right after removal so a later createSmallWindow adds a new
				// ball instead of returning early.
				getWindowManager(context).removeView(smallWindow);
				smallWindow = null;
				createBigWindow(context);
			});
			getWindowManager(context).addView(smallWindow, newParams(
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
		}
	}

	public static void createBigWindow(Context context) {
		if (bigWindow == null) {
			bigWindow = new FloatWindowBigView(context);
			WindowManager.LayoutParams params = newParams(FloatWindowBigView.viewWidth,
					FloatWindowBigView.viewHeight);
			// The panel gets its params before addView, so it already holds them once attached.
			bigWindow.setParams(params);
			getWindowManager(context).addView(bigWindow, params);
		}
	}

	public static void removeBigWindow(Context context) {
		if (bigWindow != null) {
			getWindowManager(context).removeView(bigWindow);
			bigWindow = null;
		}
	}

	private static WindowManager.LayoutParams newParams(int width, int height) {
		// TYPE_APPLICATION_OVERLAY draws above other apps and FLAG_NOT_FOCUSABLE leaves key input
		// to the windows beneath; with LEFT|TOP gravity, x and y are offsets from the top-left
		// corner.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
		params.gravity = Gravity.LEFT | Gravity.TOP;
		return params;
	}

	private static WindowManager getWindowManager(Context context) {
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}
}
