/*
 * Receives trim progress as a percent, then finish or failure.
 */
package com.jaltabex.zmvideoedit.inter;

public interface TrimCallback {
    void onTrimFinish();
    void onTrimFailure();
    void onTrimProgress(int percent);
}
