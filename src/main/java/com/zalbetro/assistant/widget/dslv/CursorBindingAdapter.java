/*
 * Binds one or more cursor columns to child views of each list item. Column names are resolved to
 * indices whenever a cursor is supplied or swapped, and bindView pairs columnIndices[i] with
 * toViewIds[i]. An optional ViewBinder may handle each pair first; otherwise the column's string
 * is set as text on a TextView or as a resource ID or URI on an ImageView. convertToString prefers
 * a custom converter, then a chosen column, then the base adapter's behaviour.
 */
package com.zalbetro.assistant.widget.dslv;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

/**
 * 将游标中的列值绑定到视图，特性如下：
 * <p/>
 * <ul>
 * <li>可同时转换多个列的值</li>
 * <li>从列值到视图值可以进行自定义转换</li>
 * <li>对于{@link android.widget.ImageView}，转换值为图像资源ID或URI</li>
 * <li>转换值默认为空</li>
 * <li>可以以当前适配器为基础来改变列与列索引的映射关系</li>
 * </ul>
 *
 */
public class CursorBindingAdapter extends ResourceCursorAdapter {

    private ViewBinder viewBinder;
    /**
     * Parallel to columnIndices: entry i of both arrays describes one binding, so fromColumns
     * needs at least as many names as there are view IDs.
     */
    protected int[] toViewIds;
    protected int[] columnIndices;
    String[] fromColumns;
    /**
     * The value -1 means no column is chosen for convertToString.
     */
    private int stringConversionColumn = -1;
    private ColumnStringConverter stringConverter;

    @Deprecated
    public CursorBindingAdapter(Context context, int layoutId, Cursor c, String[] from, int[] to) {
        super(context, layoutId, c);
        toViewIds = to;
        fromColumns = from;
        findColumns(c, fromColumns);
    }

    public CursorBindingAdapter(Context context, int layoutId, Cursor c, String[] from, int[] to,
                                int flags) {
        super(context, layoutId, c, flags);
        toViewIds = to;
        fromColumns = from;
        findColumns(c, fromColumns);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        final ViewBinder binder = viewBinder;
        // The loop length comes from the view IDs, so each index is also used to read the column
        // array.
        final int count = toViewIds.length;
        final int[] from = columnIndices;
        final int[] to = toViewIds;

        for (int i = 0; i < count; i++) {
            final View v = view.findViewById(to[i]);
            // IDs with no matching view in this item are skipped rather than treated as errors.
            if (v != null) {
                boolean bound = false;
                if (binder != null) {
                    // Returning true marks the view as fully handled and skips the default binding
                    // below.
                    bound = binder.setViewValue(v, cursor, from[i]);
                }
                if (!bound) {
                    String text = cursor.getString(from[i]);
                    // A SQL NULL column is shown as the empty string rather than passed on as
                    // null.
                    if (text == null) {
                        text = "";
                    }
                    if (v instanceof TextView) {
                        setViewText((TextView) v, text);
                    } else if (v instanceof ImageView) {
                        setViewImage((ImageView) v, text);
                    } else {
                        // Any view that is neither a TextView nor an ImageView stops binding with
                        // an exception, unless a ViewBinder handled it.
                        throw new IllegalStateException(v.getClass().getName() + " is not a "
                                + " view that can be bounds by this SimpleCursorAdapter");
                    }
                }
            }
        }
    }

    public ViewBinder getViewBinder() {
        return viewBinder;
    }

    public void setViewBinder(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }

    public void setViewImage(ImageView v, String value) {
        try {
            // A numeric string such as "42" is used as a drawable resource ID; any text that does
            // not parse, including "", falls through to being read as a URI.
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }

    public void setViewText(TextView v, String text) {
        v.setText(text);
    }

    public int getStringConversionColumn() {
        return stringConversionColumn;
    }

    public void setStringConversionColumn(int stringConversionColumn) {
        this.stringConversionColumn = stringConversionColumn;
    }

    public ColumnStringConverter getStringConverter() {
        return stringConverter;
    }

    public void setStringConverter(ColumnStringConverter stringConverter) {
        this.stringConverter = stringConverter;
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // For example, with no converter and stringConversionColumn 2, the text of column 2 is
        // returned; with neither set, the base CursorAdapter conversion applies.
        return stringConverter != null ? stringConverter.convertToString(cursor)
                : stringConversionColumn > -1 ? cursor.getString(stringConversionColumn)
                        : super.convertToString(cursor);
    }

    public static interface ViewBinder {
        boolean setViewValue(View view, Cursor cursor, int columnIndex);
    }

    public static interface ColumnStringConverter {
        CharSequence convertToString(Cursor cursor);
    }

    // a null cursor clears the column indices
    private void findColumns(Cursor c, String[] fromColumns) {
        if (c != null) {
            int colCount = fromColumns.length;
            // The existing index array is reused when its length already matches, avoiding a new
            // allocation on each cursor change.
            if (columnIndices == null || columnIndices.length != colCount) {
                columnIndices = new int[colCount];
            }
            for (int i = 0; i < colCount; i++) {
                // A column name missing from the cursor throws IllegalArgumentException here,
                // during construction or a cursor change, not later during binding.
                columnIndices[i] = c.getColumnIndexOrThrow(fromColumns[i]);
            }
        } else {
            columnIndices = null;
        }
    }

    @Override
    public Cursor swapCursor(Cursor c) {
        // Indices are resolved before the base swap, because the swap notifies the list and
        // rebinds must already see indices for the new cursor.
        findColumns(c, fromColumns);
        return super.swapCursor(c);
    }

    /**
     * Replaces the column names, view IDs and cursor together so the three stay consistent; the
     * base changeCursor also closes the old cursor.
     */
    public void changeCursorAndColumns(Cursor c, String[] from, int[] to) {
        fromColumns = from;
        toViewIds = to;
        findColumns(c, fromColumns);
        super.changeCursor(c);
    }
}
