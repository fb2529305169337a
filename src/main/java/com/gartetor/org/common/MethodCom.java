/*
 * Enum singleton that gathers Android helpers reached through INSTANCE: it copies plain text to
 * the clipboard, re-encodes an image file as a JPEG under external storage and asks the media
 * scanner to index it, logs fixed messages for page entry, page exit, clicks and a bankruptcy
 * event, and launches another app's launcher activity. Each helper reads static state on
 * AppActivity (its clipboard manager, context or current activity), so every call depends on that
 * state being in place.
 */
package com.gartetor.org.common;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.meldevik.hunanpaohuzi.mi.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public enum MethodCom {

    /**
     * The single enum constant gives one instance per class loader, created when the enum class
     * initializes.
     */
    INSTANCE;

    /**
     * 粘贴板内容
     *
     * @param content
     */
    public void setContentClipborad(String content) {
        // setPrimaryClip replaces whatever the clipboard held, and a null
        // AppActivity.clipboardManager makes this call throw NullPointerException.
        ClipData resultdata = ClipData.newPlainText("simple text copy", content);
        AppActivity.clipboardManager.setPrimaryClip(resultdata);
    }


    public void CopyImage(String path) {
        Bitmap b = BitmapFactory.decodeFile(path);
        String SavePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + "dearxy";
        File Folder = new File(SavePath);
        // mkdir creates only this last folder level, whose parent is the external storage root.
        if (!Folder.exists())   //如果该文件夹不存在，则进行创建
        {
            Folder.mkdir();//创建文件夹
        }
        // The file name never changes, so each call overwrites the copy written by the previous
        // call.
        File file = new File(Folder, "hnphzxmshare" + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 60 on JPEG's 0 to 100 scale trades image detail for a smaller file.
            boolean result = b.compress(Bitmap.CompressFormat.JPEG, 60, out);
            out.flush();
            out.close();
            // The scan broadcast is sent whether or not compress succeeded, and result only
            // decides which log line follows.
            Uri uri = Uri.fromFile(file);
            //通知系统相册刷新
            AppActivity.getContext().sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (result) {
                Log.i("sshd", "sharee success");
            } else {
                Log.i("sshd", "sharee false");
            }

        } catch (IOException e) {
            // Only IOException is caught, for example when the file cannot be opened for writing;
            // it is printed and the caller gets no signal.
            e.printStackTrace();
        }
    }


    public void onPageStartTD(String pagename) {
        Log.i("sshd", "进入页面");
    }

    public void onPageEndTD(String pagename) {
        Log.i("sshd", "退出页面");
    }

    public void onClicklable(String pagename) {
        Log.i("sshd", "点击按钮");
    }

    public void onGoldBank(String gameName, String roomLevel, String goldCount, String gameMultiple) {
        Log.i("sshd", "破产");
        Map map = new HashMap();
        map.put("游戏名称", gameName);
        map.put("房间级别", roomLevel);
        map.put("输金币数", goldCount);
        map.put("游戏倍数", gameMultiple);
    }

    public void jumpToWX() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts the target in its own task, and RESET_TASK_IF_NEEDED brings that
            // task to its root state, as a tap on its launcher icon would.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setComponent(cmp);
            AppActivity.getCurActivity().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(AppActivity.getCurActivity(), "检查到您手机没有安装微信，请安装后使用该功能",
                    Toast.LENGTH_SHORT).show();
        }
    }

}
