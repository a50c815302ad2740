/*
 * Builds three small user dialogs from one shared instance that keeps no state of its own.
 * deleteApk asks before deleting a file. getUserUpdateNameDialog returns an unshown dialog whose
 * OK button checks the nickname and sends it in a GET request; LoginManager and the callback are
 * updated only when the server answers code 1. getChangePicPop offers camera or album and hands
 * the choice to PicPickFragment. That headless fragment launches the picker, turns its result into
 * a URI string, stores it in LoginManager and removes itself. The picture callback waits in a
 * static field between launch and result.
 */
package com.zalrezo.gundam.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.zalrezo.gundam.R;
import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.inf.IUpdateUserCallBack;
import com.zalrezo.gundam.manager.LoginManager;
import com.zalrezo.gundam.model.ResultWrapper;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.http.ActivityHttpHelper;
import com.zalrezo.gundam.utils.http.HttpConstants;
import com.zalrezo.gundam.utils.http.HttpUtil;
import com.zalrezo.util.ToastUtil;
import com.beltato.core.basecontent.http.inf.IAnalysisJson;
import com.beltato.core.basecontent.http.inf.IUIDataListener;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;

/**
 * The app's small dialogs: delete an installed APK, change the nickname (API_UPDATEUSERINFO) and
 * change the head picture (album or camera).
 */
public class DialogFatory {

    private static DialogFatory instance;

    /**
     * Creates the single instance on first use. The method is synchronized, so concurrent first
     * calls share one object.
     */
    public static synchronized DialogFatory getInstance() {
        if (instance == null) {
            instance = new DialogFatory();
        }
        return instance;
    }

    private DialogFatory() {
    }

