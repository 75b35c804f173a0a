package com.talroza.wireless.activities;

/**
 * 使用指南
 */
public class InstructionActivity extends BaseActivity {
}
