/*
 * Shows details of the course that StudyActivity stored in ClientApplication: a remote cover
 * image, name, teacher, semester, credits, hours, and three progress bars with percentages.
 * onCreate first calls initView to bind views and read the course. It then configures and
 * initializes the ImageLoader singleton, builds the display options, and starts the image load.
 * Finally it fills in the text and progress values, and the back image delegates to onBackPressed.
 */
package com.drateto.bhwy_client;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drateto.bhwy_client.entity.CourseElectiveEntity;
import com.drateto.bhwy_client.tools.ProgressTools;
import com.drateto.bhwy_client.util.ClientApplication;
import com.drateto.bhwy_client.util.HttpServerAddress;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 课程信息
 */
public class TabActivityA extends Activity {

	private ClientApplication application;
	private ImageView iv_back;
	private ImageView iv_course;
	private TextView tv_coursename;
	private TextView tv_courseinfo_01, tv_courseinfo_02, tv_courseinfo_03,
			tv_courseinfo_04, tv_courseinfo_05, tv_courseinfo_06;
	private CourseElectiveEntity course_now;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_tab1);
		// Must run before everything below, which uses the views it binds and the course_now it
		// reads.
		initView();

		// 初始化图片缓存
		DisplayImageOptions displayImageOptions = null;
		
		// The image library resolves this relative path into the disk cache directory used below.
		File cacheDir = StorageUtils.getOwnCacheDirectory(this,
				"imageloader/Cache1");

		// Caps decoded bitmaps at 480x800 and runs three loader threads below normal priority,
		// serving the newest request first (LIFO). It keeps one size per image in a 2 MB memory
		// cache, names disk files by hash code, and gives downloads a 5 s connect and 30 s read
		// timeout.
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
				this)
				.memoryCacheExtraOptions(480, 800)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75,
						null).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024).discCacheSize(50 * 1024 * 1024)
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheFileCount(100)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.imageDownloader(
						new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
				.writeDebugLogs()
				.build();

		// getInstance returns one process-wide loader, which must be initialized before
		// displayImage is called below.
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(configuration);
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.normal) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.normal) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.normal) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 拉伸图片
				.resetViewBeforeLoading(true) // 设置图片在下载前是否重置，复位
				.displayer(new FadeInBitmapDisplayer(100 // 是否图片加载好后渐入的动画时间
						)).build(); // 构建完成
		


		// 加载课程图片
		imageLoader.displayImage(
				HttpServerAddress.SERVERURL + "/entity/courseware_img/" + course_now.getCourse_img_app(),
				iv_course, displayImageOptions);

		// 显示课程信息
		tv_coursename.setText(course_now.getCourse_name());
		// Each line takes one getter's value, wrapped in a label. For example, a course_credit of
		// 3 shows as 学分：3学分.
		tv_courseinfo_01.setText(course_now.getCourse_name());
		tv_courseinfo_02.setText("教师：" + course_now.getAuthor_name());
		tv_courseinfo_03.setText("学期：" + course_now.getSemester_name());
		tv_courseinfo_04.setText("学分：" + course_now.getCourse_credit() + "学分");
		tv_courseinfo_05.setText("学时：" + course_now.getCourse_time() + "学时");

		ProgressBar pb01, pb02, pb03;

		// mathProgressNum gets each value with its own second argument (12.0, 4.0, 3.0). The int
		// it returns is used unchanged both as bar progress and as the percentage text.
		int studyProgress = ProgressTools.mathProgressNum(
				Double.valueOf(course_now.getUsual_score_viewlevel()), 12.0);// 学习进度

		int homeworkProgress = ProgressTools.mathProgressNum(
				Double.valueOf(course_now.getHomework_num()), 4.0);// 作业完成情况
		int questionProgress = ProgressTools.mathProgressNum(
				Double.valueOf(course_now.getQuestion_num()), 3.0);// 问卷完成情况

		// setProgress clamps values to the bar's layout-defined range while the text shows the raw
		// number. For example, with a max of 100, a result of 120 fills the bar but reads 120%.
		pb01 = (ProgressBar) findViewById(R.id.pb_courseinfo_01);
		pb02 = (ProgressBar) findViewById(R.id.pb_courseinfo_02);
		pb03 = (ProgressBar) findViewById(R.id.pb_courseinfo_03);
		pb01.setProgress(studyProgress);
		pb02.setProgress(homeworkProgress);
		pb03.setProgress(questionProgress);

		// 设置百分比
		((TextView) findViewById(R.id.tv_04))
				.setText(studyProgress + "%");
		((TextView) findViewById(R.id.tv_05))
				.setText(homeworkProgress + "%");
		((TextView) findViewById(R.id.tv_06))
				.setText(questionProgress + "%");

		// The on-screen back arrow takes the same path as the device back key.
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	/**
	 * Binds the views and takes course_now from ClientApplication, where StudyActivity stores it
	 * before adding tabs.
	 */
	private void initView() {

		application = (ClientApplication) getApplication();
		tv_coursename = ((TextView) findViewById(R.id.tv_coursename));
		tv_courseinfo_01 = (TextView) findViewById(R.id.tv_courseinfo_01);
		tv_courseinfo_02 = (TextView) findViewById(R.id.tv_courseinfo_02);
		tv_courseinfo_03 = (TextView) findViewById(R.id.tv_courseinfo_03);
		tv_courseinfo_04 = (TextView) findViewById(R.id.tv_courseinfo_04);
		tv_courseinfo_05 = (TextView) findViewById(R.id.tv_courseinfo_05);
		tv_courseinfo_06 = (TextView) findViewById(R.id.tv_courseinfo_06);
		// 获取当前课程实体
		course_now = application.getCourse_now();
		tv_coursename.setText(course_now.getCourse_name());

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_course = (ImageView) findViewById(R.id.iv_courseinfo);
	}

	@Override
	public Resources getResources() {
		// Same reset as in StudyActivity: each call reapplies a default Configuration, so font
		// scale reverts to 1.0 for this tab's text.
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

}
