/*
 * Starts MainActivity when a boot-completed or the custom SuspendedBall broadcast arrives, reusing
 * the received intent as the launch intent.
 */
package com.bralalio.moanwm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

//监听启动后的广播，在启动后再启动MainActivity
public class BootReceiver extends BroadcastReceiver
{
	public static boolean isstartFlag = true;
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.d("good_k","========"+intent.getAction());
		if(intent.getAction().equals("com.bralalio.SuspendedBall") || intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
		{
			Log.d("good_k","========");
			 // The static flag limits this to one launch per process; a new process starts with it
			 // true again.
			 if(isstartFlag){
				 isstartFlag = false;
				 intent.setClass(context, MainActivity.class); 
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 context.startActivity(intent);
			 }
		}
	}
}
