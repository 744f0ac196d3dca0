// Stand-in for the Baidu search SDK (not the real library): a result type the app's listener names;
// this stand-in only answers driving searches.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
