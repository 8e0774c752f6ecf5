// Stands in for SmartRefreshLayout's SpinnerStyle: how a header moves; this layout moves it with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /**
     * Only Translate is given. The library also has Scale, FixedBehind, FixedFront and
     * MatchLayout.
     */
    Translate
}
