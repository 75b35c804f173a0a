/*
 * Shows one list for a class task read from the fragment's arguments: type 1 lists homework, and
 * any other type lists the course schedule. The type survives recreation through saved state,
 * while the task is always read again from the arguments. A tap goes to openHomework, which picks
 * a screen from the homework's type and status, or to openLiveClass, which allows entry only close
 * to the start time.
 */
package com.talroza.wireless.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.talroza.wireless.R;
import com.talroza.wireless.activities.CoursePracticeDetail;
import com.talroza.wireless.activities.HomeworkResultActivity;
import com.talroza.wireless.activities.MockExamsActivity;
import com.talroza.wireless.activities.RealExamDetail;
import com.talroza.wireless.activities.StudyExerciseActivity;
import com.talroza.wireless.activities.WebViewActivity;
import com.talroza.wireless.activities.WordMemoryList;
import com.talroza.wireless.adapters.ClassSchedulekAdapter;
import com.talroza.wireless.adapters.HomeworkAdapter;
import com.talroza.wireless.adapters.ViewHolder;
import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.beans.ClassTaskInfo;
import com.talroza.wireless.beans.CourseHomework;
import com.talroza.wireless.beans.SectionInfo;
import com.talroza.wireless.common.BkzRequestParams;
import com.talroza.wireless.common.utils.StringUtils;
import com.talroza.wireless.theme.ThemeManager;
import com.talroza.wireless.utils.HttpUtil;
import com.talroza.wireless.views.EmptyLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HomeworkFragment extends BaseFragment implements OnItemClickListener {

	private HomeworkAdapter homeworkAdapter;
	private ClassSchedulekAdapter scheduleAdapter;
	private ListView listView;
	private ClassTaskInfo classTask;
	private int type;
	private EmptyLayout emptyLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tab_homework, null);
		initView(v);
		ThemeManager.getInstance().addSkinViews(v);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState == null) {
			// The type is read in onCreate so that it is set before onCreateView calls initView.
			type = getArguments().getInt("type");
		} else {
			type = savedInstanceState.getInt("type");
		}
		classTask = (ClassTaskInfo) getArguments().getSerializable("ClassTaskInfo");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The int is stored boxed as a Serializable Integer, which getInt in onCreate reads back.
		outState.putSerializable("type", type);
	}

	protected void initView(final View view) {

		emptyLayout = ViewHolder.get(view, R.id.homework_main_empty);
		ThemeManager.getInstance().addSkinViews(emptyLayout);
		emptyLayout.setFocusable(true);
		emptyLayout.setClickable(true);
		listView = ViewHolder.get(view, R.id.fm_homework_list);
		listView.setOnItemClickListener(this);
		// A placeholder adapter with no data is attached first; when a task is present it is
		// replaced by the adapter for the chosen type.
		homeworkAdapter = new HomeworkAdapter(getActivity(), null);
		listView.setAdapter(homeworkAdapter);
		if(classTask == null) {
			if(type == 1) {
				emptyLayout.setErrorType(EmptyLayout.NO_HOMEWORK);
			} else {
				emptyLayout.setErrorType(EmptyLayout.NO_SCHEDULE);
			}
		} else {
			if(type == 1) {
				homeworkAdapter = new HomeworkAdapter(getActivity(), classTask.getClientCourseHomeworks());
				listView.setAdapter(homeworkAdapter);
				if(homeworkAdapter.getCount() == 0) {
					emptyLayout.setErrorType(EmptyLayout.NO_HOMEWORK);
				}
			} else {
				scheduleAdapter = new ClassSchedulekAdapter(getActivity(), classTask.getClientCourseParts());
				listView.setAdapter(scheduleAdapter);
				if(scheduleAdapter.getCount() == 0) {
					emptyLayout.setErrorType(EmptyLayout.NO_SCHEDULE);
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(type == 1)
			openHomework(position);
		else
			openLiveClass(position);
	}

	private void openHomework(int position) {
		CourseHomework item = classTask.getClientCourseHomeworks().get(position);
		// Only homework that can still be done, or whose status is 2 or 4, can be opened; anything
		// else shows the expired message.
		if(item.isDoValid() || item.getDidStatus() == 2 || item.getDidStatus()==4) {

			Bundle bundle = new Bundle();
			switch(item.getType()) {
			case 1:
			case 2:
			case 5:
				// A non-empty courseHomeworkCount opens the result screen and sets the global
				// isCompleteAnswer flag; status 4 also marks it as still being graded.
				if(!StringUtils.isEmpty(item.getCourseHomeworkCount())) {
					AppConfig.isCompleteAnswer = true;
					bundle.putString("courseHomeworkCount", item.getCourseHomeworkCount());
					if(item.getDidStatus()==4){// 4-正在批改 2-完成
						bundle.putBoolean("isPiGai", true);
					}
					bundle.putSerializable("CourseHomework", item);
					openActivity(HomeworkResultActivity.class, bundle);
				} else {
                    // This branch sets the flag only for status 2 or 4 and never resets it.
                    if (item.getDidStatus() == 2 || item.getDidStatus() == 4) {
                        AppConfig.isCompleteAnswer = true;
                    }
					/** 是否为模拟考试 **/
					if(item.getType() == 2 && item.isAnalogExam()) {
						bundle.putString("examTestId", item.getExamTestId());
					}
					bundle.putString("id", "" + item.getId());
					bundle.putInt("tag", 3);
					bundle.putInt("type", item.getType());
					openActivity(RealExamDetail.class, bundle);
				}
				break;
			case 3:
			case 32:
				Intent intent = new Intent(getActivity(), StudyExerciseActivity.class);
				intent.putExtra("id", item.getId());
				if(item.getDidStatus() == 2) {
					intent.putExtra("isDoneCourseWork", true);
				}
				intent.putExtra("type", 100);
				getActivity().startActivity(intent);
				break;
			case 4:
				bundle.putString("id", "" + item.getId());
				openActivity(CoursePracticeDetail.class, bundle);
				break;

			case 6:
				requestPracticeData(item);
				break;
			case 100:
				bundle.putString("URL", item.getH5url());
				openActivity(WebViewActivity.class, bundle);
				break;
			case 33:
				Intent i = new Intent(getActivity(), WordMemoryList.class);
				i.putExtra("state", item.getDidStatus());
				i.putExtra("hwid", item.getId());
				i.putExtra("wordDegree", item.getCategoryIdCustom());
				// wpart is one-based, so wpart 1 becomes index 0.
				i.putExtra("index", item.getWpart() - 1);
				getActivity().startActivity(i);
				break;
			}
		} else {
			showToast("该作业已经过期了，下次记得早点哦");
		}
	}

	private void openLiveClass(int position) {
		// The item comes from the schedule adapter, which exists whenever type is not 1 and a task
		// was given.
		SectionInfo info = scheduleAdapter.getItem(position);
		if(!StringUtils.isEmpty(info.getLiveUrl())) {
			if(!StringUtils.isEmpty(info.getStartTimeStr())) {
				// The limit is 15 * 60 = 900, matching the 15-minute message: a countdown of 600
				// opens the class, 1200 shows the toast, and negative values pass.
				if(info.getCountDown() < 15 * 60) {
					// Private classes are handed to any app that can view the URL; the others open
					// in the in-app web view.
					if (info.isPrivateClz()) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(info.getLiveUrl()));
						startActivity(intent);
					} else {
						startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("URL", info.getLiveUrl()));
					}
				} else {
					showToast("还未到开课时间，只可提前15分钟内进入课程");
				}
			} else {
				// With no WeChat contact configured, the phone number is shown instead.
				if(StringUtils.isEmpty(AppConfig.WEIXIN_VIP))
					showToast("上课时间请电话联系:" + AppConfig.NUMBER_VIP);
				else
					showToast("上课时间请微信联系:" + AppConfig.WEIXIN_VIP);
			}
		} else {
			showToast("课程还没准备好，敬请期待");
		}
	}

	private void requestPracticeData(final CourseHomework courseWork) {
		ShowProgressDialog("正在获取数据，请稍候...");
		HttpUtil http = new HttpUtil();
		// Disk caching is off so the practice data is fetched fresh each time.
		http.cacheOnDisc(false);
		String url = AppConfig.URL_COURSE_PRACTICE;
		BkzRequestParams params = new BkzRequestParams();
		params.addQueryStringParameter("id", "" + courseWork.getId());
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				DismissProgressDialog();
				showToast(R.string.txt_server_err);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				DismissProgressDialog();
				String ret = responseInfo.result;
				// An empty body closes the dialog and opens nothing.
				if(StringUtils.isEmpty(ret))
					return;
				Bundle bundle = new Bundle();
				bundle.putSerializable("CourseHomework", courseWork);
				// The raw JSON and the homework are passed on unparsed; MockExamsActivity reads
				// both.
				bundle.putString("json", ret);
				openActivity(MockExamsActivity.class, bundle);
			}
		});
	}

}
