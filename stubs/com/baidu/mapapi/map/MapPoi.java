// Stand-in for the Baidu Map SDK (not served for this machine): a labelled place of the base map.
// The placeholder map shows no base-map labels, so none is ever tapped.
package com.baidu.mapapi.map;

public final class MapPoi {
}
