package com.talroza.wireless.activities;

/**
 * 签到印章
 */
public class StampActivity extends BaseActivity {
}
