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
		Object adapter = parent.getAdapter();
		Object item = parent.getItemAtPosition(position);
		String name = item.toString();
		if (adapter == holder.getCardList()) {
			select(holder.getCardList(), holder.getTitleView(), name);
			holder.getCardDetail().setItems(((Category) item).getServices());
			select(holder.getCardDetail(), holder.getPriceView(), SERVER_HINT);
		} else if (adapter == holder.getCardDetail()) {
			select(holder.getCardDetail(), holder.getPriceView(), name);
		} else if (adapter == holder.getGoodsList()) {
			select(holder.getGoodsList(), holder.getCountView(), name);
		} else if (adapter == holder.getUserList()) {
			select(holder.getUserList(), holder.getTimeView(), name);
		}
		holder.getLoadingView().dismiss();
	}

	private static void select(SelectableListAdapter<?> adapter, TextView text, String name) {
		adapter.setSelected(name);
		text.setText(name);
	}
}
