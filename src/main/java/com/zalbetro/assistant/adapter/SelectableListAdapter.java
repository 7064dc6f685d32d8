/*
 * Generic single-choice list adapter. Each row shows an item's toString, and a check icon marks
 * the row whose text equals the selected string. Selection is held as text, not as a position or
 * object.
 */
package com.zalbetro.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbetro.assistant.R;

import java.util.ArrayList;
import java.util.List;

public class SelectableListAdapter<T> extends BaseAdapter
{
	private Context context;
	private List<T> items = new ArrayList<T>();
	private String selected;

	public SelectableListAdapter(Context context)
	{
		super();
		this.context = context;
	}

	/**
	 * The list is stored by reference, not copied.
	 */
	public void setItems(List<T> items)
	{
		this.items = items;
		this.notifyDataSetChanged();
	}

	public String getSelected()
	{
		return selected;
	}

	/**
	 * Does not refresh the list, so the mark moves only when rows are next drawn or the caller
	 * notifies the adapter.
	 */
	public void setSelected(String selected)
	{
		this.selected = selected;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public T getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = View.inflate(context, R.layout.item_bottom_view_content, null);
		TextView textView = (TextView) view.findViewById(R.id.tv_bottom_view_item_name);
		ImageView selectImageView = (ImageView) view.findViewById(R.id.iv_common_selected);
		textView.setText(items.get(position).toString());
		// TextUtils.equals treats null safely, so a null selection matches no row. The icon is
		// only ever made visible here, and otherwise it keeps the visibility set in the freshly
		// inflated layout.
		if (TextUtils.equals(selected, textView.getText().toString()))
		{
			selectImageView.setVisibility(View.VISIBLE);
		}
		return view;
	}

}
