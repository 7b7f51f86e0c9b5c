package com.baidu.shucheng91.upload;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.netprotocol.netreader.BDWXResponse;
import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.manager.SyncManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Sends a shelf sync to the app's server off the main thread: the records, then each book file
 * (one over the large-file size only once the user has passed the list). Each answer must be
 * {"code":0}; a toast tells the result.
 */
public class Uploader {

    public void upload(final UploadData data) {
        final int run = SyncManager.getInstance().start();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean sent = send(data, run);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // a run cancelled before its last answer came is not done
                        boolean ok = sent && SyncManager.getInstance().isRunning(run);
                        SyncManager.finishUpload(run, ok);
                        ToastUtil.show(ok ? R.string.syn_success : R.string.syn_fail);
                    }
                });
            }
        }, "sync-upload").start();
    }

    private static boolean send(UploadData data, int run) {
        if (data == null) {
            return true;
        }
        String records = data.records == null ? "" : data.records;
        if (!accepted(DataPullover.read(UrlBuilder.appendSessionId(NetParameters.getUrl("/sync/records")), records.getBytes(StandardCharsets.UTF_8)))) {
            return false;
        }
        // the records are the first of the steps, each file one more
        int steps = data.files.size() + 1;
        int done = 1;
        SyncManager.setProgress(100 * done / steps);
        SyncManager.getLargeFiles().clear();
        for (String path : data.files) {
            // a cancelled sync (SyncManager.cancelSync) sends no further file and is not done
            if (!SyncManager.getInstance().isRunning(run)) {
                return false;
            }
            File file = new File(path);
            if (file.length() > SyncManager.LARGE_FILE_SIZE && !SyncManager.isListChecked()) {
                SyncManager.getLargeFiles().add(file);
                continue;
            }
            try {
                byte[] body = Files.readAllBytes(file.toPath());
                if (!accepted(DataPullover.read(UrlBuilder.appendSessionId(NetParameters.getUrl("/sync/file?name=" + Uri.encode(file.getName()))), body))) {
                    return false;
                }
                SyncManager.setProgress(100 * ++done / steps);
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    private static boolean accepted(byte[] answer) {
        return answer != null && new BDWXResponse(answer).getCode() == 0;
    }
}
