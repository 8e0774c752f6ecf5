/*
 * Single callback that receives two file paths when a merge completes.
 */
package com.jaltabex.zmvideoedit.inter;

public interface MergeFinish {
    void onMergeFinish(String pathTrans, String pathSave);     //trans:转码后文件路径，save:截取后文件路径
}
