/*
 * Package-private base that adds an id to a named wheel item; all three linkage levels extend it.
 */
package com.zalnerio.carowner.widget.wheelpicker.common.entity;

interface LinkageItem extends WheelItem {

	/**
	 * 获取条目的Id
	 */
	Object getId();

}
