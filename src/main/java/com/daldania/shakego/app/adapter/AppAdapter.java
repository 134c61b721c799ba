/*
 * Binds a list of app maps (icon, name, package name) to rows of R.layout.appitem, each with a
 * checkbox that shows and edits a shared list of checked entries. getView fills the row's target
 * views from the map. It then marks the checkbox by matching the row's package name against the
 * checked entries and attaches an AppCheckListener, which reads mode and prefs and edits
 * checkedItems directly. updateItems swaps in new data and redraws. Mode 1 allows one checked app
 * and hides the package-name view; mode 0 allows many.
 */
package com.daldania.shakego.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.daldania.shakego.app.R;
import com.daldania.shakego.app.utils.AppListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * App适配器
 */
public final class AppAdapter extends SimpleAdapter {
    //上下文
    private Context context;
    //item layout布局
    private int layoutRes;
    //item数据的key--字符串数组
    private String[] fromKeys;
    //item layout的id
    private int[] toIds;
    //绑定ID变量.
    private SimpleAdapter.ViewBinder viewBinder;
    //列表数据
    private List items;
    //获取布局
    private LayoutInflater inflater;
    //首选项
    SharedPreferences prefs;
    //  选中的Apps
    List checkedItems;
    //1: 单选 ；0 : 多选  单选不显示包名
    int mode;
    //app 列表
    public AppAdapter (Context context, List apps, String[] from, int[] to, List checkedApps, int mode) {
        // The layout passed to super is always R.layout.appitem. from and to must list the icon,
        // name and package-name keys and views in that order, because getView reads from[2] as the
        // package name and hides to[2] in mode 1.
        super(context, apps, R.layout.appitem, from, to);
        checkedItems = checkedApps;
        // A null checked list becomes an empty one, so AppCheckListener can add to it directly.
        if (checkedItems == null) {
            checkedItems = new ArrayList();
        }
        this.context = context;
        //1: 单选 ；0 : 多选
        this.mode = mode;
        this.items = apps;
        this.layoutRes = R.layout.appitem;
        this.fromKeys = from;
        this.toIds = to;
        prefs =  context.getSharedPreferences("com.daldania.shakego.app_preferences", Context.MODE_PRIVATE);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * 更新数据源
     */
    public final void updateItems(List apps, List checkedApps){
        this.items = apps;
        // Keeps the caller's list itself, which AppCheckListener then edits. Null becomes an empty
        // list, as in the constructor.
        this.checkedItems = checkedApps == null ? new ArrayList() : checkedApps;
        //更新界面
        notifyDataSetChanged();
    }
    
    /**
     * 取列表长度
     */
    public final int getCount() {
        // The adapter can be built with a null list before any data arrives; that counts as zero
        // rows.
        return this.items == null ? 0 : this.items.size();
    }
    /**
     * 获取View
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = layoutRes;
        int[] toViewsId = toIds;
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            int viewCount = toViewsId.length;
            // One slot per target id plus a last slot for the R.id.appcheck checkbox. For example,
            // three ids give a four-slot array whose slot 3 is the checkbox. The array is stored
            // as the tag and reused whenever the row is recycled.
            View[] viewHolder = new View[(viewCount + 1)];
            for(int i = 0; i < viewCount; i ++) {
                viewHolder[ i ] = convertView.findViewById(toViewsId[ i ]);
            }
            viewHolder[ viewCount ] = convertView.findViewById(R.id.appcheck);
            convertView.setTag(viewHolder);
        }
        //单选 隐藏包名
        if (mode == 1) {
            // This runs on every call, not only on inflate, so a recycled row stays hidden too. It
            // needs to[] to hold at least three ids.
            convertView.findViewById(toViewsId[2]).setVisibility(View.GONE);
        }
        //填充数据
        if (this.items != null) {
            final Map dataSet = (Map) this.items.get(position);
            if(dataSet != null) {
                ViewBinder binder = viewBinder;
                View[] holder = (View[]) convertView.getTag();
                final String[] from = this.fromKeys;
                int count = toIds.length + 1;
                for(int i = 0; i < count; i ++) {
                    View vHolder = holder[ i ];
                    if (vHolder != null) {
                        if (vHolder instanceof CheckBox) {
                            // The row's package name comes from the third key. Each checked entry
                            // is parsed and its field 1 is compared ignoring case, so an entry
                            // stored as name|package marks this row.
                            String packageName = (String) dataSet.get(from[2]);
                            boolean isChecked = false;
                            if (this.checkedItems != null) {
                                for (int m = 0, n = this.checkedItems.size(); m < n; m++) {
                                    String info = (String) AppListUtils.parseAppInfo((String)(this.checkedItems.get(m))).get(1);
                                    if (packageName.equalsIgnoreCase(info)) {
                                        isChecked = true;
                                        break;
                                    }
                                }
                            }//checkedItems
                            if (isChecked) {
                                ((CheckBox)vHolder).setChecked(true);
                            }else{
                                ((CheckBox)vHolder).setChecked(false);
                            }
                            ((CheckBox)vHolder).setOnClickListener(new AppCheckListener(this, dataSet,from));
                            // Returns as soon as the checkbox is handled. When the checkbox sits
                            // in the last slot, every target view has been filled by then.
                            return convertView;
                        }//is check data.
                        Object data = dataSet.get(from[i]);
                        // A missing value binds as empty text.
                        String text = data == null ? "" : data.toString();
                        if(text == null) text = "";
                        boolean bound = false;
                        if (binder != null) {
                            bound = binder.setViewValue(vHolder, data, text);
                        }
                        if (!bound) {
                            // When no binder claims the view, a TextView gets the text and an
                            // ImageView gets the raw value cast to Drawable. Any other view type
                            // stops with an exception.
                            if (vHolder instanceof TextView) {
                                setViewText((TextView) vHolder, text);
                            } else if (vHolder instanceof ImageView) {
                                ((ImageView) vHolder).setImageDrawable((Drawable) data);
                            } else {
                                throw new IllegalStateException(vHolder.getClass().getName() + " is not a view that can be bounds by this SimpleAdapter");
                            }
                        }
                    }
                }//for holder.
            }
        }
        return convertView;
    }
}
