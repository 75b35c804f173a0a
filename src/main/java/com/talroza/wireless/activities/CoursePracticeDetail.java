package com.talroza.wireless.activities;

/**
 * 课程练习详情
 */
public class CoursePracticeDetail extends BaseActivity {
}
