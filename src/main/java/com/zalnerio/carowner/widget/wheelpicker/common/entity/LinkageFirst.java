/*
 * First-level item whose type parameter fixes the element type of its second-level list.
 */
package com.zalnerio.carowner.widget.wheelpicker.common.entity;

import java.util.List;

public interface LinkageFirst<Snd> extends LinkageItem {

	/**
	 * 获取次级条目的数据集合
	 */
	List<Snd> getSeconds();

}
