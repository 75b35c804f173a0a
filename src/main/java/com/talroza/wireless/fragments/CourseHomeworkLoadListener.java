/*
 * Sends the homework-list HTTP result to CourseHomeworkFragmentNew.processResult and shows a
 * load-failed toast when the request fails.
 */
package com.talroza.wireless.fragments;

import com.talroza.wireless.R;
import com.talroza.wireless.utils.OnHttpLoadListener;
import com.talroza.wireless.views.EmptyLayout;

/**
 * A failure still sends the message through processResult. onFinished hides emptyLayout after every
 * outcome.
 */
class CourseHomeworkLoadListener extends OnHttpLoadListener
{
    final CourseHomeworkFragmentNew fragment;

    CourseHomeworkLoadListener(CourseHomeworkFragmentNew fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result)
    {
        fragment.processResult(result);
    }

    @Override
    public void onFailure(String msg)
    {
        fragment.showToast(R.string.txt_load_failed);
        fragment.processResult(msg);
    }

    @Override
    public void onFinished()
    {
        super.onFinished();
        // emptyLayout is not null-checked here, unlike in CourseListLoadListener, so it must
        // already exist when the request finishes.
        fragment.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }
}
