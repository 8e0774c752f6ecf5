/*
 * Single no-argument callback for a successful delete of the last item.
 */
package com.jaltabex.zmvideoedit.inter;

public interface DeleteCallback {
    void onDeleteLastSuccess();
}
