/*
 * Adapter for HomeActivity's grid of the user's games, where the last entry of the list is drawn
 * as an add button instead of a game icon. Each cell shows the entry's name and, for real games,
 * the icon URL with a thumbnail query appended.
 */
package com.zalbetro.assistant.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.activity.HomeActivity;
import com.zalbetro.assistant.model.GameTab;
import com.zalbetro.assistant.widget.SquareLayout;
import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户游戏列表Adapter
 * */
public class UserGameAdapter extends BaseAdapter {

	private HomeActivity activity;
	private List<GameTab> games = new ArrayList<GameTab>();

	public UserGameAdapter(HomeActivity activity) {
		this.activity = activity;
	}

	public GameTab getGameAt(int position) {
		return games.get(position);
	}

	public void setGames(List<GameTab> games) {
		this.games = games;
		notifyDataSetChanged();
	}

	public List<GameTab> getGames() {
		return games;
	}

	/**
	 * No extra slot is added here, so the list given to setGames must already end with the entry
	 * that serves as the add button.
	 */
	@Override
	public int getCount() {
		// 添加按钮, 这是最后一项
		return games.size();
	}

	@Override
	public Object getItem(int position) {
		return games.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameTab gameTab = games.get(position);
		SquareLayout gridLayout = (SquareLayout) activity.getLayoutInflater()
				.inflate(R.layout.item_home_usergame_grid, null);

		// Relies on the layout's first child being the image and the second being the name.
		SmartImageView gameIcon = (SmartImageView) gridLayout.getChildAt(0);
		TextView gameName = (TextView) gridLayout.getChildAt(1);
		gameName.setText(gameTab.getName());

		if (isAddButton(position)) {
			gameIcon.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.iv_home_user_game_add_normal));
		} else {
			gameIcon.setImageUrl(gameTab.getIcon() + "?imageMogr2/thumbnail/!40p",
					R.drawable.iv_home_hotgame_loading_square_half,
					R.drawable.iv_home_hotgame_loading_square_half);
		}

		return gridLayout;
	}

	private static final int TYPE_GAME = 0;
	private static final int TYPE_ADD = 1;

	private boolean isAddButton(int position) {
		// With four entries, only position 3 is the add button; with an empty list no position
		// matches.
		return position == getCount() - 1;
	}
}
