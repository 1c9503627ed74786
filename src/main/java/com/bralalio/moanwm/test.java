/*
 * An empty LinearLayout subclass that only passes the context to its parent constructor.
 */
package com.bralalio.moanwm;

import android.content.Context;
import android.widget.LinearLayout;

public class test extends LinearLayout  {

	public test(Context context) {
		super(context);
	}
}
