package com.talroza.wireless.activities;

/**
 * 课程练习
 */
public class StudyExerciseActivity extends BaseActivity {
}
