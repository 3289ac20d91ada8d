/*
 * Menu item row that shows a name and an image from a WeituoItemData in its menu_name and image
 * children.
 */
package com.evtanix.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.gpad.MinshengSecurity.R;

import unnamed.WeituoItemData;

public class ListWeituoItem extends LinearLayout {

    /**
     * bean对象里面放有名字和图文
     */
    private WeituoItemData item = null;

    public ListWeituoItem(Context context) {
        super(context);
    }

    public ListWeituoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListWeituoItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        // Applies an item only if setValue ran before inflation finished; otherwise the row stays
        // empty until setValue is called.
        if (item != null) {
            setValue(item);
        }

    }

    /**
     * A null item is ignored and the previous content stays. Otherwise the item is stored and its
     * name and image resource are written into the child views, which must already exist.
     */
    public void setValue(WeituoItemData item) {
        if (item != null) {
            this.item = item;
            // 获取菜单项item
            TextView nameTextView = (TextView) findViewById(R.id.menu_name);
            // 菜单名字
            nameTextView.setText(item.name);
            // 系统菜单的图文
            ImageView imageView = (ImageView) findViewById(R.id.image);
            // 根据id找到图文
            imageView.setImageResource(item.imageResId);
        }

    }

}
