/*
 * Reacts to playback broadcasts for the section list of CourseLiveCategoryFragmentNew. A
 * start-time change passes its list position on. Completion, pause and resume are handled only
 * while CourseDetailNew is the current activity. On completion, the saved progress of the finished
 * section is zeroed. If the group has another child, that child becomes current and a play_video
 * broadcast is sent for it; otherwise isPlaying is cleared. Pause and resume set the adapter's
 * pause state and isPlaying together.
 */
package com.talroza.wireless.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talroza.wireless.activities.CourseDetailNew;
import com.talroza.wireless.application.AppManager;
import com.talroza.wireless.beans.SectionInfo;
import com.talroza.wireless.common.utils.StringUtils;
import com.talroza.wireless.utils.PersistentUtil;

/**
 * 视频列表广播接收器
 */
class CourseLivePlaybackReceiver extends BroadcastReceiver
{
    final CourseLiveCategoryFragmentNew fragment;

    CourseLivePlaybackReceiver(CourseLiveCategoryFragmentNew fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if(intent.getAction().equals("com.talroza.liuxue.changestarttime"))
        {
            // A missing position extra defaults to 0.
            int position = intent.getIntExtra("position", 0);
            fragment.changeStartTime(position);
        }
        else if(intent.getAction().equals("com.talroza.liuxue.course_playing_complete")
                && AppManager.getAppManager().currentActivity().getClass().equals(CourseDetailNew.class))
        {
            // 删除保存的播放进度
            SectionInfo item = null;
            // A groupPosition of -1 skips both clearing and advancing, so the else branch below
            // only clears isPlaying.
            if(fragment.groupPosition != -1)
            {
                item = fragment.sectionGroups.get(fragment.groupPosition).get(fragment.childPosition);
                // The progress key joins the section id with the hash of its video string; id 42
                // gives "lastPosition_42_" followed by that hash. Writing 0 discards the saved
                // position.
                PersistentUtil.setGlobalValue("lastPosition_" + item.getId() + "_" + item.getVideo().hashCode(),
                        0);
            }
            // Advances only while a later child exists in the same group. With 5 children,
            // childPosition 3 moves to 4, while childPosition 4 takes the else branch and ends
            // playback.
            if(fragment.groupPosition != -1 && fragment.childPosition < fragment.sectionGroups.get(fragment.groupPosition).size() - 1)
            {
                fragment.childPosition++;
                item = fragment.sectionGroups.get(fragment.groupPosition).get(fragment.childPosition);
                if(item != null && !StringUtils.isEmpty(item.getVideo()))
                {
                    // 设置播放位置
                    fragment.sectionAdapter.setPlayingPosition(fragment.groupPosition, fragment.childPosition);
                    Intent i = new Intent();
                    i.setAction("com.talroza.liuxue.play_video");
                    i.putExtra("videoUrl", item.getVideo());
                    i.putExtra("videoTitle", item.getTitle());
                    i.putExtra("SectionId", item.getId());
                    i.putExtra("isForFree", item.isForFree());
                    if(fragment.groupPosition == 0)
                    {
                        i.putExtra("position", fragment.childPosition);// 播放列表中的位置
                    }
                    fragment.getActivity().sendBroadcast(i);
                }
            }
            else
            {
                // 播放完成
                fragment.isPlaying = false;
            }
        }
        else if(intent.getAction().equals("com.talroza.liuxue.course_pause")
                && AppManager.getAppManager().currentActivity().getClass().equals(CourseDetailNew.class))
        {
            fragment.sectionAdapter.setInThePause(true);
            fragment.isPlaying = false;
        }
        else if(intent.getAction().equals("com.talroza.liuxue.course_goon_play")
                && AppManager.getAppManager().currentActivity().getClass().equals(CourseDetailNew.class))
        {
            fragment.sectionAdapter.setInThePause(false);
            fragment.isPlaying = true;
        }
    }
    
}
