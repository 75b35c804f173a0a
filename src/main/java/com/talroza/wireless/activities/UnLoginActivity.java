package com.talroza.wireless.activities;

/**
 * 未登录
 */
public class UnLoginActivity extends BaseActivity {
}
