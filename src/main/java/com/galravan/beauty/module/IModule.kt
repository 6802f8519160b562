/*
 * Base class for render modules. insertModule gives a module its filter and chain operator, and
 * setMMCVInfo is an empty hook that subclasses override to receive CV info.
 */
package com.galravan.beauty.module

import com.cm.beauty.i.FilterChainOperator
import com.galravan.camera.cv.CMCVInfo
import com.galravan.camera.mask.LightningEngineFilter

open class IModule {
    var lightningEngineFilter: LightningEngineFilter? = null
    var filterChainOperator: FilterChainOperator? = null

    open fun removeModule() {
        // Only the filter is cleared here, so filterChainOperator keeps its last value until
        // insertModule replaces it.
        lightningEngineFilter = null;
    }

    internal fun insertModule(lightningEngineFilter: LightningEngineFilter, filterChainOperator: FilterChainOperator) {
        this.lightningEngineFilter = lightningEngineFilter;
        this.filterChainOperator = filterChainOperator
    }

    open fun setMMCVInfo(cvInfo: CMCVInfo?) {

    }
}
