// Stand-in for RelativePopupWindow (com.labo.kaji.relativepopupwindow): a PopupWindow shown at a
// vertical and a horizontal position relative to an anchor view.
package com.labo.kaji.relativepopupwindow;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class RelativePopupWindow extends PopupWindow {
    /** Vertical positions: CENTER=0, ABOVE=1, BELOW=2, ALIGN_TOP=3, ALIGN_BOTTOM=4. */
    public interface VerticalPosition {
        int CENTER = 0, ABOVE = 1, BELOW = 2, ALIGN_TOP = 3, ALIGN_BOTTOM = 4;
    }

    /** Horizontal positions: CENTER=0, LEFT=1, RIGHT=2, ALIGN_LEFT=3, ALIGN_RIGHT=4. */
    public interface HorizontalPosition {
        int CENTER = 0, LEFT = 1, RIGHT = 2, ALIGN_LEFT = 3, ALIGN_RIGHT = 4;
    }

    public RelativePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    private static int spec(int size, int screen) {
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY);
        if (size == ViewGroup.LayoutParams.WRAP_CONTENT) return View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST);
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    public void showOnAnchor(View anchor, int vertPos, int horizPos) {
        View content = getContentView();
        int screenW = anchor.getResources().getDisplayMetrics().widthPixels;
        int screenH = anchor.getResources().getDisplayMetrics().heightPixels;
        content.measure(spec(getWidth(), screenW), spec(getHeight(), screenH));
        int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
        int aw = anchor.getWidth(), ah = anchor.getHeight();
        // Offsets are from the anchor's bottom-left corner, as showAsDropDown takes them.
        int y;
        switch (vertPos) {
            case VerticalPosition.ABOVE: y = -ah - h; break;
            case VerticalPosition.ALIGN_TOP: y = -ah; break;
            case VerticalPosition.ALIGN_BOTTOM: y = -h; break;
            case VerticalPosition.CENTER: y = -ah / 2 - h / 2; break;
            default: y = 0;
        }
        int x;
        switch (horizPos) {
            case HorizontalPosition.LEFT: x = -w; break;
            case HorizontalPosition.RIGHT: x = aw; break;
            case HorizontalPosition.ALIGN_RIGHT: x = aw - w; break;
            case HorizontalPosition.CENTER: x = aw / 2 - w / 2; break;
            default: x = 0;
        }
        showAsDropDown(anchor, x, y, Gravity.NO_GRAVITY);
    }
}
