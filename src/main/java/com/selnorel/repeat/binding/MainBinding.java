/*
 * Binds the main screen, exposing sixteen views, among them a StepView, a VideoView, two
 * check-mark containers, step labels and an ad container. Five click targets each get an
 * OnClickListener with its own source id, and the first full pass, scheduled by invalidateAll at
 * the end of the constructor, attaches them. A click is routed by source id through
 * _internalCallbackOnClick to a MainViewModel method. The model is read at click time and the
 * click is skipped when no model is set. setViewModel sets bit 0x1 and requests a rebind, but
 * executeBindings acts only on bit 0x2.
 */
package com.selnorel.repeat.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.selnorel.repeat.R;
import com.selnorel.repeat.ui.main.MainViewModel;
import com.shuhart.stepview.StepView;

public class MainBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-mapped slots 6..15. Slots 0..5 have no id entry, and those are the views whose tag is
        // reset.
        sViewsWithIds.put(R.id.llContainer, 6);
        sViewsWithIds.put(R.id.stepView, 7);
        sViewsWithIds.put(R.id.flSoundCheckedContainer, 8);
        sViewsWithIds.put(R.id.ivCheckedSound, 9);
        sViewsWithIds.put(R.id.flVideoCheckedContainer, 10);
        sViewsWithIds.put(R.id.ivCheckedVideo, 11);
        sViewsWithIds.put(R.id.vvSuperPowered, 12);
        sViewsWithIds.put(R.id.firstStepLabel, 13);
        sViewsWithIds.put(R.id.secondStepLabel, 14);
        sViewsWithIds.put(R.id.adContainer, 15);
    }

    public final LinearLayout llNextStep;
    public final LinearLayout llOpenGallery;
    public final LinearLayout llRecord;
    public final FrameLayout flContainer;
    public final FrameLayout flSoundCheckedContainer;
    public final FrameLayout flVideoCheckedContainer;
    public final ImageButton ibBack;
    public final ImageButton ibSound;
    public final ImageView ivCheckedSound;
    public final ImageView ivCheckedVideo;
    public final LinearLayout llContainer;
    public final StepView stepView;
    public final VideoView vvSuperPowered;
    public final TextView firstStepLabel;
    public final TextView secondStepLabel;
    public final FrameLayout adContainer;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback8;
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback11;
    private final View.OnClickListener mCallback10;
    /**
     * Bit 0x1 means the view model changed and 0x2 means a full pass. -1 marks everything pending
     * before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public MainBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);

        // 16 slots, so indices 0..15. Adding a view means raising this count.
        final Object[] bindings = mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds);
        // The id-less slots are 0 flContainer, 1 ibSound, 2 ibBack, 3 llOpenGallery, 4 llRecord
        // and 5 llNextStep. These are the root plus the five click targets.
        this.llNextStep = (LinearLayout) bindings[5];
        this.llNextStep.setTag(null);
        this.llOpenGallery = (LinearLayout) bindings[3];
        this.llOpenGallery.setTag(null);
        this.llRecord = (LinearLayout) bindings[4];
        this.llRecord.setTag(null);
        this.flContainer = (FrameLayout) bindings[0];
        this.flContainer.setTag(null);
        this.flSoundCheckedContainer = (FrameLayout) bindings[8];
        this.flVideoCheckedContainer = (FrameLayout) bindings[10];
        this.ibBack = (ImageButton) bindings[2];
        this.ibBack.setTag(null);
        this.ibSound = (ImageButton) bindings[1];
        this.ibSound.setTag(null);
        this.ivCheckedSound = (ImageView) bindings[9];
        this.ivCheckedVideo = (ImageView) bindings[11];
        this.llContainer = (LinearLayout) bindings[6];
        this.stepView = (StepView) bindings[7];
        this.vvSuperPowered = (VideoView) bindings[12];
        this.firstStepLabel = (TextView) bindings[13];
        this.secondStepLabel = (TextView) bindings[14];
        this.adContainer = (FrameLayout) bindings[15];

        setRootTag(view);
        // The pairings are: mCallback8 with id 1 on ibSound, mCallback9 with id 2 on ibBack,
        // mCallback10 with id 3 on llOpenGallery, mCallback11 with id 4 on llRecord, and
        // mCallback12 with id 5 on llNextStep. A new button needs an unused id and a matching case
        // in the switch.
        mCallback9 = new OnClickListener(this, 2);
        mCallback8 = new OnClickListener(this, 1);
        mCallback12 = new OnClickListener(this, 5);
        mCallback11 = new OnClickListener(this, 4);
        mCallback10 = new OnClickListener(this, 3);
        invalidateAll();
    }

    private MainViewModel viewModel;

    public void setViewModel(MainViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 alone does not re-attach the listeners, which is not needed because the
            // callbacks read the current model field.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks about property id 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Only id 1 is handled. A value that is not a MainViewModel throws ClassCastException.
        if (1 == variableId) {
            setViewModel((MainViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        MainViewModel viewModel = this.viewModel;
        // Click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // For example, a tap on llRecord fires mCallback11 with source id 4, which reaches
            // onRecordClicked through the switch below.
            this.llNextStep.setOnClickListener(mCallback12);
            this.llOpenGallery.setOnClickListener(mCallback10);
            this.llRecord.setOnClickListener(mCallback11);
            this.ibBack.setOnClickListener(mCallback9);
            this.ibSound.setOnClickListener(mCallback8);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces all pending bits with 0x2, so the next pass attaches all five listeners.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {

        // Ids 1 to 5 map to sound, back, open gallery, record and next step, in that order. Any
        // other id does nothing.
        switch (sourceId) {
            case 1: {
                MainViewModel viewModel = this.viewModel;
                boolean result = viewModel != null;
                if (result) {
                    viewModel.onSoundClicked();
                }
                break;
            }
            case 2: {
                MainViewModel viewModel = this.viewModel;
                boolean result = viewModel != null;
                if (result) {
                    viewModel.onBackClicked();
                }
                break;
            }
            case 3: {
                MainViewModel viewModel = this.viewModel;
                boolean result = viewModel != null;
                if (result) {
                    viewModel.onOpenGalleryClicked();
                }
                break;
            }
            case 4: {
                MainViewModel viewModel = this.viewModel;
                boolean result = viewModel != null;
                if (result) {
                    viewModel.onRecordClicked();
                }
                break;
            }
            case 5: {
                MainViewModel viewModel = this.viewModel;
                boolean result = viewModel != null;
                if (result) {
                    viewModel.onNextStepClicked();
                }
                break;
            }
        }
    }
}
