/*
 * Declares an empty class with no fields or behaviour.
 */
package com.zalnerex.binli.bean.work.report;

public class ReportPlan {//零售工作计划表
}
