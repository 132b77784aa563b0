package com.zalnerex.binli.bean.file;

import java.util.ArrayList;

/**
 * The learning home's four sections as one row of FileAdapter1.
 */
public class FileBean {

    public ArrayList<FileHomeBean.DetailBean.TodayUpdateBean> mTodayFileDatas;
    public ArrayList<FileHomeBean.DetailBean.VidioBean> mVideoFileDatas;
    public ArrayList<FileHomeBean.DetailBean.MusicBean> mMusicFileDatas;
    public ArrayList<FileHomeBean.DetailBean.FileBean> mPdfFileDatas;
}
