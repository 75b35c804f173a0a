/*
 * Reloads CourseHomeworkFragmentNew in response to broadcasts. A category-change action resets
 * paging and calls loadData, a practice-state update calls refreshData, and any other action is
 * ignored.
 */
package com.talroza.wireless.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CategoryChangeReceiver extends BroadcastReceiver
{

    final CourseHomeworkFragmentNew fragment;

    CategoryChangeReceiver(CourseHomeworkFragmentNew fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("com.talroza.liuxue.AbilityToGrow.categorychanged"))//科目切换
        {
            // Reset before loadData so the new category is fetched from page zero.
            fragment.pageid = 0;
            fragment.loadData();
        }
        else if(intent.getAction().equals("com.talroza.liuxue.update_practice_state"))//练习提交完成
        {
            fragment.refreshData();
        }
    }
}
