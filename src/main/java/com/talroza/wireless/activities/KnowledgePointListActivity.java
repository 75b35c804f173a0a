package com.talroza.wireless.activities;

/**
 * 干货列表
 */
public class KnowledgePointListActivity extends BaseActivity {

	/** 从相册选择图片的请求码 */
	public static final int REQUEST_ALBUM = 2;
}
