/*
 * Last level of the chain; adds nothing beyond the id and the inherited name.
 */
package com.zalnerio.carowner.widget.wheelpicker.common.entity;

public interface LinkageThird extends LinkageItem {

}
