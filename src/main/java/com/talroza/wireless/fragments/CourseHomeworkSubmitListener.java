/*
 * Handles the reply to a homework submission for CourseHomeworkFragmentNew. The raw reply is
 * logged, and only a JSON reply whose success flag is false produces a toast with its messages
 * text. A failed request shows a server-failure toast.
 */
package com.talroza.wireless.fragments;

import com.talroza.wireless.R;
import com.talroza.wireless.utils.OnHttpLoadListener;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONObject;

class CourseHomeworkSubmitListener extends OnHttpLoadListener
{
    final CourseHomeworkFragmentNew fragment;

    CourseHomeworkSubmitListener(CourseHomeworkFragmentNew fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result)
    {
        LogUtils.d(result);
        try
        {
            JSONObject json = new JSONObject(result);
            if(!json.getBoolean("success"))
            {
                fragment.showToast(json.getString("messages"));
            }
        }
        catch (Exception e)
        {
            // When the reply can't be parsed or a key is missing, the trace is only printed and
            // the user sees nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg)
    {
        fragment.showToast(R.string.txt_server_failed);
    }
}
