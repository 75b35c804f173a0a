package com.talroza.wireless.activities;

/**
 * 练习
 */
public class PractiseActivity extends BaseActivity {
}
