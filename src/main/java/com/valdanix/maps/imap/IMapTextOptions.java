/*
 * Point and text a backend reads when MapControler.addText places a label.
 */
package com.valdanix.maps.imap;

import com.valdanix.maps.bean.LocationInfo;

public interface IMapTextOptions {

    void position(LocationInfo position);

    LocationInfo getPosition();

    void text(String text);
}
