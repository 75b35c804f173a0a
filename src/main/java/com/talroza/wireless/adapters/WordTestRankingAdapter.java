/*
 * Renders each ranking entry as "rank. alias  score", e.g. rank 3, alias x, score 90 gives "3. x
 * 90".
 */
package com.talroza.wireless.adapters;

import android.content.Context;

import com.talroza.wireless.beans.WordTestRankingInfo;

import java.util.List;

/**
 * 单词测试排名
 */
public class WordTestRankingAdapter extends TextListAdapter<WordTestRankingInfo> {

	public WordTestRankingAdapter(Context context, List<WordTestRankingInfo> data) {
		super(context, data);
	}

	@Override
	CharSequence getText(int position, WordTestRankingInfo item) {
		return item.rank + ". " + item.alias + "  " + item.score;
	}
}
