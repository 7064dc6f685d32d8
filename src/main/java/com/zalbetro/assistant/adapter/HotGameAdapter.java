/*
 * Adapter that shows hot game icons in a grid for HomeActivity, one square cell per HotGameData,
 * loading each image from its URL.
 */
package com.zalbetro.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.activity.HomeActivity;
import com.zalbetro.assistant.model.HotGameData;
import com.zalbetro.assistant.widget.SquareLayout;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门游戏适配器
 * 
 * */
public class HotGameAdapter extends BaseAdapter {

	private HomeActivity activity;
	private List<HotGameData> items = new ArrayList<HotGameData>();

	public HotGameAdapter(HomeActivity activity) {
		this.activity = activity;
	}

	public HotGameData getGameAt(int position) {
		return items.get(position);
	}

	public void setItems(List<HotGameData> items) {
		// Keeps the caller's list rather than copying it, then redraws the grid.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new cell on each call, ignoring convertView, so no recycled view carries an
		// old image.
		SquareLayout gridLayout = (SquareLayout) activity.getLayoutInflater()
				.inflate(R.layout.item_home_hotgame_grid, null);
		SmartImageView gameIcon = (SmartImageView) gridLayout.findViewById(R.id.iv_home_hot_gamegrid_pic);
		// The same loading drawable serves as both the failure and the loading image.
		gameIcon.setImageUrl(items.get(position).getUrl(),
				R.drawable.iv_home_hotgame_loading_square,
				R.drawable.iv_home_hotgame_loading_square);
		return gridLayout;
	}
}
