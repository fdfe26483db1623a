// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the look of the picture picker.
package com.luck.picture.lib.style;

public class PictureSelectorUIStyle {
    /** Selected pictures show their order number instead of a tick. */
    public boolean picture_switchSelectNumberStyle;

    public static PictureSelectorUIStyle ofSelectNumberStyle() {
        PictureSelectorUIStyle style = new PictureSelectorUIStyle();
        style.picture_switchSelectNumberStyle = true;
        return style;
    }
}
