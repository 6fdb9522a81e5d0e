package com.brilario.meiji.ui.mine.dto;

/**
 * 意见反馈的请求数据
 */
public class SuggestDTO {
}
