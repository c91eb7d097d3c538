/*
 * Records a voice clip in pieces, up to 15 counted seconds, lets the user play it back and uploads
 * it. Each start of recording writes a new segment file and adds its path to recordPathList; a
 * pause stops that segment. A handler counts seconds while recording is on and forces a stop at
 * 15. Playback and submit join all segments into the single file at recordPath. A successful
 * upload hands the returned file name back to the caller and closes the screen. Reset and
 * onDestroy delete the segment files.
 */
package com.torravex.app.flybook.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.torravex.app.flybook.R;
import com.torravex.app.flybook.api.FlyBookApi;
import com.torravex.app.flybook.api.JsonCallback;
import com.torravex.app.flybook.api.MyResponse;
import com.torravex.app.flybook.base.BaseTitleBarActivity;
import com.torravex.app.flybook.model.EmptyModel;
import com.torravex.app.flybook.util.FileUtil;
import com.torravex.app.flybook.util.runtimepermissions.PermissionsManager;
import com.torravex.app.flybook.util.runtimepermissions.PermissionsResultAction;
import com.torravex.app.flybook.widget.RecordButtonUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AddRecordActivity extends BaseTitleBarActivity implements RecordButtonUtil.OnPlayListener {

    /**
     * recoreTime shows the final length on the completed panel; tvRecordTime shows the running
     * count and the hint text.
     */
    ImageView ivRecord;
    TextView tvDelete;
    TextView tvComplete;
    LinearLayout llRecord;
    TextView recoreTime;
    ImageView ivTestRecord;
    TextView tvClearRecord;
    TextView tvSubmit;
    TextView tvRecordTime;
    LinearLayout llComplete;
    LinearLayout activityAnswerQuestion;
    private MediaRecorder mRecorder;
    private boolean isRecording = false;
    /**
     * Becomes true on the first stopRecord and is never set back; until then the delete action is
     * ignored.
     */
    private boolean canClick = false;
    /**
     * Only names the segment files. The recorder writes AMR-NB whatever the extension; its 6-byte
     * header "#!AMR\n" is what the merge strips from every later segment.
     */
    private final String RECORD_FORMAT = ".mp3";
    /**
     * Segment paths in recording order. The merge depends on this order: it copies the first
     * segment whole and the rest without their header.
     */
    private List<String> recordPathList = new ArrayList<>();
    //录音文件合成路径
    private String recordPath;
    //录音时长
    private int recordTime = 0;
    /**
     * The last icon state given to isStartPlay; true shows the pause icon.
     */
    private boolean isPlay = true;
    private RecordButtonUtil mRecordUtil;
    /**
     * Passed as the result code to setResult when the upload succeeds.
     */
    public static final int REQUEST_CODE_RECORD = 4;

    public static void goInto(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AddRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * Splits recordTime into minutes and seconds and pads seconds below ten: 7 gives 07", 75 gives
     * 1'15" and 63 gives 1'03".
     */
    private void showRecordTime() {
        int minute = recordTime / 60;
        int second = recordTime % 60;
        String str = "";
        if (minute == 0) {
            if (second < 10) {
                str = "0" + second + "\"";
            } else {
                str = second + "\"";
            }
        } else {
            if (second < 10) {
                str = minute + "'" + "0" + second + "\"";
            } else {
                str = minute + "'" + second + "\"";
            }
        }
        tvRecordTime.setText(str);
    }

    /**
     * Same split as showRecordTime, but with the minute and second words in place of marks; used
     * for the completed panel.
     */
    private String getRecordTimeText() {
        int minute = recordTime / 60;
        int second = recordTime % 60;
        String str = "";
        if (minute == 0) {
            if (second < 10) {
                str = "0" + second + "秒";
            } else {
                str = second + "秒";
            }
        } else {
            if (second < 10) {
                str = minute + "分" + "0" + second + "秒";
            } else {
                str = minute + "分" + second + "秒";
            }
        }
        return str;
    }

    @Override
    protected void initData() {
        setTitle("录制录音");
        showLine(true);
        // The merged file always sits at the storage root as audio_record.mp3;
        // changeRecordState(false) rebuilds the same path.
        recordPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        recordPath = recordPath + "/audio_record.mp3";
        // Both permission callbacks are empty, so recording is tried even if access was denied;
        // startRecord then drops the segment that fails.
        requestPermissions();
        mRecordUtil = RecordButtonUtil.getInstance();
        // Registered here and removed in onDestroy, so play state changes reach startPlay and
        // stopPlay.
        mRecordUtil.setOnPlayListener(this);

    }

    private String TAG = getClass().getSimpleName();

    private void uploadRecordToQiniu() {
        ShowWaitDialog("上传中...");
        // Uploads the merged file; on success, the filename in the response goes back to the
        // caller under "record_name".
        FlyBookApi.uploadRecord(recordPath, new JsonCallback<MyResponse<EmptyModel>>() {
            @Override
            public void onSuccess(Response<MyResponse<EmptyModel>> response) {
                Intent data = new Intent();
                data.putExtra("record_name", response.body().data.getFilename());
                setResult(REQUEST_CODE_RECORD, data);
                finish();
            }

            @Override
            public void onFinish() {
                HideWaitDialog();
                // Forces a fresh merge before the next submit, whether the upload succeeded or
                // failed.
                needsMerge = true;
            }
        });

    }

    /**
     * With true, toggles between recording and paused. With false, stops recording, deletes all
     * segments and the merged file and resets the time.
     */
    private void changeRecordState(boolean toggle) {
        if (toggle) {
            if (isRecording) {
                stopRecord();
                ivRecord.setImageResource(R.drawable.continues);
                isRecording = false;
                showRecordTime();
            } else {
                startRecord();
                // A failed start leaves mRecorder null, so the icon, the flag and the counter stay
                // as they were.
                if (mRecorder == null)
                    return;
                ivRecord.setImageResource(R.drawable.pause);
                isRecording = true;
                // Starts the one-second chain that counts time while isRecording is true.
                scheduleTick();
            }
        } else {
            stopRecord();
            isRecording = false;
            ivRecord.setImageResource(R.drawable.continues);
            // Reset deletes the merged file and all segments and rebuilds the path, so the next
            // recording starts from zero.
            FileUtil.deleteFile(recordPath);
            needsMerge = true;
            deleteListRecord(recordPathList);
            recordPathList.clear();
            recordTime = 0;
            recordPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            recordPath = recordPath + "/audio_record.mp3";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_record_layout;
    }

    /**
     * True means the merged file must be rebuilt before upload. A merge sets it to false; the end
     * of an upload and a reset set it back.
     */
    boolean needsMerge = true;

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_record:
                // Once 15 seconds are counted, this button neither starts nor pauses.
                if (recordTime < 15) {
                    changeRecordState(true);
                }
                break;
            case R.id.tv_delete:
                // Ignored until some segment has been stopped once.
                if (!canClick) {
                    return;
                }
                llComplete.setVisibility(View.GONE);
                llRecord.setVisibility(View.VISIBLE);
                changeRecordState(false);
                break;
            case R.id.iv_test_record:
                // Playback always merges again, whatever needsMerge holds, so it includes every
                // segment recorded so far.
                mergeRecordFiles(recordPathList, recordPath);
                //设置需要播放的文件
                mRecordUtil.setAudioPath(recordPath);
                mRecordUtil.startPlay();
                // Reapplies the icon for the current isPlay; the listener callbacks switch it as
                // playback starts and stops.
                isStartPlay(isPlay);
                break;
            case R.id.tv_clear_record:
                tvRecordTime.setText("提示：最长时间15秒");
                changeRecordState(false);
                break;
            case R.id.tv_complete:
                // Ends the current segment when recording is active; a paused recording stays paused.
                if (isRecording) {
                    changeRecordState(true);
                }
                tvRecordTime.setText(getRecordTimeText());
                recoreTime.setText("录音时长为：" + getRecordTimeText());
                llComplete.setVisibility(View.VISIBLE);
                llRecord.setVisibility(View.GONE);
                break;
            case R.id.tv_submit:
                // A count of 0 or 1 second does nothing here.
                if (recordTime <= 1) {
                    return;
                }
                // Skips the merge when playback already built the file and no upload or reset has
                // happened since.
                if (needsMerge) {
                    mergeRecordFiles(recordPathList, recordPath);
                }
                uploadRecordToQiniu();
                break;
        }
    }

    @Override
    protected void initView() {

    }

    /**
     * 设置试听按钮的图标
     */
    public void isStartPlay(boolean b) {
        ivTestRecord.setImageResource(b ? R.drawable.answer_pause : R.drawable.answer_play);
        isPlay = b;
    }

    /**
     * 开始录音
     */
    private void startRecord() {
        // Segments go to the storage root, named by the current time in milliseconds.
        String storageRoot = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // The path is added before the recorder is prepared, so the catch below has to take it out
        // again on failure.
        String fileName = "/" + System.currentTimeMillis() + RECORD_FORMAT;
        String filePath = storageRoot + fileName;
        recordPathList.add(filePath);

        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // AMR-NB output; the merge relies on its fixed-length file header.
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(filePath);
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // No microphone or storage: nothing records, so the segment is dropped.
            mRecorder.release();
            mRecorder = null;
            recordPathList.remove(filePath);
        }
    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        // Set even when no recorder was running, as in the stop that a reset performs.
        canClick = true;
        // Cancels the pending tick, so a segment started within the second starts its own count.
        handler.removeCallbacksAndMessages(null);
        if (mRecorder == null)
            return;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // Nothing valid was recorded (stopped right after start): the segment file is dropped.
            FileUtil.deleteFile(recordPathList.remove(recordPathList.size() - 1));
        }
        mRecorder.release();
        mRecorder = null;
    }

    /**
     * Message 0 is sent by each tick after recordTime has been raised; the display and the
     * 15-second limit are handled here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showRecordTime();
                // Below 15 the chain goes on; at 15 the current segment is stopped.
                if (recordTime < 15) {
                    scheduleTick();
                } else {
                    // When recording is on, this takes the stop branch and updates the icon and
                    // the flag; the stopRecord after it then finds no recorder and only clears
                    // callbacks again.
                    changeRecordState(true);
                    stopRecord();
                }
            }
        }
    };

    /**
     * After one second, counts a second only if recording is still on. A pause ends the chain
     * because stopRecord cancels the pending tick.
     */
    private void scheduleTick() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isRecording) {
                    recordTime++;
                    // The display update and the limit check happen in handleMessage of the same
                    // handler.
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }
        }, 1000);
    }

    /**
     * 把list中的文件都合成一个文件
     */
    private void mergeRecordFiles(List<String> fileList, String outFilePath) {
        File outFile = new File(outFilePath);
        FileOutputStream fileOutputStream = null;
        if (!outFile.exists()) {
            try {
                outFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Opening without append truncates any earlier merge, so each call rebuilds the file
            // from the current list. If the file cannot be opened, the method returns and
            // needsMerge keeps its value.
            fileOutputStream = new FileOutputStream(outFile);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        for (int i = 0; i < fileList.size(); i++) {
            File mFile = new File(fileList.get(i));
            System.out.println("添加文件长度：" + mFile.length());

            try (FileInputStream mFileInputStream = new FileInputStream(mFile)) {
                // The whole segment is read into one buffer sized by available(); after a full
                // read, the next read returns -1 and ends the loop.
                int mReadLength = mFileInputStream.available();
                byte[] mReadByte = new byte[mReadLength];
                if (i == 0) {
                    while (mFileInputStream.read(mReadByte) != -1) {
                        fileOutputStream.write(mReadByte, 0, mReadLength);
                    }
                } else {
                    while (mFileInputStream.read(mReadByte) != -1) {
                        // Later segments skip the 6-byte header: segments of 1006, 806 and 606
                        // bytes give 1006 + 800 + 600 = 2406 bytes.
                        fileOutputStream.write(mReadByte, 6, mReadLength - 6);
                    }
                }

                fileOutputStream.flush();

                System.out.println("合成文件长度：" + outFile.length());

            } catch (Exception e) {
                // A segment that fails is skipped, and the remaining ones are still appended.
                e.printStackTrace();
            }
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached whenever the output file opened, even if some segments were skipped.
        needsMerge = false;
    }

    /**
     * 删除list中的文件
     */
    private void deleteListRecord(List<String> fileList) {
        // Only deletes the files; the caller clears the list.
        for (int i = 0; i < fileList.size(); i++) {
            File mFile = new File(fileList.get(i));
            if (mFile.exists()) {
                mFile.delete();
            }
        }
    }

    /**
     * 运行时权限相关
     */
    private void requestPermissions() {
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this,
                new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(String permission) {
                    }
                });
    }

    //项目中需要添加如下代码实现 onRequestPermissionsResult 方法
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the grant results so the manager can run the callbacks given in
        // requestPermissions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any running segment, deletes the segment files and leaves the player's listener.
        // The merged file at recordPath is left in place.
        stopRecord();
        deleteListRecord(recordPathList);
        mRecordUtil.removeOnPlayListener(this);
    }

    /**
     * Listener callback: sets the play icon and sets isPlay to false.
     */
    @Override
    public void stopPlay() {
        isStartPlay(false);
    }

    /**
     * Listener callback: sets the pause icon and sets isPlay to true.
     */
    @Override
    public void startPlay() {
        isStartPlay(true);
    }
}
