/*
 * Supplies the floating view that DragSortListView drags, by taking a bitmap snapshot of the
 * touched list item and showing it in a reused ImageView sized like that item. The snapshot bitmap
 * is held from createFloatView until onDestroyFloatView recycles it, so each destroy must follow a
 * create that returned a view.
 */
package com.zalbetro.assistant.widget.dslv;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

public class ListFloatViewManager implements DragSortListView.FloatViewManager {

    private Bitmap floatBitmap;
    private ListView listView;
    private ImageView floatImageView;

    /**
     * Shown behind the snapshot; defaults to black and can be changed with
     * setFloatBackgroundColor.
     */
    private int floatBackgroundColor = Color.BLACK;

    public ListFloatViewManager(ListView lv) {
        listView = lv;
    }

    public void setFloatBackgroundColor(int color) {
        floatBackgroundColor = color;
    }

    /**
     * 创建悬浮的项目
     */
    @Override
    public View createFloatView(int position) {
        View v = null;
        // Maps the adapter position to a visible child index: for position 5, one header and first
        // visible position 3, this gives child 3. An item that is off screen yields null and no
        // float view.
        View item =
                listView.getChildAt(position + listView.getHeaderViewsCount()
                        - listView.getFirstVisiblePosition());
        if (item != null) {
            // Clears the pressed state so the snapshot does not show the item's touch highlight.
            item.setPressed(false);
            item.setDrawingCacheEnabled(true);
            // Create a copy of the drawing cache so that it does not get
            // recycled by the framework
            Bitmap bitmap = Bitmap.createBitmap(item.getDrawingCache());
            item.setDrawingCacheEnabled(false);

            floatBitmap = bitmap;
            if (null == floatImageView)
                floatImageView = new ImageView(listView.getContext());

            floatImageView.setBackgroundColor(floatBackgroundColor);
            floatImageView.setPadding(0, 0, 0, 0);
            floatImageView.setImageBitmap(floatBitmap);
            // The snapshot's view takes the item's exact width and height so it overlays the row
            // it replaces.
            floatImageView.setLayoutParams(new ViewGroup.LayoutParams(item.getWidth(), item.getHeight()));

            v = floatImageView;
        }
        return v;
    }

    @Override
    public void onDragFloatView(View floatView, Point position, Point touch) {
        // do nothing
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        ImageView iv = (ImageView) floatView;
        // Detaches the bitmap from the view before recycling it so the view never draws a recycled
        // bitmap; the cast assumes the view came from createFloatView.
        iv.setImageDrawable(null);
        // 回收bitmap
        floatBitmap.recycle();
        floatBitmap = null;
    }

}
