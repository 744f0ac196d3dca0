/*
 * Second-level item whose type parameter fixes the element type of its third-level list.
 */
package com.zalnerio.carowner.widget.wheelpicker.common.entity;

import java.util.List;

public interface LinkageSecond<Trd> extends LinkageItem {

	/**
	 * 获取三级条目的数据集合
	 */
	List<Trd> getThirds();

}
