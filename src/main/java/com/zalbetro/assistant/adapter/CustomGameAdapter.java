/*
 * An ArrayAdapter for the custom game list that shows each GameTab in the list item's game text
 * view.
 */
package com.zalbetro.assistant.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zalbetro.assistant.R;
import com.zalbetro.assistant.model.GameTab;

import java.util.List;

public class CustomGameAdapter extends ArrayAdapter<GameTab>
{
	private List<GameTab> games;

	public CustomGameAdapter(Context context, List<GameTab> games)
	{
		// The same list object is passed to ArrayAdapter and kept in games, so both always see the
		// same contents.
		super(context, R.layout.item_gamecustom_dslist_content, R.id.tv_gamecustom_dslv_item_game, games);
		this.games = games;
	}

	public List<GameTab> getGames()
	{
		return games;
	}

	/**
	 * Refills the shared list in place rather than replacing it, which keeps ArrayAdapter in step.
	 * The argument must be a different list from getGames(), because the shared list is cleared
	 * before copying.
	 */
	public void setGames(List<GameTab> games)
	{
		this.games.clear();
		this.games.addAll(games);
		this.notifyDataSetChanged();
	}
}
