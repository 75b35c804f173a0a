/*
 * Passes course-list HTTP results to CourseListFragmentNew.handleResult, including the failure
 * message, and toasts on failure. When the request ends it hides the placeholder and stops the
 * refresh.
 */
package com.talroza.wireless.fragments;

import com.talroza.wireless.R;
import com.talroza.wireless.utils.OnHttpLoadListener;
import com.talroza.wireless.views.EmptyLayout;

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
        fragment.showToast(R.string.txt_load_failed);
    }

    @Override
    public void onFinished()
    {
        super.onFinished();
        // When emptyLayout is null, finishRefresh is skipped as well as the hide.
        if(fragment.emptyLayout != null )
        {
            fragment.emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            fragment.finishRefresh();
        }
    }
}
