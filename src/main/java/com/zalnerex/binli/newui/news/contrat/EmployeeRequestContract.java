package com.zalnerex.binli.newui.news.contrat;

/**
 * Groups the presenter and view interfaces for employee join requests.
 */
public interface EmployeeRequestContract {
}
