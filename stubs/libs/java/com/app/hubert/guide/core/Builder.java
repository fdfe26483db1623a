// Stand-in for NewbieGuide (com.app.hubert.guide) core.Builder: shows its pages one after another as a
// dimmed layer over the activity's decor view, with each highlighted view cut out and the page's layout
// on top; a tap moves to the next page. Shown once per label (remembered in SharedPreferences) unless alwaysShow.
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

import java.util.ArrayList;
import java.util.List;

public class Builder {
    private final Activity activity;
    private final List<GuidePage> pages = new ArrayList<>();
    private String label;
    private boolean alwaysShow;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        pages.add(page);
        return this;
    }

    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        if (pages.isEmpty() || (!alwaysShow && prefs.getBoolean(String.valueOf(label), false))) return;
        prefs.edit().putBoolean(String.valueOf(label), true).apply();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(new Layer(activity, decor, 0), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private final class Layer extends FrameLayout {
        private final GuidePage page;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Layer(Activity activity, final ViewGroup decor, final int index) {
            super(activity);
            page = pages.get(index);
            setWillNotDraw(false);
            paint.setColor(0xB3000000);
            if (page.layoutRes != 0) addView(LayoutInflater.from(activity).inflate(page.layoutRes, this, false));
            setOnClickListener(v -> {
                decor.removeView(this);
                if (index + 1 < pages.size()) decor.addView(new Layer(activity, decor, index + 1),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path holes = new Path();
            int[] self = new int[2];
            int[] at = new int[2];
            getLocationInWindow(self);
            float round = 8 * getResources().getDisplayMetrics().density;
            for (int i = 0; i < page.views.size(); i++) {
                View view = page.views.get(i);
                if (view == null) continue;
                view.getLocationInWindow(at);
                RectF r = new RectF(at[0] - self[0], at[1] - self[1], at[0] - self[0] + view.getWidth(), at[1] - self[1] + view.getHeight());
                HighLight.Shape shape = page.shapes.get(i);
                if (shape == HighLight.Shape.CIRCLE) holes.addCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, Path.Direction.CW);
                else if (shape == HighLight.Shape.OVAL) holes.addOval(r, Path.Direction.CW);
                else if (shape == HighLight.Shape.ROUND_RECTANGLE) holes.addRoundRect(r, round, round, Path.Direction.CW);
                else holes.addRect(r, Path.Direction.CW);
            }
            holes.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.drawPath(holes, paint);
        }
    }
}
