/*
 * Shows a floating window panel of five buttons that can be dragged or tapped. onTouchEvent drives
 * it: DOWN records the start point, MOVE marks a drag once the finger passes the touch slop, and
 * UP either moves the window by the total travel or picks a button from the touch's vertical
 * position. Actions run as activity starts or broadcasts through the stored context, and the menu
 * action swaps this panel for the small window through MyWindowManager. setParams must be given
 * the window's layout parameters before a drag can end.
 */
package com.bralalio.moanwm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

/**
 * 浮窗后的按钮
 */
public class FloatWindowBigView extends LinearLayout implements View.OnClickListener {
	/**
	 * 记录大悬浮窗的宽度
	 */
	public static int viewWidth;

	/**
	 * 记录大悬浮窗的高度
	 */
	public static int viewHeight;
	private ImageView imgview_close;
	private ImageView imgview_home;
	private ImageView imgview_app;
	private ImageView imgview_bush;
	private ImageView imgview_menu;
	/**
	 * 记录系统状态栏的高度
	 */
	private static int statusBarHeight;

	/**
	 * 用于更新悬浮窗的位置
	 */
	private WindowManager windowManager;
	private Context mcontext;
	/**
	 * 浮动窗口按钮布局的布局参数
	 */
	private WindowManager.LayoutParams mParams;

	/**
	 * 记录当前手指位置在屏幕上的横坐标值
	 */
	private float xInScreen;

	/**
	 * 记录当前手指位置在屏幕上的纵坐标值
	 */
	private float yInScreen;

	/**
	 * 记录手指按下时在屏幕上的横坐标的值
	 */
	private float xDownInScreen;

	/**
	 * 记录手指按下时在屏幕上的纵坐标的值
	 */
	private float yDownInScreen;

	/**
	 * 记录手指按下时在悬浮窗的X的值
	 */
	private float xInView;

	/**
	 * 记录手指按下时在悬浮窗的Y的值
	 */
	private float yInView;
	private float xNewInScreen;
	private float yNewInScreen;
	private boolean isMoveFlg = false;// 是否移动了

