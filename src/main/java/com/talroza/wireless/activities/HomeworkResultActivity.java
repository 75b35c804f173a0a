package com.talroza.wireless.activities;

/**
 * 作业结果
 */
public class HomeworkResultActivity extends BaseActivity {
}
