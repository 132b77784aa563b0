/*
 * Stand-in for OkGo 3 (com.lzy.okgo.callback.FileCallback): streams the response body into
 * destFileDir/destFileName (directories are created, an older file is replaced) and delivers that File.
 */
package com.lzy.okgo.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destFileName;
        if (name == null || name.isEmpty()) {
            // Last path segment of the URL, as a fallback name.
            java.util.List<String> segments = response.request().url().pathSegments();
            name = segments.isEmpty() ? "download" : segments.get(segments.size() - 1);
        }
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create directory " + dir);
        }
        File file = new File(dir, name);
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot replace " + file);
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            response.close();
        }
        return file;
    }
}
