package com.talroza.wireless.activities;

/**
 * 单词首页
 */
public class WordHomePage extends BaseActivity {
}
