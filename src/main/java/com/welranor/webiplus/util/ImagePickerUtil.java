package com.welranor.webiplus.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.IOException;
import java.io.InputStream;

/**
 * Starts the camera or the gallery for a result, from the activity or, when given, the fragment,
 * and decodes the picture that comes back.
 */
public class ImagePickerUtil {

    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_GALLERY = 102;

    private final Activity activity;
    private final Fragment fragment;

    private ImagePickerUtil(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImagePickerUtil GetInstance(Activity activity, Fragment fragment) {
        return new ImagePickerUtil(activity, fragment);
    }

    public void takePicture() {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_GALLERY);
    }

    private void start(Intent intent, int requestCode) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The camera hands back its picture in the "data" extra, the gallery a content URI to decode.
     * Returns null for another request, a failed result or no readable image.
     */
    public Bitmap onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) return null;
        if (requestCode == REQUEST_CAMERA) {
            Bundle extras = data.getExtras();
            return extras == null ? null : (Bitmap) extras.get("data");
        }
        if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            try {
                InputStream in = activity.getContentResolver().openInputStream(data.getData());
                try {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
