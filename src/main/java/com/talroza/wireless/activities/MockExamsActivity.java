package com.talroza.wireless.activities;

/**
 * 模考
 */
public class MockExamsActivity extends BaseActivity {
}
