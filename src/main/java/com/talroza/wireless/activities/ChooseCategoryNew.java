package com.talroza.wireless.activities;

/**
 * 选择科目
 */
public class ChooseCategoryNew extends BaseActivity {
}
