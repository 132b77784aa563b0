/*
 * Declares a presenter for the settings view that adds nothing to DBasePresenter.
 */
package com.zalnerex.binli.ui.activity.me.presenter;

import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.ui.activity.me.contrat.SettingContrat;

public class SettingPresenter extends DBasePresenter<SettingContrat.View> {}
