/*
 * Hosts the song picker by putting three injected objects together: the view model, a layout
 * manager and an adapter. After that it asks Dexter for read access to external storage and loads
 * songs only once access is granted. onCreate uses all three public fields directly, so they must
 * be injected before it runs. The view model calls back through SelectSongNavigator, and onDestroy
 * disposes the view model's subscriptions.
 */
package com.selnorel.repeat.ui.selectSong;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;

import com.selnorel.repeat.R;
import com.selnorel.repeat.binding.SelectSongBinding;
import com.selnorel.repeat.ui.base.BaseActivity;
import com.selnorel.repeat.ui.base.BaseViewModel;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

/**
 * Screen that lists audio tracks. It closes itself through closeView once a track arrives on
 * the song bus.
 */
public final class SelectSongActivity extends BaseActivity implements SelectSongNavigator, PermissionListener {
    /**
     * Public so SelectSongActivity_MembersInjector can assign it; setupRecyclerView dereferences
     * it without a null check.
     */
    public LinearLayoutManager mLinearLayoutManager;
    public SelectSongViewModel mSelectSongViewModel;
    public SongAdapter songAdapter;
    private SelectSongBinding mActivitySelectSongBinding;

    @Override
    public int getViewModelId() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_song;
    }

    public SelectSongViewModel getSelectSongViewModel() {
        return this.mSelectSongViewModel;
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public BaseViewModel createViewModel() {
        return getSelectSongViewModel();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast relies on the layout from getLayoutId binding to SelectSongBinding.
        // setupRecyclerView reads rvSongs from this field, so the field must be set before that
        // call.
        mActivitySelectSongBinding = (SelectSongBinding) getViewDataBinding();
        // Registers this screen as the navigator so that the view model's song callback can reach
        // closeView.
        this.mSelectSongViewModel.setView(this);
        setupToolbar();
        setupRecyclerView();
        // Dexter answers through the three PermissionListener methods below. loadSongs runs only
        // from onPermissionGranted, so no songs are requested unless access is granted.
        Dexter.withActivity(this).withPermission("android.permission.READ_EXTERNAL_STORAGE").withListener(this).check();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the view model's song bus subscription, which would otherwise outlive the screen.
        this.mSelectSongViewModel.getCompositeDisposable().dispose();
    }

    private final void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when no action bar is attached, so each call is checked
        // before use.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.select_music);
        }
    }

    private final void setupRecyclerView() {
        // The orientation is set on the injected manager before the manager is attached to the
        // RecyclerView.
        this.mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mActivitySelectSongBinding.rvSongs.setLayoutManager(this.mLinearLayoutManager);
        this.mActivitySelectSongBinding.rvSongs.setAdapter(this.songAdapter);
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        this.mSelectSongViewModel.loadSongs();
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        // Continues the pending request straight away without showing any explanation first; the
        // null check keeps a missing token from throwing.
        if (permissionToken != null) {
            permissionToken.continuePermissionRequest();
        }
    }
}
