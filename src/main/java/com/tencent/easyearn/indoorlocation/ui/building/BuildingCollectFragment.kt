/*
 * Inflates the building collection layout through the Fragment constructor and supplies the
 * navigation start arguments, which are an empty bundle.
 */
package com.tencent.easyearn.indoorlocation.ui.building

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.tencent.easyearn.indoorlocation.R

class BuildingCollectFragment : Fragment(R.layout.il_location_fragment_building) {
    companion object {
        @JvmStatic
        fun createArgsBundle(): Bundle {
            return bundleOf(

            )
        }

    }
}
