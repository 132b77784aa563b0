package com.zalnerex.binli.ui.activity.me.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BaseView;

/**
 * Adds nothing beyond the base view contract.
 */
public interface SettingContrat$View
  extends DBaseContract$BaseView
{}
