/*
 * Hooks BaseFragment2 calls: the layout id, one-time view setup, and event wiring on each
 * creation.
 */
package com.brilario.meiji.base;

import android.os.Bundle;

public interface BaseViewInterface {

    int getLayoutId();

    void initView(Bundle savedInstanceState);

    void initEvent();
}
