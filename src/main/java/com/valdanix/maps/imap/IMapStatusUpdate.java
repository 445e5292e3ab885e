package com.valdanix.maps.imap;

/**
 * A change of the map status (centre, zoom) for one backend, applied by animateMapStatus.
 */
public interface IMapStatusUpdate {
}
