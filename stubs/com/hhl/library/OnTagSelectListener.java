// Stand-in for the FlowTagLayout library (not served by any registry): the selected tag positions.
package com.hhl.library;

import java.util.List;

public interface OnTagSelectListener {

    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
