/*
 * Shows the user's word test ranking: their photo and alias, their rank and percentage from the
 * launch intent, and a list of ranking entries parsed from a JSON string. If the ranks or percent
 * extra is empty, the activity finishes right after view setup. The share button in the title bar
 * moves the list to its first row, posts a runnable for one second later and opens a share dialog
 * with the temp image path.
 */
package com.talroza.wireless.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talroza.wireless.R;
import com.talroza.wireless.adapters.WordTestRankingAdapter;
import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.beans.User;
import com.talroza.wireless.beans.WordTestRankingInfo;
import com.talroza.wireless.common.utils.StringUtils;
import com.talroza.wireless.theme.ThemeManager;
import com.talroza.wireless.utils.ImageLoaderUtil;
import com.talroza.wireless.utils.ShareDialog;
import com.talroza.wireless.utils.UserAccount;
import com.talroza.wireless.views.EmptyLayout;

import java.util.List;

/**
 * 单词测试排名页面
 * 
 */
public class WordTestRankingActivity extends BaseActivity {

	private EmptyLayout errorLayout;
	private ListView rankingList;
	private TextView rankText;
	private TextView percentText;
	private List<WordTestRankingInfo> rankings;

	private WordTestRankingAdapter rankingAdapter;
	/**
	 * The header layout; initView also declares a local ImageView with the same name for the
	 * photo, which hides this field inside that method.
	 */
	View headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_test_ranking);
		ThemeManager.getInstance().apply(this);
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		setActivityTitle("单词测试排名");
		TextView shareButton = (TextView) getViewById(R.id.tv_right_corner_name,
				true);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setText("分享");

		headerView = getViewById(R.id.rlyt_header_view);
		errorLayout = (EmptyLayout) getViewById(R.id.emptyLayout, true);
		// The empty layout starts hidden and only changes state when it is tapped in onClick.
		errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		rankText = (TextView) getViewById(R.id.tv_ranking);
		percentText = (TextView) getViewById(R.id.tv_percent);

		ImageView headerView = (ImageView) getViewById(R.id.niv_photo);
		TextView alias = (TextView) getViewById(R.id.tv_alias);
		rankingList = (ListView) getViewById(R.id.lv_ranking_list);

		User user = UserAccount.getInstance().getUser();
		
		ImageLoaderUtil.loadImg(user.getIcon(), headerView, ImageLoaderUtil.IMG_HEAD);
		alias.setText(user.getAlias());

		// The adapter starts with no data and receives the parsed list once the extras have been
		// checked.
		rankingAdapter = new WordTestRankingAdapter(this, null);
		rankingList.setAdapter(rankingAdapter);
		
		String ranks = getIntent().getStringExtra("ranks");
		String percent = getIntent().getStringExtra("percent");
		String ranking = getIntent().getStringExtra("rank");
		// rank is not checked; if it is missing, the rank text is simply left blank.
		if (StringUtils.isEmpty(ranks) || StringUtils.isEmpty(percent)) {
			finish();
			return;
		}
		rankings = JSON.parseArray(ranks, WordTestRankingInfo.class);
		rankingAdapter.setData(rankings);
		rankText.setText(ranking);
		// percent arrives as a number string, so "85" shows as "85%".
		percentText.setText(percent + "%");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.emptyLayout:
			// Tapping the empty layout switches it to loading unless it is already loading.
			if (errorLayout.getErrorState() != EmptyLayout.NETWORK_LOADING)
				errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			break;
		case R.id.tv_right_corner_name: {
			// The list is moved to its first row before the dialog opens, and ScrollToTopRunnable
			// is posted to run after 1000 ms.
			rankingList.setSelection(0);
			rankingList.postDelayed(new ScrollToTopRunnable(this), 1000);
			// The dialog takes the share topic text and the temp image path from AppConfig.
			ShareDialog dialog = new ShareDialog(this, "#学习帮单词测试#",
					AppConfig.IMAGE_TEMP_PATH, null, 2);
			dialog.show();
			break;
		}
		default:
			break;
		}
	}
}
