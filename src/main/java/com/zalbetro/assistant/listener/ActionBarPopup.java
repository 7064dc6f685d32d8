/*
 * Builds a drop-down menu of four fixed entries, each a label and an icon, and shows it under
 * whichever view it is set as click listener for. The constructor inflates the content layout,
 * fills the list through a SimpleAdapter, wraps the content in a PopupWindow, and only then
 * attaches the row listener, which uses the activity and popupWindow fields to navigate and
 * dismiss.
 */
package com.zalbetro.assistant.listener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.zalbetro.assistant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ActionBar 弹出窗口
 */
public class ActionBarPopup implements View.OnClickListener {

    /**
     * 弹出窗口
     */
    PopupWindow popupWindow;

    /**
     * ActionBar 项目列表
     */
    private ListView listView;

    /**
     * 弹出窗口内容视图
     */
    private LinearLayout contentView;

    /**
     * Host activity, used for inflation and the adapter, and by the row listener for analytics and
     * for starting MainActivity.
     */
    Activity activity;

    public ActionBarPopup(Activity activity) {
        this.activity = activity;

        // Order matters: setUp needs listView and contentView from initViews, and the PopupWindow
        // must exist before a row click can dismiss it.
        initViews();
        setUp();
        bindListeners();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        // 初始化弹出窗口内容视图
        contentView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.layout_action_bar, null);
        listView = (ListView) contentView.findViewById(R.id.lv_actionbar_list);
    }

    private void setUp() {
        initAdapter();
        initPopupWindow();
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new ActionBarItemClickListener(this));
    }

    /**
     * 初始化列表 adapter，并设置
     */
    private void initAdapter() {
        List<Map<String, Object>> items = buildItems();
        // The from-keys and to-IDs are paired by index, so the tv_actionbar_name text goes to the
        // TextView and the iv_actionbar_img resource ID goes to the ImageView.
        SimpleAdapter adapter = new SimpleAdapter(
                activity,
                items,
                R.layout.item_action_bar_content,
                new String[]{"tv_actionbar_name", "iv_actionbar_img"},
                new int[]{R.id.tv_actionbar_name, R.id.iv_actionbar_img}
        );

        listView.setAdapter(adapter);
    }

    /**
     * 初始化弹出窗口
     */
    private void initPopupWindow() {
        // 创建弹出窗口
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes focus while shown, with touches inside enabled and
        // outside-touch handling off.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);

        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 构造列表项目
     *
     * @return 项目列表
     */
    private List<Map<String, Object>> buildItems() {
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

        // Row labels double as tab keys: the row listener sends the tapped label to MainActivity.
        items.add(buildItem("首页", R.drawable.iv_main_bottom_navigation_home_normal));
        items.add(buildItem("游戏中心", R.drawable.iv_main_bottom_navigation_game_normal));
        items.add(buildItem("我的3YX", R.drawable.iv_main_bottom_navigation_personal_normal));
        items.add(buildItem("设置", R.drawable.iv_main_bottom_navigation_setting_normal));

        return items;
    }

    private Map<String, Object> buildItem(String itemName, int itemImage) {
        Map<String, Object> item = new HashMap<String, Object>();

        item.put("tv_actionbar_name", itemName);
        item.put("iv_actionbar_img", itemImage);

        return item;
    }

    @Override
    public void onClick(View v) {
        // Anchors the popup below the clicked view.
        popupWindow.showAsDropDown(v);
    }
}
