// Stand-in for the FlowTagLayout library (not served by any registry): lets an adapter mark the
// tags that start selected.
package com.hhl.library;

public interface OnInitSelectedPosition {

    boolean isSelectedPosition(int position);
}
