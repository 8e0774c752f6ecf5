/*
 * Single callback that receives the current timestamp as an int.
 */
package com.jaltabex.zmvideoedit.inter;

public interface UpdateTimeStamp {
    void onProgressUpdate(int curTimeStamp);
}
