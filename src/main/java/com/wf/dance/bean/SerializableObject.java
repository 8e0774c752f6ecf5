/*
 * The raw List field is null until setListData is called, and serialization needs every element to
 * be serializable.
 */
package com.wf.dance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可序列化的实体类。
 * 目前只支持存放 LISt（{@link List}）类型的数据。
 */
public class SerializableObject implements Serializable {
	private List mListData;

	public List getListData() {
		return mListData;
	}

	public void setListData(List mListData) {
		this.mListData = mListData;
	}
}
