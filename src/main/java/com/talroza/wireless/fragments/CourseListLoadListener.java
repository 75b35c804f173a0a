package com.talroza.wireless.fragments;

import com.talroza.wireless.utils.OnHttpLoadListener;

/**
 * A failure passes msg to handleResult before the toast. onFinished skips the reset and
 * finishRefresh when emptyLayout is null.
 */
class CourseListLoadListener extends OnHttpLoadListener
{
    final CourseListFragmentNew fragment;

    CourseListLoadListener(CourseListFragmentNew fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result)
    {
        fragment.handleResult(result);
    }

    @Override
    public void onFailure(String msg)
    {
        fragment.handleResult(msg);
        fragment.showToast(2131427626);
    }

    @Override
    public void onFinished()
    {
        super.onFinished();
        if(fragment.emptyLayout != null )
        {
            fragment.emptyLayout.setErrorType(4);
            fragment.finishRefresh();
        }
    }
}
