/*
 * Plays one video full screen from the URL in the "video_link" extra, drawing it on a SurfaceView,
 * and saves how far the user got. Playback begins only when the surface is created: a PlayMovie
 * thread resets and prepares the player, and its Ok listener starts playback, seeks to a saved
 * offset and launches the upDateSeekBar runnable. That runnable messages mHandler and reposts
 * itself every 200 ms while flag is true, and the handler moves the seek bar and updates the
 * "mm:ss/mm:ss" label. Leaving by the back button or the back key stores position and duration
 * through Dao, then releases the player.
 */
package com.drateto.bhwy_client;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drateto.bhwy_client.database_manager.Dao;
import com.drateto.bhwy_client.entity.LoreInfoEntity;
import com.drateto.bhwy_client.entity.PlayProEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoActivity extends Activity {

	private ImageButton btn, iv_back;
	private SeekBar seekbar;
	private SurfaceView sView;
	private RelativeLayout rlayout;
	private String url, id;
	private TextView tv_time;
	private MediaPlayer player;
	/**
	 * flag keeps the 200 ms update loop running; display records whether the control bar and play
	 * button are currently shown.
	 */
	private boolean flag = true, display;
	private upDateSeekBar update;
	private View view;
	/**
	 * Playback position in milliseconds, saved when the user pauses or the surface is destroyed;
	 * surfaceCreated resumes from it and then resets it to 0.
	 */
	private int postSize;
	private Dao dao;
	/**
	 * Start offset in milliseconds from the "play_time" extra, 0 when absent; it is used when
	 * there is no postSize to resume from.
	 */
	private int playedTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_01);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initView();
		// An alpha of 150 out of 255 makes the control bar background partly see-through over the
		// video.
		rlayout.getBackground().setAlpha(150);
		setListener();

	}

	private void initView() {
		Intent intent = this.getIntent();
		url = intent.getStringExtra("video_link");
		id = intent.getStringExtra("id");
		playedTime = intent.getIntExtra("play_time", 0);
		player = new MediaPlayer();
		update = new upDateSeekBar();
		iv_back = (ImageButton) findViewById(R.id.ib_back_video);
		seekbar = (SeekBar) findViewById(R.id.seekbar_video);
		btn = (ImageButton) findViewById(R.id.btn_play_video);
		btn.setClickable(false);
		sView = (SurfaceView) findViewById(R.id.serface_video);
		sView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_play));
		sView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		sView.getHolder().setKeepScreenOn(true);
		sView.getHolder().addCallback(new SurFaceView());
		rlayout = (RelativeLayout) findViewById(R.id.rlayout_video);
		view = findViewById(R.id.pb_video);
		tv_time = (TextView) findViewById(R.id.tv_video);
		dao = new Dao(getApplicationContext());
	}

	private void setListener() {
		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				flag = false;
				btn.setImageDrawable(getResources().getDrawable(R.drawable.img_button_playcontrolbar_play_pressed));
			}
		});

		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
			}
		});

		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (player.isPlaying()) {
					btn.setImageDrawable(getResources().getDrawable(R.drawable.img_button_playcontrolbar_play_pressed));
					player.pause();
					postSize = player.getCurrentPosition();
				} else {
					// flag is false once playback has completed or the surface was destroyed, so
					// the update loop has stopped and needs a new thread to restart.
					if (flag == false) {
						flag = true;
						new Thread(update).start();
					}
					player.start();
					btn.setImageDrawable(getResources().getDrawable(R.drawable.img_button_playcontrolbar_pause_pressed));
				}
			}
		});

		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Maps the bar position to milliseconds: with progress 50, max 100 and a 200000 ms
				// video, the seek goes to 50 * 200000 / 100 = 100000 ms. Seeking happens only when
				// the drag ends, not on each change.
				int value = seekBar.getProgress() * player.getDuration() / seekBar.getMax();
				player.seekTo(value);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});

		sView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Tapping the video toggles the control bar and play button; when it shows them,
				// it also stretches the surface to fill its parent.
				if (display) {
					btn.setVisibility(View.GONE);
					rlayout.setVisibility(View.GONE);
					display = false;
				} else {
					rlayout.setVisibility(View.VISIBLE);
					btn.setVisibility(View.VISIBLE);
					sView.setVisibility(View.VISIBLE);
					ViewGroup.LayoutParams lp = sView.getLayoutParams();
					lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
					lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
					sView.setLayoutParams(lp);
					display = true;
				}
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Progress is upserted by id: an existing play record is updated, otherwise a new
				// one carrying position and duration is saved.
				int position = player.getCurrentPosition();
				int mMax = player.getDuration();
				LoreInfoEntity l = new LoreInfoEntity();
				l.setId(id);
				PlayProEntity p = dao.queryPlayInfo(l);
				if (p != null) {
					dao.updateLoreinfo2(id, position, mMax);
				} else {
					PlayProEntity play = new PlayProEntity();
					play.setLoreinfo_id(id);
					play.setPlay_time(position);
					play.setTotal_time(mMax);
					l.setPlay_info(play);
					dao.savePlayInfo(l);
				}
				if (player.isPlaying()) {
					player.stop();
				}
				player.release();
				// With player null, the handler sets flag false, which ends the update loop, and
				// onDestroy skips its own release.
				player = null;
				finish();
			}
		});
	}

	/**
	 * The first run comes from a new Thread, but every later run is posted through mHandler and so
	 * runs on the handler's thread.
	 */
	class upDateSeekBar implements Runnable {
		@Override
		public void run() {
			mHandler.sendMessage(Message.obtain());
			if (flag) {
				mHandler.postDelayed(update, 200);
			}
		}
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (player == null) {
				flag = false;
			} else if (player.isPlaying()) {
				flag = true;
				int position = player.getCurrentPosition();
				int mMax = player.getDuration();
				int sMax = seekbar.getMax();
				// Scales the position to the bar range: 30000 ms of 120000 ms on a bar with max
				// 100 gives 25.
				seekbar.setProgress(position * sMax / mMax);
				SimpleDateFormat sdf1 = new SimpleDateFormat("mm:ss");
				// Formatting in GMT keeps the local zone offset out of a duration read as an epoch
				// time, so 125000 ms prints as "02:05".
				sdf1.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
				Date date1 = new Date();
				date1.setTime(mMax);
				String totaltime = sdf1.format(date1);
				SimpleDateFormat sdf2 = new SimpleDateFormat("mm:ss");
				sdf2.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
				Date date2 = new Date();
				date2.setTime(position);
				String currenttime = sdf2.format(date2);
				tv_time.setText(currenttime + "/" + totaltime);
			}
		}
	};

	/** 返回 */
	@Override
	public void onBackPressed() {
		// Uses the same save-and-release steps as the back button, so the hardware back key also
		// records progress.
		int position = player.getCurrentPosition();
		int mMax = player.getDuration();
		LoreInfoEntity l = new LoreInfoEntity();
		l.setId(id);
		PlayProEntity p = dao.queryPlayInfo(l);
		if (p != null) {
			dao.updateLoreinfo2(id, position, mMax);
		} else {
			PlayProEntity play = new PlayProEntity();
			play.setLoreinfo_id(id);
			play.setPlay_time(position);
			play.setTotal_time(mMax);
			l.setPlay_info(play);
			dao.savePlayInfo(l);
		}
		if (player.isPlaying()) {
			player.stop();
		}
		player.release();
		player = null;
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the player only when neither back path has already done so.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		System.gc();
	}

	class PlayMovie extends Thread {
		int post = 0;

		public PlayMovie(int post) {
			this.post = post;
		}

		@Override
		public void run() {
			// prepare() blocks until the stream is ready, so it runs on this worker thread; the Ok
			// listener set just before it carries the offset to seek to.
			try {
				player.reset();
				player.setDataSource(url);
				player.setDisplay(sView.getHolder());
				player.setOnPreparedListener(new Ok(post));
				player.prepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.run();
		};
	}

	class Ok implements MediaPlayer.OnPreparedListener {
		int pSize;

		public Ok(int postSize) {
			this.pSize = postSize;
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			// Clears the placeholder background, hides the loading indicator and controls, and
			// enables the play button once the media is ready.
			sView.setBackgroundColor(getResources().getColor(R.color.transparent));
			view.setVisibility(View.GONE);
			btn.setVisibility(View.GONE);
			rlayout.setVisibility(View.GONE);
			btn.setEnabled(true);
			display = false;
			if (player != null) {
				player.start();
				// Seeks after start only for a positive offset, so a fresh play begins at 0.
				if (pSize > 0)
					player.seekTo(pSize);
				new Thread(update).start();
			}
		}
	}

	private class SurFaceView implements SurfaceHolder.Callback {
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		public void surfaceCreated(SurfaceHolder holder) {
			// Handles three cases: resume from postSize when the surface comes back, start from
			// the beginning when no play_time was given, or start from play_time, where 30000
			// seeks to 30 s.
			if (postSize > 0 && url != null) {
				flag = true;
				int sMax = seekbar.getMax();
				// The duration is read before the thread starts, since the thread resets the player.
				int mMax = player.getDuration();
				seekbar.setProgress(postSize * sMax / mMax);
				new PlayMovie(postSize).start();
				postSize = 0;
				view.setVisibility(View.GONE);
			} else if (playedTime == 0)
				new PlayMovie(0).start();
			else {
				new PlayMovie(playedTime).start();
				flag = true;
				postSize = 0;
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			if (player != null && player.isPlaying()) {
				// Keeps the position and shows the loading indicator so surfaceCreated can resume
				// from this point when the surface returns.
				postSize = player.getCurrentPosition();
				player.stop();
				flag = false;
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public Resources getResources() {
		// Every lookup resets the configuration to defaults, so resources resolve with default
		// values such as font scale 1, whatever the system settings are.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}
}
