/*
 * Checks the server for a newer app version and drives the update flow. checkUpdate posts the
 * common parameters, and UpdateCallBack fills versionInfo and apkName before calling
 * showUpdateDialog. The dialog's confirm and cancel listeners are separate classes that hold this
 * checker. downloadApk saves the package under the configured download directory, and openApk
 * hands that file to the package installer.
 */
package com.cyvalor.edrive.coach.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.entity.VersionInfo;
import com.cyvalor.edrive.coach.params.ApiParams;
import com.cyvalor.edrive.coach.view.MyDownloadDialog;
import com.cyvalor.edrive.coach.view.MyVersionUpdateDialog;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 版本更新
 */
public class UpdateChecker {

    /**
     * Set by UpdateCallBack before the dialog is shown; downloadApk and openApk both depend on it.
     */
    String apkName; //文件名
    Activity activity;
    String logTag="EDriveCoach";
    private String downloadDir;
    VersionInfo versionInfo;
    MyVersionUpdateDialog updateDialog;
    MyDownloadDialog downloadDialog;
    HttpHandler<File> downloadHandler;
    boolean showToast;//是否Toast提示，如果暂无新版本，true弹出Toast提示

    public UpdateChecker(Activity _activity,boolean _showToast){
        activity=_activity;
        showToast=_showToast;
        // downloadApk joins this directory and apkName by plain concatenation while openApk uses
        // new File(dir, name), so the resource value needs a trailing separator for both to point
        // at the same file.
        downloadDir=activity.getString(R.string.download_DIR);
    }


    /**
     * Field initializers run before the constructor body, so these listeners receive the checker
     * before activity, showToast and downloadDir are set.
     */
    private View.OnClickListener updateClickListener=new UpdateConfirmListener(this);

    View.OnClickListener dismissListener=new UpdateCancelListener(this);

    final void downloadApk(String url){
        Log.i(logTag,"版本更新地址>> "+url);
        String target=downloadDir+apkName;
        HttpUtils downloadUtil=new HttpUtils();
        // The returned handler is kept in downloadHandler, the only reference to the running
        // download.
        downloadHandler=downloadUtil.download(url,target, new DownloadCallback(this));
    }

    final void openApk(){
        File file=new File(downloadDir,apkName);
        // Does nothing when the downloaded file is missing.
        if(!file.exists()){
        }else{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // NEW_TASK lets the installer start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    /*
    检测是否有最新版本
     */
    public void checkUpdate(){
        List<NameValuePair> params= ApiParams.basicParams();
        RequestSender sender=new RequestSender(params);
        String url= "http://www.drive-service.example/api/app_base/AppSystemUpdate.html?token=";
        sender.post(url,new UpdateCallBack(this));
    }

    public void showUpdateDialog(){
        // Skips the dialog while the activity is finishing, so no dialog is attached to a closing
        // window.
        if(!activity.isFinishing()){
            // Passes the force-update flag and the update notes to the dialog along with the
            // confirm listener.
            updateDialog=new MyVersionUpdateDialog(activity,versionInfo.getForceupdate(),versionInfo.getUpdatecontent(),updateClickListener);
            updateDialog.show();
        }
    }
}
