/*
 * Presenter for FileContract views, built on DBasePresenter; getFileData receives a URL and
 * returns without acting on it.
 */
package com.zalnerex.binli.ui.fragment.presenter;

import com.zalnerex.binli.newui.base.DBasePresenter;
import com.zalnerex.binli.ui.fragment.contract.FileContract;

public class FilePresenter extends DBasePresenter<FileContract.View> implements FileContract.Presenter {

    @Override
    public void getFileData(String url) {
    }
}
