package com.talroza.wireless.activities;

/**
 * 背单词
 */
public class WordsMemorizeNew extends BaseActivity {
}
