package com.wf.dance.widget.indicator;

/**
 * Supplies one icon resource per page for an icon-based page indicator.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    int getCount();
}
