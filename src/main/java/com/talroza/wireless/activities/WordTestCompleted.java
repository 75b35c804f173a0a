/*
 * Shows the result of a word test: the tested part count, the remembered-word count, a line chart
 * of earlier results and three share rows. initView reads the counts, a JSON summary and a share
 * URL from the launch intent, then scales each entry of the summary's "cals" array onto the
 * chart's 0–10 range. A tap on a share row goes through onClick, which shares and then always
 * finishes the activity. onDestroy also closes the memorize, memory list and word plan screens.
 */
package com.talroza.wireless.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.talroza.wireless.R;
import com.talroza.wireless.application.AppManager;
import com.talroza.wireless.beans.CalsInfo;
import com.talroza.wireless.common.utils.ShareUtils;
import com.talroza.wireless.common.utils.StringUtils;
import com.talroza.wireless.theme.ThemeManager;
import com.talroza.wireless.views.LineGraphicView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单词测试结果页面
 * 
 */
public class WordTestCompleted extends BaseActivity {

    private TextView partCountText;
    private TextView memorizedCountText;
    private LineGraphicView chartView;

    /**
     * summary is a JSON object whose "cals" array feeds the chart; shareUrl is passed to every
     * share call.
     */
    private String summary, shareUrl;
    private int memorizedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_test_completed);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        summary = getIntent().getStringExtra("summary");
        shareUrl = getIntent().getStringExtra("shareUrl");
        memorizedCount = getIntent().getIntExtra("countRmbed", 0);
        int partCount = getIntent().getIntExtra("countPart", 0);
        partCountText = (TextView) getViewById(R.id.tv_tested_count);
        memorizedCountText = (TextView) getViewById(R.id.tv_memorized_count);
        chartView = (LineGraphicView) getViewById(R.id.lgv_chartview);
        getViewById(R.id.ryl_share_to_wx, true);
        getViewById(R.id.ryl_share_to_qzone, true);
        getViewById(R.id.ryl_share_to_sina, true);

        partCountText.setText(partCount + "");
        memorizedCountText.setText(memorizedCount + "");
        // Without a summary the chart gets no data and no axis labels.
        if (!StringUtils.isEmpty(summary)) {
            try {
                JSONObject object = new JSONObject(summary);
                List<CalsInfo> cals = JSON.parseArray(object.getString("cals"),
                        CalsInfo.class);
                // A single entry is duplicated so that the chart receives two points.
                if (cals != null && cals.size() == 1) {
                    cals.add(cals.get(0));
                }
                ArrayList<Double> totals = new ArrayList<Double>();
                int max = 0;
                ArrayList<Integer> arr = new ArrayList<Integer>();
                if (cals != null && !cals.isEmpty()) {
                    for (int i = 0; cals != null && i < cals.size(); i++) {
                        arr.add(cals.get(i).getTotal());
                    }
                    // max is the largest total; the top axis label shows it and every point with a
                    // nonzero total is scaled against it.
                    max = Collections.max(arr);
                }
                for (int i = 0; cals != null && i < cals.size(); i++) {
                    arr.add(cals.get(i).getTotal());
                    // Entries with a zero total are plotted at 0.
                    if (cals.get(i).getTotal() == 0) {
                        totals.add(0D);
                    } else {
                        // Correct answers are scaled onto 0–10 against the largest total: with max
                        // 50 and 20 correct, the point is 20 * 10 / 50 = 4.0.
                        totals.add(cals.get(i).getCorrect() * 10D / max);
                    }
                }
                // With no entries, two zero points are added so the chart still gets data.
                if (totals.size() == 0) {
                    totals.add(0D);
                    totals.add(0D);
                }
                chartView.setData(totals, null, 10, 1);
                if (ThemeManager.getInstance().isNightTheme())
                	chartView.changeTheme(1);
                else
                	chartView.changeTheme(2);
                chartView.setTextYMax(max + "");
                // The middle label uses integer division, so a max of 45 shows 22.
                chartView.setTextYMidValue((max / 2) + "");
                chartView.setTextYType("单词量");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The same text, holding the remembered-word count from the intent, is used for the WeChat
        // and Weibo shares.
        String shareText = "我在#学习帮#做了单词测试，" + memorizedCount + "个没忘，明天加量，你也来测单词吧";
        switch (v.getId()) {
            case R.id.ryl_share_to_wx:
                ShareUtils shareUtils = new ShareUtils(this);
                shareUtils.share(this, Wechat.NAME, new Wechat(this), shareText,
                        null, shareUrl);
                break;
            // The row with the qzone id shares to WechatMoments.
            case R.id.ryl_share_to_qzone:
                ShareUtils momentsShare = new ShareUtils(this);
                momentsShare.share(this, WechatMoments.NAME,
                        new WechatMoments(this), null, shareUrl);
                break;
            case R.id.ryl_share_to_sina:
                ShareUtils sinaShare = new ShareUtils(this);
                sinaShare.share(this, SinaWeibo.NAME, new SinaWeibo(this),
                        shareText, null, shareUrl);
                break;
            default:
                break;
        }
        // The activity finishes after every click it handles, whether or not a share row was
        // tapped.
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Closing this result screen also closes the earlier screens of the word flow through
        // AppManager, so back navigation does not land on them.
        AppManager.getAppManager().finishActivity(WordsMemorizeNew.class);
        AppManager.getAppManager().finishActivity(WordMemoryList.class);
        AppManager.getAppManager().finishActivity(WordPlanActivity.class);
        super.onDestroy();
    }
}
