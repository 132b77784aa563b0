package com.zalnerex.binli.ui.activity.employee.contrat;

/**
 * Namespace for the contracts of the shop and group rename screen.
 */
public interface UpdateShopAndGroupNameContract {
}
