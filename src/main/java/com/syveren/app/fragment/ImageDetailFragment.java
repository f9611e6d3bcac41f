/*
 * Loads one image URL with Glide into a full-page ImageView, and closes the hosting activity with
 * a custom transition when the image is tapped.
 */
package com.syveren.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syveren.app.R;

/**
 * 图片浏览（ImagePagerActivity）中的一页：全屏显示一张图片，点击图片关闭浏览
 */
public class ImageDetailFragment extends BaseShikuFragment {
    /**
     * Argument key shared by newInstance (which writes it) and onCreate (which reads it back).
     */
    private static final String ARG_URL = "url";

    private String mImageUrl;
    ImageView mImageView;

    /**
     * The URL travels through the arguments bundle so it is still there when the system recreates
     * the fragment.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public ImageDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mImageUrl stays null, and Glide is then handed a null model.
        if (getArguments() != null) {
            mImageUrl = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myView = inflater.inflate(R.layout.fg_image_detail, container, false);
        mImageView = (ImageView) myView.findViewById(R.id.iv_image);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The transition override must follow finish() so it applies to the closing
                // animation.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            }
        });
        Glide.with(this).load(mImageUrl).into(mImageView);
        return myView;
    }
}
