// Stands in for com.zaaach:toprightmenu's MenuItem (not served): one entry of a TopRightMenu, a
// text with an optional icon.
package com.zaaach.toprightmenu;

public class MenuItem {
    final int icon;
    final String text;

    public MenuItem(String text) {
        this(0, text);
    }

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }
}
