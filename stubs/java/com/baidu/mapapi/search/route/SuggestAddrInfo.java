// Stand-in for the Baidu search SDK (not the real library): suggestions for an ambiguous address,
// which this stand-in never reports.
package com.baidu.mapapi.search.route;

public class SuggestAddrInfo {
}
