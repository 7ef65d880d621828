/*
 * An empty Fragment subclass that adds no fields or behaviour.
 */
package com.tencent.easyearn.ui.fragment;

import androidx.fragment.app.Fragment;

public class FragBase extends Fragment {
}
