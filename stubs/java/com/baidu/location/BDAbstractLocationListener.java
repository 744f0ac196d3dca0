// Stand-in for the Baidu location SDK (not the real library): what a location client hands its
// fixes to.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
