package com.talroza.wireless.activities;

/**
 * 真题详情
 */
public class RealExamDetail extends BaseActivity {
}
