package com.baidu.shucheng91.zone.search.view;

import com.baidu.netprotocol.NdDataConst;

/** The selector for a filter group's choice mode. */
class FilterSelectorFactory {
    static FilterSelector create(NdDataConst.SelectModel selectModel) {
        return new FilterSelector(selectModel == NdDataConst.SelectModel.RADIO);
    }
}
