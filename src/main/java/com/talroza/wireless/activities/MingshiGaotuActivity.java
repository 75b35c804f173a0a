package com.talroza.wireless.activities;

/**
 * 名师高徒
 */
public class MingshiGaotuActivity extends BaseActivity {
}
