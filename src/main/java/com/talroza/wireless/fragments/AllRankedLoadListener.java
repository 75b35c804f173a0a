/*
 * Passes the result of an HTTP load to AllRankedFragment.handleResult. On failure it first shows a
 * server-failure toast and then passes the failure message to the same handler.
 */
package com.talroza.wireless.fragments;

import com.talroza.wireless.R;
import com.talroza.wireless.utils.OnHttpLoadListener;

class AllRankedLoadListener extends OnHttpLoadListener
{
    final AllRankedFragment fragment;

    AllRankedLoadListener(AllRankedFragment fragment)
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
        fragment.showToast(R.string.txt_server_failed);
        fragment.handleResult(msg);
    }
}
