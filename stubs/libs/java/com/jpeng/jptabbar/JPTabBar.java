// Stand-in for JPTabBar (com.jpeng.jptabbar): a bottom tab bar whose tabs come from the activity's
// @Titles / @SeleIcons / @NorIcons fields (read by reflection), with a middle view between the two
// halves. setContainer(ViewPager) ties it to a pager: a tap on a tab turns the page and a page turn
// selects the tab; with gradient on, the icons cross-fade while the pager is dragged.
// XML attributes read by name: TabMiddleView (layout), TabSelectColor, TabNormalColor.
package com.jpeng.jptabbar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jpeng.jptabbar.anno.NorIcons;
import com.jpeng.jptabbar.anno.SeleIcons;
import com.jpeng.jptabbar.anno.Titles;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class JPTabBar extends LinearLayout {
    private final List<ImageView> normalIcons = new ArrayList<>(), selectIcons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private View middleView;
    private ViewPager pager;
    private boolean gradient;
    private int selectColor = 0xFF333333, normalColor = 0xFF999999;

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int middleRes = 0;
        // Only these three attributes take effect in this stub; the library also reads others,
        // such as TabTextSize and TabIconSize.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("TabMiddleView".equals(name)) middleRes = attrs.getAttributeResourceValue(i, 0);
            else if ("TabSelectColor".equals(name)) selectColor = color(attrs, i, selectColor);
            else if ("TabNormalColor".equals(name)) normalColor = color(attrs, i, normalColor);
        }
        Activity activity = activity(context);
        String[] names = activity == null ? null : (String[]) annotated(activity, Titles.class);
        int[] sele = activity == null ? null : (int[]) annotated(activity, SeleIcons.class);
        int[] nor = activity == null ? null : (int[]) annotated(activity, NorIcons.class);
        int count = names == null ? 0 : names.length;
        for (int i = 0; i < count; i++) {
            if (i == (count + 1) / 2) addMiddle(context, middleRes);
            addTab(context, i, names[i], sele == null ? 0 : sele[i], nor == null ? 0 : nor[i]);
        }
        if (middleView == null) addMiddle(context, middleRes);
        select(0);
    }

    private int color(AttributeSet attrs, int index, int def) {
        int res = attrs.getAttributeResourceValue(index, 0);
        if (res != 0) return getContext().getColor(res);
        try {
            return Color.parseColor(attrs.getAttributeValue(index));
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    private static Object annotated(Activity activity, Class<? extends java.lang.annotation.Annotation> annotation) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(annotation)) continue;
                try {
                    field.setAccessible(true);
                    return field.get(activity);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void addMiddle(Context context, int layoutRes) {
        if (layoutRes != 0) {
            middleView = LayoutInflater.from(context).inflate(layoutRes, this, false);
        } else {
            TextView plus = new TextView(context);
            plus.setText("+");
            plus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            plus.setGravity(Gravity.CENTER);
            middleView = plus;
        }
        addView(middleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void addTab(Context context, final int index, String title, int seleIcon, int norIcon) {
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, dp(4), 0, dp(4));
        FrameLayout icons = new FrameLayout(context);
        ImageView normal = new ImageView(context), selected = new ImageView(context);
        if (norIcon != 0) normal.setImageResource(norIcon);
        if (seleIcon != 0) selected.setImageResource(seleIcon);
        icons.addView(normal, new FrameLayout.LayoutParams(dp(24), dp(24)));
        icons.addView(selected, new FrameLayout.LayoutParams(dp(24), dp(24)));
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.addView(icons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tab.setOnClickListener(v -> {
            if (pager != null) pager.setCurrentItem(index, false);
            else select(index);
        });
        normalIcons.add(normal);
        selectIcons.add(selected);
        titles.add(text);
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private void shade(int index, float selected) {
        selectIcons.get(index).setAlpha(selected);
        normalIcons.get(index).setAlpha(1 - selected);
        titles.get(index).setTextColor(selected >= 0.5f ? selectColor : normalColor);
    }

    private void select(int index) {
        for (int i = 0; i < titles.size(); i++) shade(i, i == index ? 1 : 0);
    }

    public View getMiddleView() {
        return middleView;
    }

    public void setGradientEnable(boolean enable) {
        gradient = enable;
    }

    public void setContainer(ViewPager viewPager) {
        pager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (!gradient || position >= titles.size()) return;
                if (offset <= 0 || position + 1 >= titles.size()) {
                    select(position);
                    return;
                }
                shade(position, 1 - offset);
                shade(position + 1, offset);
            }

            @Override
            public void onPageSelected(int position) {
                if (position < titles.size()) select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }
}