	/**
	 * 记录浮动窗口按钮布局总高度
	 */
	public int mLayoutHeight;// 按钮总高度
	private int mItemNum;
	private int mTouchYoffset;// 触摸纠正偏差y值
	private int mTouchSlop;// 超过此距离才算移动
	public FloatWindowBigView(Context context) {
		super(context);
		mcontext = context;
		windowManager = (WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.float_window_big, this);
		View view = findViewById(R.id.big_window_layout);
		// These sizes are static, so each new instance overwrites them and they reflect the last
		// one constructed.
		viewWidth = view.getLayoutParams().width;
		viewHeight = view.getLayoutParams().height;
		// 浮动按钮
		imgview_close = findViewById(R.id.close);
		imgview_home = findViewById(R.id.home);
		imgview_app = findViewById(R.id.app);
		imgview_bush = findViewById(R.id.bush);
		imgview_menu = findViewById(R.id.menu);
		// Fixed height, not measured, that image_view_activity splits into mItemNum equal bands;
		// it must match the layout for taps to hit the right button.
		mLayoutHeight = 420;
		mItemNum = 5;
		mTouchYoffset = 5;
		// The platform's scaled touch slop, in pixels, is the distance a finger must travel before
		// the gesture counts as a drag.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		Log.d("zxh_wm", "updateViewPosition.viewWidth=" + viewWidth
				+ ",viewHeight=" + viewHeight);
	}

	@Override
	public void onClick(View v) {
		Log.d("zxh_wm", "onClick start()");
		// Maps each button id to its action; the close and bush ids both send the back broadcast.
		switch (v.getId()) {
			case R.id.close:
				funBack();
				break;
			case R.id.app:
				funApp();
				break;
			case R.id.home:
				funHome();
				break;
			case R.id.menu:
				funMenu();
				break;
			case R.id.bush:
				funBack();
				break;
			default:
				break;
		}
	}
	//home事件
	private void funHome(){
		Intent intent = new Intent(Intent.ACTION_MAIN);  
        // NEW_TASK is set because mcontext need not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        mcontext.startActivity(intent);
	}
	//返回键功能
	private void funBack(){
		// Only sends a broadcast with a custom action; nothing is done locally.
		Intent intent = new Intent("com.mogu.back_key");
		mcontext.sendBroadcast(intent);
	}
	//menu功能：退出本界面，启动浮动球
	private void funMenu(){
		// Removes this panel before creating the small window, in that order.
		MyWindowManager.removeBigWindow(mcontext);
		MyWindowManager.createSmallWindow(mcontext);
	}
	//清理缓存功能
	private void funBush(){
		Intent intent = new Intent("com.mogu.clear_mem");
		mcontext.sendBroadcast(intent);
	}
	// 启动管理界面功能
	private void funApp() {
		Intent intent = new Intent();
		ComponentName cn = new ComponentName("com.mgs.settings", "com.mgs.settings.app.AppMain");
		intent.setComponent(cn);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mcontext.startActivity(intent);
	}
	//按钮功能活动
	private void image_view_activity(float xoffset,float yoffset){
		// With the defaults each band is (420 - 2*5) / 5 = 82 pixels and the first boundary is 5 +
		// 82 = 87.
		int mItemHeight = (mLayoutHeight - mTouchYoffset * 2) / mItemNum;
		int init_offset = mTouchYoffset + mItemHeight;
		// Bands: below 87 back, 87–168 home, 169–250 menu, 251–332 app, 333 and up clear.
		if(yoffset < init_offset){
			funBack();
		}else if(yoffset >= init_offset && yoffset < init_offset + mItemHeight){
			funHome();
		}else if(yoffset >= init_offset + mItemHeight && yoffset < init_offset + mItemHeight * 2){
			funMenu();
		}else if(yoffset >= init_offset + mItemHeight * 2 && yoffset < init_offset + mItemHeight * 3){
			funApp();
		}else if(yoffset >= init_offset + mItemHeight * 3){
			funBush();
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 手指按下时记录必要数据
				xInView = event.getX();
				yInView = event.getY();
				xDownInScreen = event.getRawX();
				yDownInScreen = event.getRawY();
				isMoveFlg = false;
				break;
			case MotionEvent.ACTION_MOVE:
				// A MOVE beyond the touch slop turns the gesture into a drag, so that release
				// triggers no button.
				xInScreen = event.getRawX();
				yInScreen = event.getRawY();
				if (Math.abs(xInScreen - xDownInScreen) > mTouchSlop || Math.abs(yInScreen - yDownInScreen) > mTouchSlop) {
					isMoveFlg = true;
				}
				break;
			case MotionEvent.ACTION_UP:
				// A drag moves the window once, on release, rather than following the finger
				// during MOVE.
				if (isMoveFlg) {
					xNewInScreen = event.getRawX();
					yNewInScreen = event.getRawY();
					updateViewPosition((int) xNewInScreen,(int) yNewInScreen);
				}else{
					xInView = event.getX();
					yInView = event.getY();
					// getY is relative to this view's top, the same origin the bands in
					// image_view_activity are measured from.
					image_view_activity(xInView,yInView);
				}
				break;
			default:
				break;
		}
		// Returning true for every action keeps this view receiving the MOVE and UP events of the
		// same gesture.
		return true;
	}


	private void updateViewPosition(int xinScreen, int yinScreen) {
		// Adds the total finger travel since DOWN; for example, down at y 300 and up at y 450
		// shifts mParams.y by 150.
		mParams.x += (xinScreen - xDownInScreen);
		mParams.y += (yinScreen - yDownInScreen);

		windowManager.updateViewLayout(this, mParams);
		invalidate();
	}
	/**
	 * 更新浮窗的布局参数
	 */
	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
	}
	/**
	 * 用于获取状态栏的高度。
	 *
	 * @return 返回状态栏高度的像素值。
	 */
	private int getStatusBarHeight() {
		// Zero means not yet read, and a failed lookup leaves it zero, so reflection is retried on
		// the next call; the cache is static and shared by all instances.
		if (statusBarHeight == 0) {
			try {
				// Reads the framework's internal resource id for the status bar height by
				// reflection, then resolves it to pixels for this view's resources.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}
}
