/*
 * Lists word groups as numbered rows and flags the group last studied in the current category,
 * read from saved settings each time a row is drawn.
 */
package com.talroza.wireless.adapters;

import android.content.Context;

import com.talroza.wireless.beans.WordGroupInfo;
import com.talroza.wireless.utils.PersistentUtil;

import java.util.List;

/**
 * 单词分组，标出上次学到的分组
 */
public class WordPlanAdapter extends TextListAdapter<WordGroupInfo> {

	public WordPlanAdapter(Context context, List<WordGroupInfo> data) {
		super(context, data);
	}

	@Override
	CharSequence getText(int position, WordGroupInfo item) {
		// The key embeds the category id, which defaults to 8: category 8 reads degree_8_lastpos,
		// and a missing value (-1) flags no row.
		int lastPos = PersistentUtil.getGlobalValue("degree_" + PersistentUtil.getGlobalValue("SHAREDPREF_CATEGORY_ID", 8) + "_lastpos", -1);
		return "第" + (position + 1) + "组 " + item.count + "词" + (position == lastPos ? " (上次学到)" : "");
	}
}
