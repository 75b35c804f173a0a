package com.talroza.wireless.activities;

/**
 * 学习报告
 */
public class StudyReportNew extends BaseActivity {
}
