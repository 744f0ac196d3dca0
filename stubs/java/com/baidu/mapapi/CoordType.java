// Stand-in for the Baidu map SDK (not the real library): the coordinate system the app names.
package com.baidu.mapapi;

public enum CoordType {
    GCJ02
}
