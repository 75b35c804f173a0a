package com.talroza.wireless.activities;

/**
 * 做题
 */
public class DoExerciseActivity extends BaseActivity {
}
