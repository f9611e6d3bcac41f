/*
 * Shows a swipeable gallery of image URLs passed as a JSON string list, with a row of dots marking
 * the current page and a button that saves the current image. onCreate decodes the URLs, gives the
 * pager one detail fragment per URL, restores a saved page if there is one, builds the dot row,
 * jumps to that page and only then registers the page listener. The pagerPosition field ties these
 * parts together: the page listener updates it, the dot adapter copies it as its selection, and
 * the download handler uses it to choose the URL to fetch.
 */
package com.syveren.app.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syveren.app.R;
import com.syveren.app.adapter.home.RVDotListAdapter;
import com.syveren.app.fragment.ImageDetailFragment;
import com.syveren.tframework.fragment.BackHandledFragment;
import com.syveren.tframework.tinterface.BackHandledInterface;
import com.syveren.tframework.utils.ShareToolUtil;
import com.syveren.tframework.utils.TakePhotoDialog;
import com.syveren.tframework.view.MyProgressDialog;
import com.syveren.tframework.view.scaleview.HackyViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 图片浏览-缩放
 */
public class ImagePagerActivity extends FragmentActivity implements BackHandledInterface {
    /**
     * Intent key for the JSON array of image URL strings, parsed with Gson in onCreate.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    /**
     * Intent key for the starting page index; it defaults to 0 when absent.
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * Bundle key under which the current page survives activity recreation.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    @InjectView(R.id.pager)
    HackyViewPager mPager;
    /**
     * Parsed URL list shared by the pager adapter and the download handler; Gson yields null when
     * the extra is missing.
     */
    ArrayList<String> urls;
    @InjectView(R.id.rv_dot)
    RecyclerView rvAttention;
    /**
     * One label per URL ("0", "1", …), so the dot adapter has exactly one item per page.
     */
    private ArrayList<String> mProductList;
    private int pagerPosition;
    private RVDotListAdapter rvDotListAdapter;
    @InjectView(R.id.iv_download_pic)
    ImageView ivDownloadPic;
    ImageView mThree_dot;
    /**
     * Kept in a field so both Glide callbacks can dismiss the same dialog.
     */
    private MyProgressDialog myProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        ButterKnife.inject(this);


        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        urls = new Gson().fromJson(getIntent().getStringExtra(EXTRA_IMAGE_URLS), new TypeToken<ArrayList<String>>() {
        }.getType());

        ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        mPager.setAdapter(mAdapter);
        // Saved state overrides the intent index: if the user swiped to page 3 and the screen was
        // recreated, page 3 is restored rather than the original start.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        // initData copies pagerPosition into the dot selection, so it must run after that value is
        // settled.
        initData();
        // The listener is not yet registered, so this jump does not call onPageSelected; initData
        // has already highlighted the right dot.
        mPager.setCurrentItem(pagerPosition);
        initPage();
    }

    private void initData() {

        // For three URLs the labels are "0", "1" and "2"; with a null or empty list nothing is
        // added and no dots appear.
        mProductList = new ArrayList<>();
        try {
            if (urls != null) {
                if (urls.size() > 0) {
                    for (int i = 0; i < urls.size(); i++) {
                        mProductList.add(i + "");
                    }
                }
            }
        } catch (Exception e) {
        }
        // Horizontal layout puts the dots in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvAttention.setLayoutManager(linearLayoutManager);
        rvDotListAdapter = new RVDotListAdapter(mProductList, this);
        // Seeds the highlight with the starting page, because the initial jump does not reach the
        // listener.
        rvDotListAdapter.selectedPosition = pagerPosition;
        rvAttention.setAdapter(rvDotListAdapter);
    }

    private void initPage() {
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted dot, and the picture the download button saves, in step with
                // the swiped page.
                pagerPosition = position;
                if (rvDotListAdapter != null) {
                    rvDotListAdapter.selectedPosition = position;
                    // Redrawing every dot clears the previous highlight along with drawing the new
                    // one.
                    rvDotListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the pager's own current item, which onCreate reads back into pagerPosition.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    /**
     * Empty: fragments are not tracked here, and the back key is handled in onKeyDown.
     */
    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Requests storage write permission first; when granted, the current page's URL is loaded as a
     * bitmap through Glide and saved, and when refused, TakePhotoDialog.openSetting is called with
     * a read/write label.
     */
    @OnClick(R.id.iv_download_pic)
    public void onViewClicked() {
        RxPermissions.getInstance(ImagePagerActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    myProgressDialog = new MyProgressDialog(ImagePagerActivity.this, "下载中");
                    myProgressDialog.show();
                    //这里是下载图片，下载完成之前可以显示等待框，加载完毕后让等待框消失
                    Glide.with(ImagePagerActivity.this).load(urls.get(pagerPosition)).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // The file name is the text after the last '/', e.g. "a/b/x.png" gives
                            // "x.png"; a URL without '/' keeps its whole text, since lastIndexOf
                            // returns -1 and substring starts at 0.
                            File file = ShareToolUtil.savePicture(ImagePagerActivity.this, resource, urls.get(pagerPosition)
                                    .substring(urls.get(pagerPosition).lastIndexOf("/") + 1, urls.get(pagerPosition).length()));
                            // Guarded so a dialog that is already gone is not dismissed twice.
                            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                myProgressDialog.dismiss();
                            }
                            Toast.makeText(ImagePagerActivity.this, "图片已保存至：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            if (myProgressDialog != null && myProgressDialog.isShowing()) {
                                myProgressDialog.dismiss();
                            }
                        }
                    });
                } else {
                    TakePhotoDialog.openSetting(ImagePagerActivity.this, "读写");
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back press closes the gallery with the custom enter and exit animations; other keys get
        // the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * FragmentStatePagerAdapter keeps only fragments near the visible page and saves the state of
     * the rest, so large galleries do not keep every image fragment.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a fresh detail fragment built from its URL.
            String url = fileList.get(position);
            return ImageDetailFragment.newInstance(url);
        }

    }

}
