// Stand-in for the Baidu Map SDK (not served for this machine): a place's details (never searched here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
