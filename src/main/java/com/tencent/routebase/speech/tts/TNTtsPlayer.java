/*
 * Wraps a speech synthesizer engine behind a single shared instance. init must run first: it sets
 * a resource directory under the app's external files area, then on an I/O thread copies two asset
 * files there. After the copies, initialize hands that directory and a status listener to the
 * engine. The listener keeps isSpeaking current, and play drops any request that arrives while it
 * is set.
 */
package com.tencent.routebase.speech.tts;

import android.content.Context;
import android.util.Log;

import com.tencent.btts.Synthesizer;
import com.tencent.easyearn.common.logic.ContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TNTtsPlayer {
    private final static String TAG = TNTtsPlayer.class.getSimpleName();

    /**
     * Set and cleared only by engine status callbacks; any other status code leaves it unchanged.
     */
    private boolean isSpeaking = false;

    /**
     * Resource directory; it is null until init runs, so calling initialize before init passes
     * null to the engine.
     */
    private String path;

    public static TNTtsPlayer getInstance() {
        return Holder.instance;
    }

    public void init() {
        path = ContextHolder.getAppContext().getExternalFilesDir(null) + File.separator + "btts_resourse";
        // Copying and engine setup run in doOnNext on Schedulers.io, in that order, so the engine
        // starts only after both copies have been attempted.
        Observable.just(path)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String p) {
                        // 两个assets拷贝到外部空间
                        copyFilesFassets(ContextHolder.getAppContext(), "base.trf", p);
                        copyFilesFassets(ContextHolder.getAppContext(), "speaker.trf", p);

                        // 调用初始化引擎
                        initialize();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(String aBoolean) {

                    }
                });
    }

    public void initialize() {
        String p = path;
        Log.i(TAG, "onCreate: resource path " + p);


        int result = Synthesizer.getInstance().initialize(ContextHolder.getAppContext(), p, iListener);
        // A return of 0 counts as success; any other value is logged, and the speaker and engine
        // settings below are applied either way.
        if (0 != result) {
            Log.e(TAG, "onCreate: initialize fail ret:" + result);
        } else {
            Log.e(TAG, "onCreate: initialize success ret:" + result);
        }
        Synthesizer.getInstance().setSpeaker(3);

        Synthesizer.getInstance().setEngineCache(false);

        Synthesizer.getInstance().setCpuPeak(false);
    }

    private Synthesizer.Listener iListener = new Synthesizer.Listener() {
        @Override
        public void onSynthProgress(int progress, int allProgress, Object extraObj) {
        }

        @Override
        public void onPlayingProgress(int progress, int allProgress, Object extraObj) {

        }

        @Override
        public void onData(byte[] audioData, boolean isLastData, Object extraObj) {
        }

        @Override
        public void onStatusChanged(int status, Object extraObj) {
            if (status == 1002) {
                isSpeaking = false;
            } else if (status == 1001) {
                isSpeaking = true;
            }
        }

        @Override
        public void onError(int errorCode, Object extraObj) {

        }
    };

    /**
     * Requests made while speech is in progress are discarded, not queued; the content goes to the
     * engine with key 0 and the fixed string "MSG:".
     */
    public void play(String content, boolean isCache) {
        if (isSpeaking) {
            return;
        }

        int key = 0;
        Synthesizer.getInstance().speak(content, key, "MSG:");
    }

    public void destroy() {
        Synthesizer.getInstance().destroy();
    }

    /**
     * Copies an asset file, or an asset directory recursively, into newPath. AssetManager.list
     * returns no entries for a plain file, and that empty result selects the file branch. Any
     * exception is printed and swallowed, so callers cannot tell whether the copy worked.
     */
    public void copyFilesFassets(Context context, String oldPath, String newPath) {
        try {
            String fileNames[] = context.getAssets().list(oldPath);// 获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {// 如果是目录
                File file = new File(newPath);

                file.mkdirs();

                for (String fileName : fileNames) {
                    copyFilesFassets(context, oldPath + File.separator + fileName, newPath + File.separator + fileName);
                }
            } else {// 如果是文件
                InputStream is = context.getAssets().open(oldPath);

                File dir = new File(newPath);

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // The target is newPath joined with the asset path, so base.trf lands at
                // <path>/base.trf; an existing file is kept and never refreshed.
                final File file = new File(newPath + File.separator + oldPath);

                if (file.exists()) { // 目标文件已存在,直接跳过拷贝
                    return;
                }

                FileOutputStream fos = new FileOutputStream(file);

                // Streams the asset in 1 KB chunks until read returns -1 at its end.
                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取
                    // buffer字节
                    fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                }
                fos.flush();// 刷新缓冲区
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Class initialization of Holder creates the instance once, on the first getInstance call.
     */
    private static final class Holder {
        private static TNTtsPlayer instance = new TNTtsPlayer();
    }
}