    /**
     * After an install: offers to delete the APK file at path.
     */
    public void deleteApk(Context context, final String path, String gameName) {
        // The dialog is shown at once, and the caller gets no handle to it.
        new AlertDialog.Builder(context)
                .setTitle(R.string.delete_apk_title)
                .setMessage(context.getString(R.string.delete_apk_msg, gameName == null ? "" : gameName))
                .setPositiveButton(R.string.delete_apk_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The boolean result of delete is not checked, so a file that cannot be
                        // deleted still closes the dialog.
                        new File(path).delete();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * A dialog to enter a new nickname; OK sends it to API_UPDATEUSERINFO and, when the server
     * accepts it, stores it in LoginManager and tells the callback.
     */
    public Dialog getUserUpdateNameDialog(final Context context, final IUpdateUserCallBack callBack) {
        // The dialog is returned unshown, so the caller decides when to show it.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_user_update_name, null);
        dialog.setContentView(view);
        final EditText nameEt = (EditText) view.findViewById(R.id.update_name_et);
        // The field starts with the current nickname, so the user edits it rather than retyping
        // it.
        nameEt.setText(LoginManager.getInstance().getNickName());
        view.findViewById(R.id.update_name_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.update_name_ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed before the check, so "  " counts as empty and shows the
                // toast without sending any request.
                final String name = nameEt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToast(context, context.getString(R.string.update_name_empty));
                    return;
                }
                // The dialog stays open until the server accepts the name, so a rejected name can
                // be corrected in place.
                sendUpdateName(context, dialog, name, callBack);
            }
        });
        return dialog;
    }

    private void sendUpdateName(final Context context, final Dialog dialog, final String name,
                                final IUpdateUserCallBack callBack) {
        try {
            // The nickname is URL-encoded so spaces and non-ASCII characters survive; the user id
            // is appended unchanged. API_UPDATEUSERINFO must already end where parameters can
            // begin.
            String url = HttpConstants.API_UPDATEUSERINFO + "UserID=" + LoginManager.getInstance().getUid()
                    + "&NickName=" + URLEncoder.encode(name, "UTF-8");
            // A new helper is built on each OK press, so pressing OK twice sends two requests.
            new ActivityHttpHelper(new IUIDataListener() {
                @Override
                public void uiDataSuccess(Object obj) {
                    ResultWrapper<?> result = (ResultWrapper<?>) obj;
                    // Only code 1 counts as success, and the stored name changes only after that
                    // answer.
                    if (result != null && result.getCode() != null && result.getCode() == 1) {
                        LoginManager.getInstance().setUserName(name);
                        ToastUtil.showToast(context, context.getString(R.string.update_name_success));
                        dialog.dismiss();
                        if (callBack != null) {
                            callBack.updateUserSucceed();
                        }
                    } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                        // This runs for a non-1 code with a non-empty message. A null parse or an
                        // empty message shows nothing.
                        ToastUtil.showToast(context, result.getMsg());
                    }
                }

                @Override
                public void uiDataError(VolleyError error) {
                    // A network or server error shows a generic failure toast and leaves the
                    // dialog open.
                    ToastUtil.showToast(context, context.getString(R.string.network_connect_failure));
                }
            }, new IAnalysisJson() {
                @Override
                public Object getData(String json) {
                    return HttpUtil.dataSwitch(json);
                }
            }).sendGetRequest(context, url, MyValues.getInstance().TIME_OUT);
        } catch (Exception e) {
            // An encoding or request-building failure is only printed; the dialog stays open and
            // no toast appears.
            e.printStackTrace();
        }
    }

    /**
     * Lets the user take a photo or pick one from the album; the chosen picture becomes the head
     * picture (LoginManager) and the callback is told.
     */
    public Dialog getChangePicPop(final Context context, final IUpdateUserCallBack callBack) {
        // The item order fixes the meaning of which: 0 is camera, 1 is album.
        String[] items = new String[]{context.getString(R.string.change_pic_camera),
                context.getString(R.string.change_pic_album)};
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.change_pic_title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The fragment needs an Activity, so with any other Context the choice
                        // does nothing.
                        if (context instanceof Activity) {
                            PicPickFragment.start((Activity) context, which == 0, callBack);
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * A view-less fragment that starts the camera or the album and receives the picture.
     */
    public static class PicPickFragment extends Fragment {
        private static final String TAG = "PicPickFragment";
        private static final int REQUEST_CAMERA = 201;
        private static final int REQUEST_ALBUM = 202;
        /**
         * The callback is static because it cannot go in the fragment's Bundle. It lasts through
         * the round trip to the camera or album, and each new start overwrites it.
         */
        private static IUpdateUserCallBack sCallBack;
        private boolean mCamera;

        static void start(Activity activity, boolean camera, IUpdateUserCallBack callBack) {
            sCallBack = callBack;
            PicPickFragment fragment = new PicPickFragment();
            Bundle args = new Bundle();
            args.putBoolean("camera", camera);
            fragment.setArguments(args);
            FragmentManager fm = activity.getFragmentManager();
            // The fragment is added without a container, so it has no view.
            // commitAllowingStateLoss lets the add go through even after the Activity has saved
            // its state.
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Missing arguments mean the album is used.
            mCamera = getArguments() != null && getArguments().getBoolean("camera");
            // The picker is launched only on first creation, so a re-created fragment doesn't open
            // a second picker.
            if (savedInstanceState == null) {
                try {
                    if (mCamera) {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_ALBUM);
                    }
                } catch (Exception e) {
                    // If no app can handle the intent, the fragment removes itself at once and the
                    // callback is never told.
                    e.printStackTrace();
                    remove();
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            String path = null;
            // A cancelled or empty result leaves path null, so nothing is stored and the callback
            // isn't told.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (requestCode == REQUEST_ALBUM && data.getData() != null) {
                    // The album's content URI string is stored as the head picture, not a file
                    // path.
                    path = data.getData().toString();
                } else if (requestCode == REQUEST_CAMERA && data.getExtras() != null
                        && data.getExtras().get("data") instanceof Bitmap) {
                    // The camera intent carries no output URI, so its answer is the small Bitmap
                    // in the data extra, which is saved as a JPEG file.
                    path = savePhoto((Bitmap) data.getExtras().get("data"));
                }
            }
            if (path != null) {
                LoginManager.getInstance().setHeadImgPath(path);
                if (sCallBack != null) {
                    sCallBack.updateUserSucceed();
                }
            }
            // The callback is cleared after every result, success or not, so it isn't kept past
            // this result.
            sCallBack = null;
            remove();
        }

        private String savePhoto(Bitmap bitmap) {
            try {
                // A millisecond timestamp in the name gives each photo its own file in the cache
                // directory.
                File file = new File(BaseApplication.getInstance().getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                // The path is returned as a file URI string, the same kind of text the album path
                // stores.
                return Uri.fromFile(file).toString();
            } catch (Exception e) {
                e.printStackTrace();
                // Returning null here makes onActivityResult store nothing.
                return null;
            }
        }

        private void remove() {
            // getFragmentManager is null once the fragment is detached, and then there is nothing
            // to remove.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
