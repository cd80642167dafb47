/*
 * Serializable holder for one page of list data: its items, total count, a more-pages flag and
 * request parameters.
 */
package com.dalroro.android.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class SerialData implements Serializable {

	private static final long serialVersionUID = -9218774783783143750L;
	
	public ArrayList dataList;
	public long totalCount;
	public boolean hasNext;
	public HashMap paramsMap;

}
