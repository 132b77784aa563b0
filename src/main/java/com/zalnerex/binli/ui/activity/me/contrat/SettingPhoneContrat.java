package com.zalnerex.binli.ui.activity.me.contrat;

/**
 * Holds no members; the contract lives in the SettingPhoneContrat$ types.
 */
public interface SettingPhoneContrat {
}
