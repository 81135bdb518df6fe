/*
 * Binds each homework paper in the list to an item_homework row showing the end date, pieces of
 * the title and an action button whose state depends on the submission status and the submission
 * window. A submitted paper's button opens OlhomeworkActivity02, and a paper inside its window
 * opens OlhomeworkActivity01. Both are started inside TabActivityC.activity_group, so they replace
 * the tab's content rather than opening a new window. The list is held by reference, and a new row
 * is built on every getView call.
 */
package com.drateto.bhwy_client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.drateto.bhwy_client.OlhomeworkActivity01;
import com.drateto.bhwy_client.OlhomeworkActivity02;
import com.drateto.bhwy_client.R;
import com.drateto.bhwy_client.TabActivityC;
import com.drateto.bhwy_client.entity.HomeworkPaperEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 作业列表Adapter
 * 
 */
public class HomeworksAdapter extends BaseAdapter
{
	private Context context;
	private List<HomeworkPaperEntity> list;
	private LayoutInflater inflater;

	public HomeworksAdapter(Context context, List<HomeworkPaperEntity> list)
	{
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row id is the position itself, so ids shift whenever the list is reordered.
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// 按钮的状态和监听因行而异，不复用 convertView，每行都重新生成
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		convertView = inflater.inflate(R.layout.item_homework, null);

		final TextView tv1 = (TextView) convertView.findViewById(R.id.tv_home_item01);
		final TextView tv2 = (TextView) convertView.findViewById(R.id.tv_home_item02);
		final TextView tv3 = (TextView) convertView.findViewById(R.id.tv_home_item03);
		final TextView tv4 = (TextView) convertView.findViewById(R.id.tv_home_item04);
		final TextView tv5 = (TextView) convertView.findViewById(R.id.tv_home_item05);
		final TextView tv6 = (TextView) convertView.findViewById(R.id.tv_home_item06);
		final Button btn = (Button) convertView.findViewById(R.id.btn_homework);

		String title = list.get(position).getTitle();
		// Slices the end date at fixed offsets of the yyyy-MM-dd HH:mm:ss form: characters 0–3
		// give the year and 5–6 the month, joined with 年 and 月. The next line takes characters 8–9
		// as the day.
		tv2.setText(list.get(position).getEnddate().substring(0, 4) + "年" + list.get(position).getEnddate().substring(5, 7) + "月");
		tv3.setText(list.get(position).getEnddate().substring(8, 10));
		// The title is expected to be at least eight characters long, and its first eight go to
		// tv4. tv5 gets what remains after every digit and the words 学期 and 作业 are stripped, and
		// tv6 shows the last three characters.
		tv4.setText(title.substring(0, 8));
		tv5.setText(title.replaceAll("\\d", "").replaceAll("学期", "").replaceAll("作业", "").trim());
		tv6.setText(title.substring(title.length() - 3, title.length()));

		Date dateNow = null;
		Date dateStart = null;
		Date dateTo = null;

		System.out.println(list.get(position).getTitle() + ">>>>" + list.get(position).getIs_done());

		try
		{
			// All three timestamps share one pattern, and the current time comes from the entity
			// rather than the device clock.
			dateNow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(list.get(position).getNowDate());
			dateStart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(list.get(position).getStartdate());
			dateTo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(list.get(position).getEnddate());
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		// Status values 2 and 3 both count as submitted and lead to the read-only view of the
		// handed-in paper.
		if ("2".equals(list.get(position).getIs_done()) || "3".equals(list.get(position).getIs_done())) // 若已交作业
		{
			btn.setClickable(true);
			btn.setBackgroundDrawable(convertView.getResources().getDrawable(R.drawable.btn_selector3));
			btn.setText("查看已交作业");

			btn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(context, OlhomeworkActivity02.class);
					intent.putExtra("paper_id", list.get(position).getId());
					intent.putExtra("his_id", list.get(position).getHis_id());
					// Starts the activity inside the tab's activity group under a fixed id and
					// swaps its decor view into the group.
					View vi = TabActivityC.activity_group.getLocalActivityManager()
							.startActivity("OlhomeworkActivity02", intent).peekDecorView();
					TabActivityC.activity_group.replaceView(vi);
				}
			});
		}
		else	// 若作业未提交
		{
			// The window is inclusive, so a current time equal to the start or end time still
			// enables the button.
			if (dateNow.before(dateStart) || dateNow.after(dateTo))
			{
				// No listener is set on this path, and the row is newly inflated, so a closed
				// window leaves nothing to trigger.
				btn.setClickable(false);
				btn.setText("不是交作业时间");
			}
			else
			{
				btn.setClickable(true);
				btn.setText("开始做作业");
				btn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent intent = new Intent(context, OlhomeworkActivity01.class);
						intent.putExtra("paper_id", list.get(position).getId());
						intent.putExtra("his_id", list.get(position).getHis_id());
						View vi =
								TabActivityC.activity_group.getLocalActivityManager().startActivity("OlhomeworkActivity01", intent)
										.peekDecorView();
						TabActivityC.activity_group.replaceView(vi);
					}
				});
			}
		}

		return convertView;
	}
}
