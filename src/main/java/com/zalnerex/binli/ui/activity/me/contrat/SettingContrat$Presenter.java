package com.zalnerex.binli.ui.activity.me.contrat;

import com.zalnerex.binli.newui.base.DBaseContract$BasePresenter;
import com.zalnerex.binli.newui.news.contrat.EmployeeRequestContract$View;

/**
 * Declares no methods of its own beyond the base presenter contract.
 */
public interface SettingContrat$Presenter
  extends DBaseContract$BasePresenter<EmployeeRequestContract$View>
{}
