/*
 * Shows the user's elected courses, building a fresh row on every getView call with a phone or pad
 * layout chosen by screen_type. Each row loads the course picture from the server through the
 * Universal Image Loader singleton and picks three progress images by resource name from the
 * counts on the entity. It also wires four controls that open StudyActivity with the elective id
 * and a tag for the control tapped. The loader is configured and initialized inside getView, so
 * the first row shown sets up the shared instance.
 */
package com.drateto.bhwy_client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.bhwy_client.R;
import com.drateto.bhwy_client.StudyActivity;
import com.drateto.bhwy_client.entity.CourseElectiveEntity;
import com.drateto.bhwy_client.tools.ProgressTools;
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
import java.util.List;

@SuppressLint("ShowToast")
public class CoursesAdapter extends BaseAdapter{

	private Context context;

	private List<CourseElectiveEntity> list;
	private	LayoutInflater inflater;
	/**
	 * Only the exact string "PHONE" selects the phone layout; any other value, null included, gets
	 * the pad layout.
	 */
	private String screen_type;

	public CoursesAdapter(Context context,
			List<CourseElectiveEntity> list, String screen_type) {
		this.context = context;
		this.list = list;
		this.screen_type = screen_type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The inflater is fetched on every call because the constructor never sets it.
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is ignored, so every call inflates and binds a new row.
		View view = null;
		if("PHONE".equals(screen_type)){
			view = inflater.inflate(R.layout.item_course2, null);
		}else{
			view = inflater.inflate(R.layout.item_course2_pad, null);
		}


		ImageButton ib_kejian = (ImageButton) view.findViewById(R.id.iv_course_01);
		ImageButton ib_zuoye = (ImageButton) view.findViewById(R.id.iv_course_02);
		ImageButton ib_dayi = (ImageButton) view.findViewById(R.id.iv_course_03);
		// iv_course shows the picture fetched from SERVERURL plus "/entity/courseware_img/" plus
		// the entity's image name, so "a.png" gives SERVERURL/entity/courseware_img/a.png. The
		// options below show the "normal" drawable while loading, for an empty URI and on failure,
		// and stretch the picture to the view's exact size.
		ImageView iv_course = (ImageView) view.findViewById(R.id.iv_course);
		//1 : 创建出File对象
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");
		//2 : 创建ImageLoader 配置参数
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
		.memoryCacheExtraOptions(480, 800) // max width, max height，即保存的每个缓存文件的最大长宽
		.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
		.threadPoolSize(3)                                                                             // 线程池内加载的数量
		.threadPriority(Thread.NORM_PRIORITY - 2)  
		.denyCacheImageMultipleSizesInMemory()  
		.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))                                                        // You can pass your own memory cache implementation你可以通过自己的内存缓存实现
		.memoryCacheSize(2 * 1024 * 1024)  
		.discCacheSize(50 * 1024 * 1024)  
		.discCacheFileNameGenerator(new HashCodeFileNameGenerator())// 将保存的时候的URI名称用哈希码命名
		.tasksProcessingOrder(QueueProcessingType.LIFO)  
		.discCacheFileCount(100) //缓存的文件数量  
		.discCache(new UnlimitedDiscCache(cacheDir))// 自定义缓存路径  
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple()) 
		.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
		.writeDebugLogs() // Remove for releaseApp
		.build();//开始构建
		//3 : 初始化
		ImageLoader imageLoader = ImageLoader.getInstance();
		// ImageLoader ignores init once it holds a configuration, so only the first row's settings
		// apply. Its sizes are in bytes: 2 * 1024 * 1024 = 2097152 in memory and 50 * 1024 * 1024
		// = 52428800 on disc. LIFO loads the newest requests first.
		imageLoader.init(configuration);
		
		//4 : 创建加载配置文件
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.normal) // 设置图片在下载期间显示的图片
		.showImageForEmptyUri(R.drawable.normal)// 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.normal) // 设置图片加载/解码过程中错误时候显示的图片 
		.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.resetViewBeforeLoading(true)
		.displayer(new FadeInBitmapDisplayer(100))
		.build();
		//5 : 加载图片
		imageLoader.displayImage(HttpServerAddress.SERVERURL + "/entity/courseware_img/"+list.get(position).getCourse_img_app(),
		iv_course,options);
		
		//判断课件、作业、答疑的完成程度 决定使用的完成图片
		ProgressTools progress = new ProgressTools();
		// Each count string is parsed with Integer.parseInt, so a null or non-numeric value throws
		// NumberFormatException. The thresholds 12, 4 and 3 are passed with each image prefix, and
		// the returned name must match a drawable in this package, otherwise getIdentifier returns
		// 0 and getDrawable fails.
		String image_kejian = progress.mathProgressImage("home_kejian_", 12.0, Integer.parseInt(list.get(position).getUsual_score_viewlevel()));
		String image_zuoye = progress.mathProgressImage("home_xianshang_", 4.0, Integer.parseInt(list.get(position).getHomework_num()));
		String image_dayi = progress.mathProgressImage("home_zaixian_", 3.0, Integer.parseInt(list.get(position).getQuestion_num()));
		//Android 程序中使用resources类的getIdentifier()方法，进行动态加载资源。
		ib_kejian.setImageDrawable(view.getResources().getDrawable(
		view.getResources().getIdentifier(image_kejian, "drawable", "com.drateto.bhwy_client")));
		// As on the line above, getIdentifier resolves the drawable by its name in the fixed
		// package "com.drateto.bhwy_client".
		ib_zuoye.setImageDrawable(view.getResources().getDrawable(
		view.getResources().getIdentifier(image_zuoye, "drawable", "com.drateto.bhwy_client")));
		ib_dayi.setImageDrawable(view.getResources().getDrawable(
		view.getResources().getIdentifier(image_dayi, "drawable", "com.drateto.bhwy_client")));


		// position is captured so each listener opens StudyActivity for its own row. The values
		// "btn0" to "btn3" tell the next screen which control was tapped: image, courseware,
		// homework or Q&A.
		iv_course.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startNewActivity(list.get(position).getId(),"btn0");
			}
		});
		ib_kejian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startNewActivity(list.get(position).getId(),"btn1");
			}
		});
		ib_zuoye.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startNewActivity(list.get(position).getId(),"btn2");
			}
		});
		ib_dayi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startNewActivity(list.get(position).getId(),"btn3");
			}
		});
		
		TextView tv_courseName = (TextView) view.findViewById(R.id.tv_course);
		tv_courseName.setText(list.get(position).getCourse_name());

		return view;

	}

	/**
	 * 课程相关的四个按钮点击后的跳转方法
	 * 
	 * @param elective_id 选课相关的id
	 * @param btn_id 点击的按钮id
	 */
	private void startNewActivity(String elective_id ,String btn_id) {
		// The intent is started from the context given to the constructor, and these two extras
		// are the only data passed to StudyActivity.
		Intent intent = new Intent(context,StudyActivity.class);
		intent.putExtra("elective_id", elective_id);
		intent.putExtra("btn_id", btn_id);
		context.startActivity(intent);
	}

}
