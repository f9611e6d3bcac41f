// Stand-in for the take-photo library (com.utils.takephoto.RxPhotos): a popup offering the given
// choices (the first takes a photo, the second picks one from the album). The choice asks for its
// permissions, then asks Android for the image with an intent (MediaStore.ACTION_IMAGE_CAPTURE,
// whose reply carries the photo as its "data" extra, or ACTION_PICK from the image store). The
// image is cut to the PhotoBean's size, saved in its folder and handed to the listener as a Bitmap.
// A refused permission, no app answering the intent or an unreadable image ends in takeFail;
// backing out ends in takeCancel.
package com.utils.takephoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import rx.functions.Action1;

public class RxPhotos {

    private static final String TAG = "RxPhotos";
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    private final Activity mActivity;
    private String[] mTypes = new String[0];
    private String[][] mPermissions = new String[0][];
    private PhotoBean mBean;
    private TakePhotoListener mListener;

    private RxPhotos(Activity activity) {
        mActivity = activity;
    }

    public static RxPhotos getInstance(Activity activity) {
        return new RxPhotos(activity);
    }

    public RxPhotos requestType(String[] types) {
        mTypes = types;
        return this;
    }

    /** One group of permissions per choice, in the order of the choices. */
    public RxPhotos requestPermission(String[][] permissions) {
        mPermissions = permissions;
        return this;
    }

    public RxPhotos requestBean(PhotoBean bean) {
        mBean = bean;
        return this;
    }

    public RxPhotos setTakePhotoResultListener(TakePhotoListener listener) {
        mListener = listener;
        return this;
    }

    public void createPopup() {
        new AlertDialog.Builder(mActivity)
                .setItems(mTypes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        choose(which);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel();
                    }
                })
                .show();
    }

    private void choose(final int which) {
        String[] permissions = which < mPermissions.length ? mPermissions[which] : new String[0];
        RxPermissions.getInstance(mActivity).request(permissions).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    pick(which == 0);
                } else {
                    fail("没有权限，无法选择照片");
                }
            }
        });
    }

    private void pick(boolean camera) {
        Intent intent = camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        String noApp = camera ? "没有可用的相机" : "没有可用的相册";
        if (!(mActivity instanceof FragmentActivity) || intent.resolveActivity(mActivity.getPackageManager()) == null) {
            fail(noApp);
            return;
        }
        // The reply comes back to a headless fragment, as the caller does not forward it.
        ResultFragment fragment = new ResultFragment();
        fragment.mPhotos = this;
        ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG).commitNowAllowingStateLoss();
        try {
            fragment.startActivityForResult(intent, camera ? REQUEST_CAMERA : REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            fragment.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            fail(noApp);
        }
    }

    void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            cancel();
            return;
        }
        Bitmap picked = null;
        if (data != null && requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            Object photo = data.getExtras().get("data");
            if (photo instanceof Bitmap) {
                picked = (Bitmap) photo;
            }
        } else if (data != null && data.getData() != null) {
            InputStream in = null;
            try {
                in = mActivity.getContentResolver().openInputStream(data.getData());
                picked = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                Log.w(TAG, "cannot read " + data.getData(), e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        if (picked == null) {
            fail("无法读取照片");
            return;
        }
        Bitmap bm = cut(picked);
        save(bm);
        if (mListener != null) {
            mListener.takeSuccess(new PhotoResult(bm));
        }
    }

    /** Crops the middle to the bean's size, or without crop only scales down to fit it. */
    private Bitmap cut(Bitmap src) {
        if (mBean == null || mBean.width <= 0 || mBean.height <= 0) {
            return src;
        }
        float scaleX = (float) mBean.width / src.getWidth();
        float scaleY = (float) mBean.height / src.getHeight();
        float scale = mBean.crop ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        if (!mBean.crop && scale >= 1) {
            return src;
        }
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(src, w, h, true);
        if (!mBean.crop) {
            return scaled;
        }
        int cropW = Math.min(mBean.width, w);
        int cropH = Math.min(mBean.height, h);
        return Bitmap.createBitmap(scaled, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
    }

    private void save(Bitmap bm) {
        if (mBean == null || mBean.savePath == null) {
            return;
        }
        File dir = new File(mBean.savePath);
        dir.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, "photo_" + System.currentTimeMillis() + ".jpg"));
            bm.compress(Bitmap.CompressFormat.JPEG, mBean.compress ? 80 : 100, out);
        } catch (IOException e) {
            Log.w(TAG, "cannot save to " + dir, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void fail(String msg) {
        if (mListener != null) {
            mListener.takeFail(new PhotoResult(null), msg);
        }
    }

    private void cancel() {
        if (mListener != null) {
            mListener.takeCancel();
        }
    }

    /** Headless fragment that receives the image reply and hands it back. */
    public static class ResultFragment extends Fragment {

        RxPhotos mPhotos;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (mPhotos != null) {
                mPhotos.onResult(requestCode, resultCode, data);
            }
        }
    }
}
