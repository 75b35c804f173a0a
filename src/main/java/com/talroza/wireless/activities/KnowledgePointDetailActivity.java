package com.talroza.wireless.activities;

/**
 * 干货详情
 */
public class KnowledgePointDetailActivity extends BaseActivity {
}
