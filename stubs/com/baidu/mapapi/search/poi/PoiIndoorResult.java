// Stand-in for the Baidu Map SDK (not served for this machine): an indoor search result (never searched here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
