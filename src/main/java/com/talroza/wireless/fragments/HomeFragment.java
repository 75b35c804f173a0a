/*
 * Builds the home screen: it binds views, labels the first two practice entries from the stored
 * category id, and then fetches the home index. That response fills the banner carousel with its
 * dots, the sign-in day count, the exam countdown, a knowledge-point list and two people
 * carousels. Clicks go through onClick to practice screens, the report, sign-in, a date picker and
 * the category chooser. The chooser runs as a cycle: showCategoryChooser reads or fetches the
 * category list, the dialog's onChoosed leads to switchCategory, and onClickBtn can reopen the
 * chooser through the handler. The stored SHAREDPREF_CATEGORY_ID is read by updatePractiseLabels
 * and onClick and written by switchCategory.
 */
package com.talroza.wireless.fragments;

import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talroza.wireless.R;
import com.talroza.wireless.activities.KnowledgePointDetailActivity;
import com.talroza.wireless.activities.KnowledgePointListActivity;
import com.talroza.wireless.activities.MachineMemoriesActivity;
import com.talroza.wireless.activities.MainActivity;
import com.talroza.wireless.activities.MingshiGaotuActivity;
import com.talroza.wireless.activities.PractiseActivity;
import com.talroza.wireless.activities.StampActivity;
import com.talroza.wireless.activities.StudyReportNew;
import com.talroza.wireless.activities.WebViewActivity;
import com.talroza.wireless.activities.WordHomePage;
import com.talroza.wireless.adapters.BannerAdapter;
import com.talroza.wireless.adapters.GaotuViewPagerAdapter;
import com.talroza.wireless.adapters.HomeKnowledgePointAdapter;
import com.talroza.wireless.adapters.MingshiViewPagerAdapter;
import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.beans.Advs;
import com.talroza.wireless.beans.CategoryInfo;
import com.talroza.wireless.beans.OnlineQuestionInfo;
import com.talroza.wireless.beans.User;
import com.talroza.wireless.beans.XueyuanInfo;
import com.talroza.wireless.common.BkzRequestParams;
import com.talroza.wireless.common.utils.StringUtils;
import com.talroza.wireless.utils.ChooseCategoryDialog;
import com.talroza.wireless.utils.ChooseCategoryDialog.CategoryChooseListener;
import com.talroza.wireless.utils.HttpUtil;
import com.talroza.wireless.utils.PersistentUtil;
import com.talroza.wireless.utils.TDevice;
import com.talroza.wireless.utils.UserAccount;
import com.talroza.wireless.views.EmptyLayout;
import com.talroza.wireless.views.MyDatePicker;
import com.talroza.wireless.views.autoscrollviewpager.AutoScrollViewPager;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.lidroid.xutils.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ResourceType")
public class HomeFragment extends BaseFragment implements OnItemClickListener, CategoryChooseListener {

	private AutoScrollViewPager bannerPager;
	LinearLayout indicatorLayout;
	BannerAdapter bannerAdapter;
	List<Advs> banners;

	EmptyLayout emptyLayout;
	TextView categoryLabel;
	TextView signDaysText;
	TextView examCountdownText;
	protected int mYear;
	protected int mMonth;
	protected int mDay;

	private ListView knowledgeListView;
	private AutoScrollViewPager teacherPager, starPager;
	private List<OnlineQuestionInfo> knowledgePoints;

	private ImageButton datePickerButton;

	private TextView firstPractiseText, secondPractiseText;

	User user;

