package com.jaltetec.didgah.common.ui;

import androidx.fragment.app.Fragment;

/**
 * The fragment every screen of the suite extends.
 */
public class BaseFragment extends Fragment {
}
