// Stands in for SmartRefreshLayout's RefreshKernel: the layout as handed to a header; callers use none of it.
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, unlike the library's kernel, which lets a header move the layout and set its state.
 */
public interface RefreshKernel {
}
