/*
 * Declares an empty initData method; calling it has no effect.
 */
package com.zalnerio.carowner.module.home.impl;

public class GoodsDetailImpl {

    public void initData(){
    }

}
