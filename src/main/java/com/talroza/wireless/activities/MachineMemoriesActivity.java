package com.talroza.wireless.activities;

/**
 * 机器记忆
 */
public class MachineMemoriesActivity extends BaseActivity {
}
