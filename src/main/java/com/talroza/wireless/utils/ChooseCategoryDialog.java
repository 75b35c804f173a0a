/*
 * Lists category labels in a dialog. Picking a row passes the matching CategoryInfo to the
 * listener, and the confirm button passes its view id; both dismiss the dialog first. The listener
 * is optional and can be set after construction, because it is read only at click time.
 */
package com.talroza.wireless.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talroza.wireless.R;
import com.talroza.wireless.beans.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择科目对话框
 */
public class ChooseCategoryDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

	public interface CategoryChooseListener {
		void onChoosed(CategoryInfo info);

		void onClickBtn(int viewId);
	}

	private final List<CategoryInfo> categories;
	private CategoryChooseListener listener;

	public ChooseCategoryDialog(Context context, List<CategoryInfo> categories) {
		super(context);
		// A null list becomes an empty one, so a missing list gives an empty dialog.
		this.categories = categories == null ? new ArrayList<CategoryInfo>() : categories;
		setTitle("选择科目");
		setContentView(R.layout.dialog_choose_category);
		// Labels are added in list order, so a row position is also the index into categories.
		List<String> labels = new ArrayList<String>();
		for (CategoryInfo info : this.categories) {
			labels.add(info.getLabel());
		}
		ListView list = (ListView) findViewById(R.id.category_list);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels));
		list.setOnItemClickListener(this);
		findViewById(R.id.btn_confirm).setOnClickListener(this);
	}

	public void setCategoryChooseListener(CategoryChooseListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dismissed even when no listener is set.
		dismiss();
		if (listener != null) {
			listener.onChoosed(categories.get(position));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button is wired here, so the id passed on is that button's.
		dismiss();
		if (listener != null) {
			listener.onClickBtn(v.getId());
		}
	}
}
