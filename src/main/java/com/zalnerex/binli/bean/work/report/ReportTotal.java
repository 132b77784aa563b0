package com.zalnerex.binli.bean.work.report;

/**
 * It has no members and is not Serializable, so Java serialization of it throws
 * NotSerializableException.
 */
public class ReportTotal {//零售工作总结
}
