/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.brilario.meiji.ui.report.bean;

public class PlanListBean {
}
