package com.drateto.bhwy_client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.drateto.bhwy_client.util.ClientApplication;
import com.drateto.bhwy_client.util.SystemUiHider;

import java.util.Timer;
import java.util.TimerTask;

public class LodingActivity extends Activity {
	/**
	 * The flags to pass to {@link SystemUiHider#getInstance}.
	 */
	private static final int HIDER_FLAGS = 6;

	/**
	 * The instance of the {@link SystemUiHider} for this activity.
	 */
	private SystemUiHider mSystemUiHider;
	
	private static final boolean AUTO_HIDE = true;

	/**
	 * If {@link #AUTO_HIDE} is set, the number of milliseconds to wait after
	 * user interaction before hiding the system UI.
	 */
	private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

	/**
	 * If set, will toggle the system UI visibility upon interaction. Otherwise,
	 * will show the system UI visibility upon interaction.
	 */
	private static final boolean TOGGLE_ON_CLICK = true;
	private ImageView iv_loding;						//加载页面的帧动画，也是点击控件
	private AnimationDrawable ad;			//加载帧动画
	/**
	 * This static reference lets another screen close the splash page.
	 */
	public static LodingActivity instance;   //为关闭本页面的时期创建的静态本页实例
	private Intent intent;					//登陆页面即将中转的页面
	private Timer timer;					//4.5秒后跳转登录页面的计时器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 	//去掉系统自带的标题
		setContentView(R.layout.activity_loding);
		// 获取显示实例
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 获取屏幕分辨率
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // 获取屏幕信息
        double xdpi = dm.xdpi;
        // Screen diagonal in inches, using xdpi for both axes. For example, 1280×800 at 160 xdpi
        // gives sqrt(1638400+640000)/160 ≈ 9.4, which is over 7 and marks the device as PAD.
        double d =Math.sqrt(Math.pow(w,2)+ Math.pow(h,2))/xdpi;
        System.out.println(">>>>"+w+">>>>"+h+">>>>"+xdpi+">>>>"+d);
        // At 7 inches or less, android_type is left unchanged.
        if(d>7.0){
        	((ClientApplication)getApplication()).setAndroid_type("PAD");
        }
		init();
		// ad is only assigned in init, so the animation can start only after it.
		ad.start();
		final View contentView = findViewById(R.id.fullscreen_content);
 
		// Set up an instance of SystemUiHider to control the system UI for
		// this activity.
		mSystemUiHider = SystemUiHider.getInstance(this, contentView,
				HIDER_FLAGS);
		mSystemUiHider.setup();
 
		// Set up the user interaction to manually show or hide the system UI.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (TOGGLE_ON_CLICK) {
					mSystemUiHider.toggle();
				} else {
					mSystemUiHider.show();
				}
			}
		});
		// The task runs on the Timer's own thread. Cancelling inside run stops the timer after its
		// single use.
		TimerTask task = new TimerTask(){
            public void run(){
                startActivity(intent);          
                // timer is assigned below, before schedule, so it is set by the time this runs.
                timer.cancel();
            }
		};
		timer = new Timer();
		timer.schedule(task, 4500); 	//4.5秒后跳转登录页面
	}
	/**控件初始化**/
	private void init() {
		iv_loding=(ImageView) findViewById(R.id.iv_loding);
		ad = (AnimationDrawable) iv_loding.getDrawable();	
		instance=this;
		intent=new Intent(this,LoginActivity.class);   //点击加载页面的跳转到登录页面
		iv_loding.setOnClickListener(onClick);
	}
	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops the delayed jump to login after the page is closed or recreated on
		// rotation.
		timer.cancel();		//页面关闭（返回、旋转）后不再跳转
	}
	 
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Trigger the initial hide() shortly after the activity has been
		// created.
		delayedHide(100);
	}
	 
	View.OnTouchListener mDelayHideTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			if (AUTO_HIDE) {
				delayedHide(AUTO_HIDE_DELAY_MILLIS);
			}
			return false;
		}
	};
 
	View.OnClickListener onClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Cancel first so the timer does not open login a second time. If the task has already
			// fired, a tap still starts another one.
			timer.cancel();		//已点击跳转，计时器不再跳转
			startActivity(intent);
		}
		
	};
	
	Handler mHideHandler = new Handler();
	Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			mSystemUiHider.hide();
		}
	};
 
	/**
	 * Schedules a call to hide() in [delay] milliseconds, canceling any
	 * previously scheduled calls.
	 */
	private void delayedHide(int delayMillis) {
		// Only the most recent request counts. An earlier pending hide is dropped before the new
		// one is queued.
		mHideHandler.removeCallbacks(mHideRunnable);
		mHideHandler.postDelayed(mHideRunnable, delayMillis);
	}
}
