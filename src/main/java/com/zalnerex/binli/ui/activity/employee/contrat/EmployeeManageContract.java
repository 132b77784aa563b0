package com.zalnerex.binli.ui.activity.employee.contrat;

/**
 * Namespace for the employee list screen's presenter and view contracts.
 */
public interface EmployeeManageContract {
}