	int pageIndex = 0;
	/**
	 * Stops a second tap from opening another chooser while one is loading. Only
	 * showCategoryChooser clears it, once the dialog is shown or the loading has failed.
	 */
	boolean categoryLoading = false;
	/**
	 * Only message code 2 is handled here; onClickBtn posts it 300 ms after a confirm tap, and it
	 * reopens the category chooser.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 2) {
				showCategoryChooser();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// A null parent means the root view gets no layout params from the container.
		return inflater.inflate(R.layout.fragment_home, null);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initView binds the text views that updatePractiseLabels writes to and the
		// empty layout that the index request's callbacks update.
		initView();
		updatePractiseLabels();
		requestHomeIndex();
	}

	@Override
	protected void initView() {
		super.initView();
		// The picker fields start at today; Calendar.MONTH is zero-based, so January is stored as
		// 0.
		Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		mMonth = calendar.get(Calendar.MONTH);
		mDay = calendar.get(Calendar.DAY_OF_MONTH);
		
		emptyLayout = (EmptyLayout) getViewById(R.id.fm_course_main_empty, true);
		emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		
		reportView = getViewByIdToClick(R.id.fm_home_lay_report);
		categoryLabel = (TextView) getViewById(R.id.home_category_label);
		signDaysText = (TextView) getViewById(R.id.home_text_sign_days);
		examCountdownText = (TextView) getViewById(R.id.home_text_exam_cd);
			
		datePickerButton = (ImageButton) getViewByIdToClick(R.id.home_btn_date_picker);
		bannerPager = (AutoScrollViewPager) getViewById(R.id.home_auto_banner);
		// The banner height keeps a 750:300 ratio to the screen width, using integer division, so
		// a 1080 px wide screen gives 1080 * 300 / 750 = 432 px.
		bannerPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (TDevice.getScreenWidth() * 300) / 750));
		indicatorLayout = (LinearLayout) getViewById(R.id.home_layout_indicator);
		
		teacherPager = (AutoScrollViewPager) getViewById(R.id.home_auto_mingshi);
		starPager = (AutoScrollViewPager) getViewById(R.id.home_auto_gaotu);

		knowledgeListView = (ListView) getViewById(R.id.home_list_knowledge);
		knowledgeListView.setOnItemClickListener(this);

		getViewByIdToClick(R.id.home_layout_category);
		getViewByIdToClick(R.id.home_layout_sign);

		firstPractiseText = (TextView) getViewByIdToClick(R.id.home_text_practise_first);
		secondPractiseText = (TextView) getViewByIdToClick(R.id.home_text_practise_second);
		getViewByIdToClick(R.id.home_text_writing);
		getViewByIdToClick(R.id.home_text_reading);
		getViewByIdToClick(R.id.home_text_memory);
		getViewByIdToClick(R.id.home_text_word);
		getViewByIdToClick(R.id.home_tv_more);
		getViewByIdToClick(R.id.home_tv_knowledge_more);

		user = UserAccount.getInstance().getUser();
        // With no saved label, the text from the layout stays in place.
        if(!StringUtils.isEmpty(user.getCurrentCategoryLabel())) {
            categoryLabel.setText(user.getCurrentCategoryLabel());
        }
		categoryLabel.requestFocus();
		knowledgeListView.setFocusable(false);
	}

	final void updatePractiseLabels() {
		// When nothing is stored the id defaults to 8; only id 10 gets the 数学/语法 pair, and every
		// other id, the default included, gets 口语/听力.
		int categoryId = PersistentUtil.getGlobalValue("SHAREDPREF_CATEGORY_ID", 8);
		if (categoryId == 10) {
			firstPractiseText.setText("数学");
			secondPractiseText.setText("语法");
			setTopDrawable(firstPractiseText, R.drawable.yasuansuxue);
			setTopDrawable(secondPractiseText, R.drawable.yasuanyufa);
		} else {
			firstPractiseText.setText("口语");
			secondPractiseText.setText("听力");
			setTopDrawable(firstPractiseText, R.drawable.yasuankouyu);
			setTopDrawable(secondPractiseText, R.drawable.yasuantingli);
		}
	}

	private void setTopDrawable(TextView tv, int resId) {
		// getResources needs an attached activity, so the drawable is skipped while the fragment
		// is detached or its activity is finishing.
		if(getActivity() == null || getActivity().isFinishing()) return;
		Drawable drawable = getResources().getDrawable(resId);
		/// 这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(null, drawable, null, null);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The id is read again on every click, so a category changed by switchCategory takes
		// effect on the next tap without rebinding anything.
		int categoryId = PersistentUtil.getGlobalValue("SHAREDPREF_CATEGORY_ID", 8);
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.fm_home_lay_report:
			umengEvent("V414_177");
			String url = PersistentUtil.getGlobalValue("studyReportH5Url");
			LogUtils.e("studyReportH5Url================"+url);
			// An empty URL, or the literal text "null", falls back to the native StudyReportNew
			// screen instead of the web view.
			if (!StringUtils.isEmpty(url) && !url.equals("null")) {
				bundle.putString("URL", url);
				openActivity(WebViewActivity.class, bundle);
			} else {
				openActivity(StudyReportNew.class);
			}
			break;
			
		case R.id.home_btn_date_picker:
			// The picker opens on the last chosen date, because onDateSet writes the choice back
			// into mYear, mMonth and mDay.
			MyDatePicker picker = new MyDatePicker(getActivity(), new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					mYear = year;
					mMonth = monthOfYear;
					mDay = dayOfMonth;
					StringBuilder sb = new StringBuilder();
					// The month is shifted back to one-based and no zero padding is added, so
					// monthOfYear 0 and dayOfMonth 5 give a string ending in "-1-5".
					sb.append(mYear).append("-").append(mMonth + 1).append("-").append(mDay);
					uploadDatetime(sb.toString());
				}
			}, mYear, mMonth, mDay);
			picker.show();
			break;
		case R.id.home_layout_category:
			// The flag blocks a second tap until showCategoryChooser has finished showing the
			// dialog or loading has failed.
			if(!categoryLoading) {
				categoryLoading = true;
				showCategoryChooser();
			}
			break;

		case R.id.fm_course_main_empty:
			// A tap on the empty layout only moves it into the loading state; no request is sent
			// from here.
			if (emptyLayout.getErrorState() != EmptyLayout.NETWORK_LOADING) {
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			}
			break;

		case R.id.home_layout_sign:
            signIn();
			break;

		// 听力
		case R.id.home_text_practise_second:
			// Category 10 uses the type codes 101 to 104 for its four practice entries, while the
			// other categories use 81 to 84, as noted beside them.
			if(categoryId == 10){
				bundle.putString("type", "104");
				bundle.putString("title", "语法");
				
			}else{
				bundle.putString("type", "84");// 口语：82，听力：84，阅读：81，写作：83
				bundle.putString("title", "听力");
			}
			openActivity(PractiseActivity.class, bundle);
			break;

			// 口语
		case R.id.home_text_practise_first:
			if(categoryId == 10){
				bundle.putString("type", "103");
				bundle.putString("title", "数学");
			}else{
				bundle.putString("type", "82");// 口语：82，听力：84，阅读：81，写作：83
				bundle.putString("title", "口语");
			}
			openActivity(PractiseActivity.class, bundle);
			break;

		case R.id.home_text_writing:
			if(categoryId == 10){
				bundle.putString("type", "102");
			}else{
				bundle.putString("type", "83");
			}
			bundle.putString("title", "写作");
			openActivity(PractiseActivity.class, bundle);
			break;

		case R.id.home_text_reading:
			if(categoryId == 10){
				bundle.putString("type", "101");
			}else{
				bundle.putString("type", "81");// 口语：82，听力：84，阅读：81，写作：83
			}
			bundle.putString("title", "阅读");
			openActivity(PractiseActivity.class, bundle);
			break;

		case R.id.home_text_word:
			umengEvent("a_34");
			openActivity(WordHomePage.class);
			break;

		case R.id.home_text_memory:
			openActivity(MachineMemoriesActivity.class);
			break;

		case R.id.home_tv_more:
			openActivity(MingshiGaotuActivity.class);
			break;
			
		case R.id.home_tv_knowledge_more:
			openActivity(KnowledgePointListActivity.class);
			break;
		}
	}

	final void requestHomeIndex() {
		HttpUtil http = new HttpUtil();
		BkzRequestParams params = new BkzRequestParams();
		// The callbacks drive the empty layout: loading on start, error on failure, and hidden
		// after any response, even one whose JSON failed to parse or reported failure.
		http.send(HttpMethod.GET, AppConfig.URL_PUB_APP_INDEX, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				handleHomeResponse(result);
				emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
		});
	}

	private void handleHomeResponse(String result) {
		// Empty bodies, and responses that arrive after the fragment has lost its activity, are
		// dropped without touching the views.
		if (StringUtils.isEmpty(result) || getActivity() == null || getActivity().isFinishing())
			return;
		LogUtils.d(result);
		try {
			JSONObject json = new JSONObject(result);
			if (json.getBoolean("success")) {
				// Fields are applied one after another, so a JSONException partway through leaves
				// the earlier fields shown and skips the rest.
				banners = JSON.parseArray(json.getString("banners"), Advs.class);
				setupBanner();
				signDaysText.setText("您已经坚持学习" + json.getString("signCountDay") + "天");
                int times = json.getInt("dxExamDays");
                // Zero is shown as "0天"; only negative values become "--".
                if(times>=0) {
                    examCountdownText.setText("距离考试还有"+times+"天");
                }else{
                    examCountdownText.setText("距离考试还有--天");
                }
                knowledgePoints = JSON.parseArray(json.getString("ganhuo"), OnlineQuestionInfo.class);
				// An empty or missing list hides both the list and its "more" link.
				if(knowledgePoints != null && knowledgePoints.size() > 0) {
					HomeKnowledgePointAdapter adapter = new HomeKnowledgePointAdapter(getActivity(), knowledgePoints);
					knowledgeListView.setAdapter(adapter);
				} else {
                    getViewById(R.id.home_tv_knowledge_more).setVisibility(View.GONE);
                    knowledgeListView.setVisibility(View.GONE);
                }
				List<User> famousTeachers = JSON.parseArray(json.getString("famousTeacher"), User.class);
				List<XueyuanInfo> gaotuPersons = JSON.parseArray(json.getString("starUser"), XueyuanInfo.class);
				// Both carousels are filled only when both lists are non-empty; otherwise their
				// shared header and "more" link are hidden together.
				if(famousTeachers != null && famousTeachers.size() > 0 && gaotuPersons != null && gaotuPersons.size() > 0) {
					MingshiViewPagerAdapter mingshiAdapter = new MingshiViewPagerAdapter(getActivity(), famousTeachers);
					teacherPager.setAdapter(mingshiAdapter);
					
					GaotuViewPagerAdapter gaotuAdapter = new GaotuViewPagerAdapter(getActivity(), gaotuPersons);
					starPager.setAdapter(gaotuAdapter);
					
					teacherPager.setAutoScrollDurationFactor(8);
					starPager.setAutoScrollDurationFactor(8);
	
					teacherPager.startAutoScroll(4000);
					starPager.startAutoScroll(4000);
				} else {
                    getViewById(R.id.home_text_gaotu).setVisibility(View.GONE);
                    getViewById(R.id.home_tv_more).setVisibility(View.GONE);
                }
			} else {
				showToast(json.getString("messages"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!isNetworkConnected()) {
			showToast(R.string.txt_no_network);
		} else {
			// The position indexes knowledgePoints directly, which works because the adapter was
			// built from this same list.
			OnlineQuestionInfo info = knowledgePoints.get(position);
			Intent intent = new Intent(getActivity(), KnowledgePointDetailActivity.class);
			intent.putExtra("onlineQuestionInfo", info);
			startActivity(intent);
		}
	}

	private void setupBanner() {
		// With no banners, or a detached fragment, the pager is hidden and old dots are removed.
		if (banners == null || banners.size() == 0 || getActivity() == null || getActivity().isFinishing()) {
			indicatorLayout.removeAllViews();
			bannerPager.setVisibility(View.GONE);
			return;
		}
		// Auto-scroll is stopped before the adapter is replaced, because a category switch calls
		// requestHomeIndex and reruns this method.
		bannerPager.stopAutoScroll();
		bannerAdapter = new BannerAdapter(getActivity(), banners);
		bannerPager.setAdapter(bannerAdapter);
		indicatorLayout.removeAllViews();
		// A single banner gets no dots, no page listener and no auto-scroll.
		if(banners.size() > 1) {
			bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					// Exactly one dot is enabled, the one whose index equals the selected page;
					// with 3 banners, selecting page 2 enables only the third dot.
					for (int j = 0; j < indicatorLayout.getChildCount(); j++) {
						ImageView dotView = (ImageView) indicatorLayout.getChildAt(j);
						if (position == j) {
							dotView.setEnabled(true);
						} else {
							dotView.setEnabled(false);
						}
					}
				}

				@Override
				public void onPageScrolled(int position, float offset, int offsetPixels) {
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
            for (int i = 0; i < banners.size(); i++) {
                ImageView pointView = new ImageView(getActivity());
                // Each dot is 15 x 15 px with a 7 px right margin, and the first starts enabled to
                // match page 0.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                params.rightMargin = 7;
                pointView.setLayoutParams(params);
                pointView.setImageResource(R.drawable.detail_question_condition);
                if (i == 0) {
                    pointView.setEnabled(true);
                } else {
                    pointView.setEnabled(false);
                }
                indicatorLayout.addView(pointView);
            }
            bannerPager.startAutoScroll(4000);
		}
	}

	ChooseCategoryDialog categoryDialog;
	View reportView;

	private void showCategoryChooser() {
		// The category list is cached as the raw response text under "category_msg"; when it is
		// present, no request is made.
		String s = PersistentUtil.getGlobalValue("category_msg");
		if (!StringUtils.isEmpty(s) && getActivity() != null) {
			try {
				JSONObject object = new JSONObject(s);
				// Here "success" is compared as a string; the flag is cleared after the dialog
				// shows, after a failure toast, or after a parse error.
				if (object.getString("success").equals("true")) {
					List<CategoryInfo> categories = JSON.parseArray(object.getString("categories"), CategoryInfo.class);
					categoryDialog = new ChooseCategoryDialog(getActivity(), categories);
					categoryDialog.setCategoryChooseListener(this);
					categoryDialog.show();
				} else {
					showToast(object.getString("messages"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			categoryLoading = false;
		} else {
            user = UserAccount.getInstance().getUser();
			if (user != null) {
                BkzRequestParams params = new BkzRequestParams();
                // The key is the literal "apikey", and the user's token is sent as sig.
                params.addQueryStringParameter("apikey", "apikey");
                params.addQueryStringParameter("sig", user.getToken());
                HttpUtil http = new HttpUtil();
                http.send(HttpMethod.GET, AppConfig.URL_CATEGORY, params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // The cache is emptied when a fetch starts, so a failed fetch leaves
                        // nothing stale behind.
                        PersistentUtil.setGlobalValue("category_msg", "");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        categoryLoading = false;
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        try {
                            JSONObject object = new JSONObject(result);
                            JSONArray array = object.getJSONArray("categories");
                            if (null != array && array.length() > 0) {
                                // The response is cached before the recursive call, so that call
                                // takes the cached branch, shows the dialog and clears
                                // categoryLoading.
                                PersistentUtil.setGlobalValue("category_msg", result);
                                showCategoryChooser();
                            } else {
                                // A response with an empty category array hides the category
                                // label.
                                categoryLabel.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // getJSONArray throws when "categories" is missing, which also lands
                            // here and re-enables the chooser.
                            categoryLoading = false;
                        }
                    }

                });
            }
		}
	}

	@Override
	public void onChoosed(final CategoryInfo chooseInfo) {
		// The switch request starts 300 ms after the dialog reports a choice.
		new Handler().postDelayed(new Runnable(){
			public void run() {
					switchCategory(chooseInfo);
					}
			}, 300);
	}

	private void switchCategory(final CategoryInfo chooseInfo) {
		ShowProgressDialog("切换中...");
		umengEvent("a_70");
		HttpUtil http = new HttpUtil();
		BkzRequestParams params = new BkzRequestParams();
		params.addQueryStringParameter("id", "" + chooseInfo.getId());
		// Both caches are turned off so that every switch reaches the server.
		http.cacheInMemory(false);
		http.cacheOnDisc(false);
		http.send(HttpMethod.GET, AppConfig.URL_CATEGORY_CHANGE, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				DismissProgressDialog();
				showToast("切换失败,请重试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					DismissProgressDialog();
					JSONObject object = new JSONObject(responseInfo.result);
					if (object.getString("success").equals("true")) {
						// The account is updated before the detached check, so the stored category
						// changes even when no view is left to refresh.
						UserAccount.getInstance().modifyCategory(chooseInfo.getId(), chooseInfo.getLabel());
						if (getActivity() == null || getActivity().isFinishing()) return;
						((MainActivity) getActivity()).talrozaNotify();
						((MainActivity) getActivity()).clearHave();
						categoryLabel.setText(chooseInfo.getLabel());
						// The id must be stored before updatePractiseLabels, which reads it back;
						// requestHomeIndex then reloads the home data.
						PersistentUtil.setGlobalValue("SHAREDPREF_CATEGORY_ID", chooseInfo.getId());
						updatePractiseLabels();
						showToast("已切换至["+chooseInfo.getLabel()+"]");
						requestHomeIndex();
					}else{
						showToast("切换失败,请重试");
					}
				} catch (JSONException e) {
					showToast("切换失败,请重试");
				}
			}
		});
	}
	
	@Override
	public void onClickBtn(int index){
		switch (index) {
		case R.id.btn_confirm:// 确定的按钮
            handler.sendEmptyMessageDelayed(2, 300);
			break;

		default:
			break;
		}
		
	}
	
	private void signIn(){
		ShowProgressDialog("签到中...");
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.cacheInMemory(false);
		httpUtil.cacheOnDisc(false);
		// The request carries no parameters; how the response is read depends on isInDY at the
		// moment the reply arrives.
		httpUtil.send(HttpMethod.GET, AppConfig.URL_SIGN, null,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						DismissProgressDialog();
						String result = responseInfo.result;
						if(isInDY()){
							try {
								JSONObject jsonObject = new JSONObject(result);
								if(jsonObject.getInt("isSign")==1){
									int number = jsonObject.getInt("number");
									// Inside the window the new day count is the user's stored
									// count plus the returned number, and that number is also
									// passed to StampActivity.
									int signCountDay = user.getSignCountDay();
									signDaysText.setText("您已经坚持学习" + (signCountDay+number)+ "天");
									AppConfig.FRESHMYFRAGMENT = true;
                                    Intent intent = new Intent(getActivity(), StampActivity.class);
                                    intent.putExtra("number", number);
                                    startActivity(intent);
								}else{
									showToast("已经签到过了");
								}
							} catch (JSONException e) {
							}
						}else{
							handleSignRes(result);
						}
					}


					@Override
					public void onFailure(HttpException error, String msg) {
						DismissProgressDialog();
					}


					@Override
					public void onStart() {
					}

					// True from day 20 at 03:mm to day 22 at 00:mm of the current month, where mm
					// and ss are copied from now because only DATE and HOUR_OF_DAY are set. For
					// example, at 10:15 on the 20th, signStart is 03:15 on the 20th and secondDay
					// is 00:15 on the 21st, so it returns true; at 02:50 on the 20th, signStart is
					// 03:50 and it returns false.
					private boolean isInDY(){
						Calendar now = Calendar.getInstance();
						Calendar signStart = Calendar.getInstance();
						signStart.set(Calendar.DATE, 20);
						signStart.set(Calendar.HOUR_OF_DAY, 3);
						Calendar secondDay = Calendar.getInstance();
						secondDay.set(Calendar.DATE, 21);
						secondDay.set(Calendar.HOUR_OF_DAY, 0);
						Calendar signEnd = Calendar.getInstance();
						signEnd.set(Calendar.DATE, 22);
						signEnd.set(Calendar.HOUR_OF_DAY, 0);
						if(now.after(signStart)&&now.before(secondDay)){
							return true;
						}else if(now.after(secondDay)&&now.before(signEnd)){
							return true;
						}else{
							return false;
						}
						
					}
					
					private void handleSignRes(String result){
						try {
							JSONObject jsonObject = new JSONObject(result);
							// Outside the window, "success" is compared as a string; any value
							// except "false" counts as signed in and adds one day.
							if(jsonObject.getString("success").equals("false")){
								showToast(jsonObject.getString("messages"));
							}else{
								int signCountDay = user.getSignCountDay();
								signDaysText.setText("您已经坚持学习" + (signCountDay+1)+ "天");
								AppConfig.FRESHMYFRAGMENT = true;
				                Intent intent = new Intent(getActivity(), StampActivity.class);
				                intent.putExtra("number", 1);
				                startActivity(intent);
							}
						} catch (JSONException e) {
						}
					
					}

				});
	
		
	}
	
	final void uploadDatetime (String datetime) {
		BkzRequestParams params = new BkzRequestParams();
		MultipartEntity entity = new MultipartEntity();
		try {
			// If the encoding is rejected, the error is only printed and the body is sent without
			// the datetime part.
			entity.addPart("datetime", new StringBody(datetime));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.setBodyEntity(entity);
		HttpUtil http = new HttpUtil();
		// Every callback is empty, so the outcome of the upload never reaches the screen.
		http.send(HttpRequest.HttpMethod.POST, AppConfig.URL_PUB_SET_BYU,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
					}

				});
	}

}
