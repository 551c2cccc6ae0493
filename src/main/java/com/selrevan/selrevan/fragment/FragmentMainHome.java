package com.selrevan.selrevan.fragment;

import android.support.v4.app.Fragment;

/**
 * 首页。MainActivity 创建它，但不显示它。
 */
public class FragmentMainHome extends Fragment {
}
