/*
 * Opens the right screen for one homework item once the server replies about it. A successful
 * reply takes one of three paths. If courseHomeworkCount is present and non-empty, the result
 * screen opens. Otherwise a didStatus of 2 or 4 starts DoExerciseActivity, and any other status
 * opens WebViewActivity with the examTestUrlBefore address. A failed request shows a toast, and
 * onFinished dismisses the progress dialog.
 */
package com.talroza.wireless.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.talroza.wireless.R;
import com.talroza.wireless.activities.DoExerciseActivity;
import com.talroza.wireless.activities.HomeworkResultActivity;
import com.talroza.wireless.activities.WebViewActivity;
import com.talroza.wireless.application.AppConfig;
import com.talroza.wireless.beans.CourseHomework;
import com.talroza.wireless.common.utils.StringUtils;
import com.talroza.wireless.utils.OnHttpLoadListener;

import org.json.JSONObject;

class HomeworkEntryLoadListener extends OnHttpLoadListener
{
    final CourseHomeworkFragmentNew fragment;
    /**
     * The item the request was made for; its id and didStatus choose the screen, and the id is
     * passed along.
     */
    final CourseHomework homework;

    HomeworkEntryLoadListener(CourseHomeworkFragmentNew fragment, CourseHomework homework)
    {
        this.fragment = fragment;
        this.homework = homework;
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            JSONObject json = new JSONObject(result);
            // A reply whose success flag is false is dropped without any message.
            if(json.getBoolean("success"))
            {
                if(json.has("courseHomeworkCount") && !StringUtils.isEmpty(json.getString("courseHomeworkCount")))
                {
                    // Only this branch sets the global isCompleteAnswer flag; the other two leave
                    // it unchanged.
                    AppConfig.isCompleteAnswer = true;
                    Bundle bundle = new Bundle();
                    bundle.putString("courseHomeworkCount", json.getString("courseHomeworkCount"));
                    // Ids are sent as strings, so id 7 becomes "7".
                    bundle.putString("id", homework.getId() + "");
                    bundle.putString("examTestId", json.getJSONObject("data").getString("examTestId"));
                    bundle.putString("examTestQuestions", json.getJSONObject("data").getString("examTestQuestions"));
                    // isPiGai is added only for didStatus 4; for any other status the result
                    // screen finds no such extra.
                    if(homework.getDidStatus() == 4)//老师批改
                    {
                        bundle.putBoolean("isPiGai", true);
                    }
                    fragment.openActivity(HomeworkResultActivity.class, bundle);
                }
                else if(homework.getDidStatus() == 2 || homework.getDidStatus() == 4)
                {
                    // This branch builds an explicit Intent and calls startActivity instead of
                    // openActivity, but it carries the same id, examTestId and examTestQuestions
                    // values.
                    Intent intent = new Intent(fragment.getActivity(), DoExerciseActivity.class);
                    intent.putExtra("id", homework.getId() + "");
                    intent.putExtra("examTestId", json.getJSONObject("data").getString("examTestId"));
                    intent.putExtra("examTestQuestions", json.getJSONObject("data").getString("examTestQuestions"));
                    fragment.startActivity(intent);
                }
                else 
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", homework.getId() + "");
                    bundle.putString("URL", json.getJSONObject("data").getString("examTestUrlBefore"));
                    bundle.putString("examTestId", json.getJSONObject("data").getString("examTestId"));
                    bundle.putString("examTestQuestions", json.getJSONObject("data").getString("examTestQuestions"));
                    fragment.openActivity(WebViewActivity.class, bundle);
                    
                }
            }
            
        }
        catch (Exception e)
        {
            // Any missing key, such as an absent data object, lands here, and the tap ends with no
            // screen opened.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String msg)
    {
        fragment.showToast(R.string.txt_load_failed);
    }

    @Override
    public void onFinished()
    {
        super.onFinished();
        fragment.DismissProgressDialog();
    }
}
