/*
 * Lets a host activity receive the fragment that should handle the back key.
 */
package com.syveren.tframework.tinterface;

import com.syveren.tframework.fragment.BackHandledFragment;

/**
 * 由承载BackHandledFragment的Activity实现：返回键先交给当前选中的Fragment处理
 */
public interface BackHandledInterface {
    void setSelectedFragment(BackHandledFragment selectedFragment);
}
