/*
 * Handles taps in the bottom popup list shared by the area, server, team and deal-type choices.
 * The tapped list is identified by which holder adapter backs it. The chosen name is marked
 * selected in that adapter and written to the matching text, and the popup is closed after every
 * tap.
 */
package com.zalbetro.assistant.http.handler;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalbetro.assistant.adapter.SelectableListAdapter;
import com.zalbetro.assistant.common.OrderViewHolder;
import com.zalbetro.assistant.model.ServiceCatalog.Category;

/**
 * 底部选择列表的点击：把选中项写到对应的文字上并标为选中；换了区时服的列表换成该区的服，
 * 服回到“请选择服”。选完关闭弹窗。
 */
public class OptionItemClickListener implements AdapterView.OnItemClickListener {

	private static final String SERVER_HINT = "请选择服";

	private final OrderViewHolder holder;

	public OptionItemClickListener(OrderViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapters are compared by identity, so the holder must return the same instances that
		// back the popup list.
		Object adapter = parent.getAdapter();
		Object item = parent.getItemAtPosition(position);
		// The shown name is the item's toString, and setSelected later matches on that same name.
		String name = item.toString();
		if (adapter == holder.getAreaAdapter()) {
			select(holder.getAreaAdapter(), holder.getAreaText(), name);
			// Area items must be Category objects. Their services become the server list, so
			// picking another area never leaves servers from the previous one.
			holder.getServerAdapter().setItems(((Category) item).getServices());
			// The server text is reset to the hint, and the hint is passed to setSelected as the
			// selected name, so no server is marked.
			select(holder.getServerAdapter(), holder.getServerText(), SERVER_HINT);
		} else if (adapter == holder.getServerAdapter()) {
			select(holder.getServerAdapter(), holder.getServerText(), name);
		} else if (adapter == holder.getTeamAdapter()) {
			select(holder.getTeamAdapter(), holder.getTeamText(), name);
		} else if (adapter == holder.getDealTypeAdapter()) {
			select(holder.getDealTypeAdapter(), holder.getDealTypeText(), name);
		}
		// The popup closes even when the adapter matches none of the four lists.
		holder.getBottomPopup().dismiss();
	}

	private static void select(SelectableListAdapter<?> adapter, TextView text, String name) {
		adapter.setSelected(name);
		text.setText(name);
	}
}
