/*
 * Wraps a list of DownloadFileInfo in a Serializable object. The list starts empty rather than
 * null, and Java serialization succeeds only if every element is serializable.
 */
package com.wf.dance.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;

public class SerializableListData implements Serializable {
	List<DownloadFileInfo> mList = new ArrayList<>();

	public List<DownloadFileInfo> getList() {
		return mList;
	}

	public void setList(List<DownloadFileInfo> list) {
		this.mList = list;
	}
}
