/*
 * Mutable holder for one icon drawable resource id, which IconFolderAdapter shows as a grid item's
 * image.
 */
package com.qualerix.android.meeting.slam.widget;

public class IconData {

    private int iconresource;

    public IconData(int iconresource) {
        this.iconresource = iconresource;
    }

    public int getIconresource() {
        return iconresource;
    }

    public void setIconresource(int iconresource) {
        this.iconresource = iconresource;
    }
}
