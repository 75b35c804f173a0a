package com.talroza.wireless.fragments;

import com.talroza.wireless.utils.OnHttpLoadListener;

/**
 * A failure still sends the message through processResult. onFinished resets emptyLayout to type 4
 * after every outcome.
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
        fragment.showToast(2131427626);
        fragment.processResult(msg);
    }

    @Override
    public void onFinished()
    {
        super.onFinished();
        fragment.emptyLayout.setErrorType(4);
    }
}
