package com.brilario.meiji.base.bean;

import com.brilario.meiji.net.BaseBean;

/**
 * 接口返回结构 {"code":"200","msg":"...","data":...}，与 BaseBean 相同
 */
public class BaseJsonBean<T> extends BaseBean<T> {
}
