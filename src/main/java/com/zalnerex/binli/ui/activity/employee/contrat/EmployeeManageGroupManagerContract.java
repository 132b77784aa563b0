package com.zalnerex.binli.ui.activity.employee.contrat;

/**
 * Namespace for the group detail screen's presenter and view contracts.
 */
public interface EmployeeManageGroupManagerContract {
}
