/*
 * Shows image files from a directory as a horizontal thumbnail strip, with a large preview and a
 * time taken from the file name. onCreate binds the adapter to list, then getImages scans on a
 * background thread into mScanList; the SCAN_OK message copies the results into list on the main
 * thread, refreshes the strip and shows the first image, or shows a toast and closes when nothing
 * was found. Scrolling or tapping the strip calls renderImage, and mRunning keeps the scan and the
 * handler from touching the views once the activity is destroyed.
 */
package com.tencent.routebase.component.image_view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.routebase.R;
import com.tencent.routebase.storage.FileOperator;
import com.tencent.routebase.utils.TimeFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageViewActivity extends Activity {

    private ImageViewRecyclerView mRecyclerView;
    private GalleryAdapter mAdapter;
    private ImageView mImg;
    private String mImagePath = "";
    /**
     * The adapter's backing list, shared by reference; it changes only in handleMessage on the
     * main thread.
     */
    private List<File> list = new ArrayList<>();
    /**
     * Filled by the scan thread and read by the handler only after SCAN_OK.
     */
    private final List<File> mScanList = new ArrayList<>();
    private TextView mTimeStamp;
    private ProgressDialog mProgressDialog;
    private static final int SCAN_OK = 1;
    private Runnable mRunnablenew;
    private TextView noticeText;
    private ImageView closeTextBtn;
    /**
     * Checked by the scan thread before posting and by the handler before touching views.
     */
    private boolean mRunning = false;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Drops a SCAN_OK that arrives after onDestroy.
            if (!mRunning) {
                return;
            }

            switch (msg.what) {

                case SCAN_OK:
                    mProgressDialog.dismiss();
                    list.addAll(mScanList);
                    mAdapter.notifyDataSetChanged();
                    if (list != null && !list.isEmpty()) {
                        // Shows the first entry, which is first in the scan's sorted order.
                        renderImage(0);
                    }
                    // An empty scan shows the notice toast and then closes the activity.
                    if(list.size() == 0){
                        showTasst();
                    }
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_main);
        mImg = (ImageView) findViewById(R.id.id_content);
        mTimeStamp = (TextView) findViewById(R.id.tv_time);
        noticeText = (TextView) findViewById(R.id.notice);
        closeTextBtn = (ImageView) findViewById(R.id.closeTextBtn);
        mRecyclerView = (ImageViewRecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new GalleryAdapter(this, list);
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        // This is null when the extra is absent, and the scan then falls back to the DCIM
        // directory.
        mImagePath = getIntent().getStringExtra("photoFilesPath");
        // The scan starts before the listeners are set, so the strip can scroll while list is
        // still empty.
        getImages();
        mRecyclerView.setOnItemScrollChangeListener(new ImageViewRecyclerView.OnItemScrollChangeListener() {
            @Override
            public void onChange(View view, int position) {
                // Keeps renderImage from indexing an empty list before the scan has delivered.
                if(list.size() <= 0 ){
                    return;
                }
                renderImage(position);
            }
        });
        mAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                renderImage(position);
            }
        });
        closeTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Set once onCreate has wired everything; the scan thread only sends SCAN_OK while this is
        // true.
        mRunning = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears a pending SCAN_OK and the delayed finish posted by showTasst.
        mHandler.removeCallbacksAndMessages(null);
        mRunning = false;
    }

    /**
     * 在后台线程扫描目录中的图片文件
     */
    private void getImages() {
        //显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

        // The scan runs off the main thread and appends to mScanList. The results are copied into
        // the adapter's list and the adapter is notified only once, through SCAN_OK, after the scan ends.
        new Thread(mRunnablenew = new Runnable() {
            @Override
            public void run() {
                // 未指定路径时扫描应用的DCIM目录
                if (mImagePath == null || mImagePath.length() == 0) {
                    getFileDataSortList(getExternalFilesDir(Environment.DIRECTORY_DCIM).getPath());
                } else {
                    getFileDataSortList(mImagePath);
                }
                if (mRunning) {
                    mHandler.sendEmptyMessage(SCAN_OK);
                }
            }
        }).start();
    }

    /**
     * Recursive: each call lists one directory, sorts it, and descends into subdirectories in that
     * sorted order.
     */
    private void getFileDataSortList(String files) {
        List<File> fileList = FileOperator.listFiles(files);
        if (fileList.size() > 0) {
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File file, File newFile) {
                    String newName1 = file.getName();
                    String newName2 = newFile.getName();
                    // Drops everything up to and including the first underscore; with no
                    // underscore, indexOf gives -1, so +1 keeps the whole name.
                    newName1 = newName1.substring(newName1.indexOf("_") + 1);
                    newName2 = newName2.substring(newName2.indexOf("_") + 1);
                    // The arguments are reversed, so the order is descending: for a_200.jpg and
                    // b_100.jpg the keys are 200.jpg and 100.jpg, and a_200.jpg sorts first.
                    return (newName2.compareTo(newName1));
                }
            });
            // Subdirectories are scanned recursively, so mScanList collects matching files depth-first
            // in sorted order.
            for (int i = 0; i < fileList.size(); i++) {
                String fileName = fileList.get(i).getName();
                if (fileList.get(i).isDirectory()) {
                    getFileDataSortList(fileList.get(i).getAbsolutePath());
                } else if (fileName.endsWith("jpg") || fileName.endsWith("jpeg") || fileName.endsWith("png") || fileName.endsWith(".dat") || fileName.endsWith(".dat.A-encrypted")) {// 比较文件名的后缀是否是所需要的格式
                    mScanList.add(fileList.get(i));
                }
            }
        }
    }

    public void showTasst() {
        noticeText.setVisibility(View.GONE);
        closeTextBtn.setVisibility(View.GONE);
        Toast toast = Toast.makeText(this, "暂无已采集照片", Toast.LENGTH_LONG);
        try {
            // Reaches into the toast's default view to enlarge the text; any failure is caught and
            // the toast is shown at its default size.
            LinearLayout linearLayout = (LinearLayout) toast.getView();
            TextView messageTextView = (TextView) linearLayout.getChildAt(0);
            messageTextView.setTextSize(25);
        } catch (Exception e) {
            e.printStackTrace();
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 4500 - 900);
    }

    @Override
    public void finish() {
        mHandler.removeCallbacks(mRunnablenew);
        super.finish();
    }

    @Override
    protected void onPause() {
        mHandler.removeCallbacks(mRunnablenew);
        super.onPause();
    }

    private void renderImage(int pos) {
        // NativeImageLoader.aesDecryptForFile produces the bitmap for the file at pos.
        mImg.setImageBitmap(NativeImageLoader.aesDecryptForFile(list.get(pos)));
        mImg.setAdjustViewBounds(true);
        setTime(pos);
    }

    private void setTime(int pos) {
        // Any failure, such as a name that does not parse as a number, leaves the time text empty.
        try {
            String strName = list.get(pos).getName();
            mTimeStamp.setText(nameToTime(strName));
        } catch (Exception e) {
            mTimeStamp.setText("");
        }
    }

    private String nameToTime(String name) {
        // The part before the first dot is read as a long: 12345.jpg gives 12345, while IMG_1.jpg
        // throws NumberFormatException, which setTime catches.
        String[] parts = name.split("\\.");//第一个\是对\的转义
        String time = TimeFormatUtils.format("yyyy-MM-dd HH:mm:ss", Long.parseLong(parts[0]));
        return time;
    }

}
