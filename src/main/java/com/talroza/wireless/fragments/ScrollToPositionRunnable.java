/*
 * Measures the adapter's first item and calls scrollTo on the homework list with that width times
 * (position - 3). For example, width 200 and position 5 give 400.
 */
package com.talroza.wireless.fragments;

import android.view.View;

class ScrollToPositionRunnable implements Runnable
{
    final CourseHomeworkFragmentNew fragment;
    final int position;

    ScrollToPositionRunnable(CourseHomeworkFragmentNew fragment, int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run()
    {
        //移置最后位置
        View itemView = fragment.homeworkAdapter.getView(0, null, fragment.homeworkListView);
        itemView.measure(0, 0);
        int width = itemView.getMeasuredWidth();
        fragment.homeworkListView.scrollTo(width * (position - 3));
    }
}
