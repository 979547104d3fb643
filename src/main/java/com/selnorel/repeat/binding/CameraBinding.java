/*
 * Binds the camera layout: the CameraView, a RecordButton, a sound button and two buttons that
 * forward clicks. The constructor maps six slots and creates two OnClickListener wrappers with
 * source ids 1 and 2, then calls invalidateAll. The full pass that follows in executeBindings
 * attaches the wrappers to ibSwitchCamera and ibGallery. Clicks come back through
 * _internalCallbackOnClick, which reads the view model when the click happens, so a model set
 * after the listeners were attached is still reached.
 */
package com.selnorel.repeat.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.selnorel.repeat.R;
import com.selnorel.repeat.ui.camera.CameraViewModel;
import com.selnorel.repeat.ui.custom.recordButton.RecordButton;
import com.otaliastudios.cameraview.CameraView;

/**
 * Binding for the camera layout. ibGallery and ibSwitchCamera forward clicks to the view model by
 * source id.
 */
public class CameraBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-mapped views fill slots 3 to 5. Slots 0 to 2 (llBottom, ibSwitchCamera, ibGallery)
        // have no id entry, and their tags are cleared in the constructor.
        sViewsWithIds.put(R.id.camera, 3);
        sViewsWithIds.put(R.id.recordButton, 4);
        sViewsWithIds.put(R.id.ibSound, 5);
    }

    public final CameraView camera;
    public final ImageButton ibGallery;
    public final ImageButton ibSound;
    public final ImageButton ibSwitchCamera;
    public final RecordButton recordButton;
    private final LinearLayout llBottom;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback3;
    /**
     * Bit 0x1 means the view model changed and 0x2 means a full pass. The initial -1 marks
     * everything pending.
     */
    private long mDirtyFlags = -1L;

    public CameraBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);

        // Six slots, indexes 0 to 5, matching the highest index (5) used below.
        final Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.camera = (CameraView) bindings[3];
        this.ibGallery = (ImageButton) bindings[2];
        this.ibGallery.setTag(null);
        this.ibSound = (ImageButton) bindings[5];
        this.ibSwitchCamera = (ImageButton) bindings[1];
        this.ibSwitchCamera.setTag(null);
        this.llBottom = (LinearLayout) bindings[0];
        this.llBottom.setTag(null);
        this.recordButton = (RecordButton) bindings[4];

        setRootTag(view);
        // mCallback4 carries source id 2 (gallery) and mCallback3 carries 1 (switch camera). Both
        // are assigned before invalidateAll, so the final fields are set whenever the pass runs.
        mCallback4 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    private CameraViewModel viewModel;

    public void setViewModel(CameraViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Only bit 0x1 is set. executeBindings acts on 0x2 alone, so changing the model does
            // not re-attach the listeners; it does not need to, because clicks read the field
            // directly.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Only id 1 is handled. A value that is not a CameraViewModel throws ClassCastException.
        if (1 == variableId) {
            setViewModel((CameraViewModel) variable);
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

        CameraViewModel viewModel = this.viewModel;
        // Click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            this.ibGallery.setOnClickListener(mCallback4);
            this.ibSwitchCamera.setOnClickListener(mCallback3);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {

        // Source id 1 (ibSwitchCamera) calls toggleCamera and 2 (ibGallery) calls openGallery.
        // When no view model is set the click does nothing, and unknown ids fall through the
        // switch.
        switch (sourceId) {
            case 1: {
                CameraViewModel viewModel = this.viewModel;
                boolean result = viewModel != null;
                if (result) {
                    viewModel.toggleCamera();
                }
                break;
            }
            case 2: {
                CameraViewModel viewModel = this.viewModel;
                boolean result = viewModel != null;
                if (result) {
                    viewModel.openGallery();
                }
                break;
            }
        }
    }
}
