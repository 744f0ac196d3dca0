package com.zalnerio.carowner.widget.wheelpicker.common.entity;

import java.io.Serializable;

/**
 * 滚轮条目接口，实现该接口可为滚轮提供条目数据<br/>
 */
public interface WheelItem extends Serializable {

	/**
	 * 获取条目名称
	 */
	String getName();

}
