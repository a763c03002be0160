/*
 * Requests the storage-write and camera runtime permissions and reports the outcome through an
 * RxJava Single. checkPermission keeps the activity, and subscribing keeps the emitter; if a
 * permission is missing the system is asked. The activity must forward the grant results to
 * onRequestPermissionsResult, which completes the stored emitter, and a new subscription replaces
 * it.
 */
package com.elterel.elterel.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public enum PermissionMan {
    Inst;

    private SingleEmitter<Integer> emitter;
    private Activity activity;

    /**
     * Lists, in order, each of the two permissions not yet granted; an empty list means both are
     * held.
     */
    private List<String> getNeedRequestPermission(){
        List<String> needRequest = new ArrayList<>();
        if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
            needRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if(ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            needRequest.add(Manifest.permission.CAMERA);

        return needRequest;
    }

    /**
     * Needs activity to have been set, which checkPermission does.
     */
    public boolean havePermission(){
        return getNeedRequestPermission().isEmpty();
    }

    public Single<Integer> checkPermission(Activity activity){
        this.activity = activity;
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Integer> emitter) throws Exception {
                PermissionMan.this.emitter = emitter;
                List<String> needRequest = getNeedRequestPermission();

                if(!needRequest.isEmpty()){
                    String[] permArray = new String[needRequest.size()];
                    needRequest.toArray(permArray);
                    // onRequestPermissionsResult does not check request code 1; it reads only the
                    // grant results.
                    ActivityCompat.requestPermissions(activity, permArray, 1);
                }else{
                    emitter.onSuccess(0);
                }
            }
        });
    }

    /**
     * Any denial errors the emitter; an empty results array counts as success.
     */
    public void onRequestPermissionsResult(int[] grantResults){
        for(int result : grantResults){
            if(result == PackageManager.PERMISSION_DENIED && emitter != null) {
                emitter.onError(new Throwable("用户未授权"));
                return;
            }
        }
        if(emitter != null)
            emitter.onSuccess(0);
    }
}
