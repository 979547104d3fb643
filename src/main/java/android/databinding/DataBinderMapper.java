package android.databinding;

import android.view.View;

import com.selnorel.repeat.R;
import com.selnorel.repeat.binding.ApproveVideoBinding;
import com.selnorel.repeat.binding.AudioEditBinding;
import com.selnorel.repeat.binding.CameraBinding;
import com.selnorel.repeat.binding.CustomRepeatBinding;
import com.selnorel.repeat.binding.FinalVideoBinding;
import com.selnorel.repeat.binding.InfoBinding;
import com.selnorel.repeat.binding.ItemSongViewBinding;
import com.selnorel.repeat.binding.ItemWaveformDataBinding;
import com.selnorel.repeat.binding.MainBinding;
import com.selnorel.repeat.binding.SelectSongBinding;
import com.selnorel.repeat.binding.ViewAudioEditBinding;
import com.selnorel.repeat.binding.ViewRecordButtonBinding;

/**
 * The part of data binding that its compiler would generate for this app: DataBindingUtil
 * creates one with {@code new DataBinderMapper()} and asks it for the binding class of each
 * inflated layout (it is public so that the library's classes reach it whichever class loader
 * loads them). The app holds its binding classes itself (com.selnorel.repeat.binding), so this
 * mapper is written by hand too.
 *
 * <p>Each layout's root view carries the tag {@code "layout/<name>_0"}; the binding's constructor
 * reads slot 0 from it, so a root without that tag is refused here with a message naming the
 * layout rather than failing later inside the binding.
 */
public class DataBinderMapper {

    /** Read by ViewDataBinding: at 14 or more it keeps bindings in the R.id.dataBinding tag. */
    public static final int TARGET_MIN_SDK = 21;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        final String name = view.getResources().getResourceEntryName(layoutId);
        if (getLayoutId("layout/" + name + "_0") != layoutId) {
            return null;
        }
        final Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag: the root of layout " + name
                    + " needs android:tag=\"layout/" + name + "_0\"");
        }
        if (!("layout/" + name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: "
                    + tag);
        }
        if (layoutId == R.layout.activity_main) {
            return new MainBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_select_song) {
            return new SelectSongBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.item_song_view) {
            return new ItemSongViewBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_edit_audio) {
            return new AudioEditBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.view_audio_edit) {
            return new ViewAudioEditBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.item_waveform_data) {
            return new ItemWaveformDataBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_camera) {
            return new CameraBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.view_record_button) {
            return new ViewRecordButtonBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_approve_video) {
            return new ApproveVideoBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_custom_repeat) {
            return new CustomRepeatBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_info) {
            return new InfoBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_final_video) {
            return new FinalVideoBinding(bindingComponent, view);
        }
        return null;
    }

    /**
     * For layouts whose root is a {@code <merge>}; none of this app's bound layouts is one.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        return null;
    }

    /** The layout id for a root tag {@code "layout/<name>_0"}, or 0 when it names none. */
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_select_song_0":
                return R.layout.activity_select_song;
            case "layout/item_song_view_0":
                return R.layout.item_song_view;
            case "layout/activity_edit_audio_0":
                return R.layout.activity_edit_audio;
            case "layout/view_audio_edit_0":
                return R.layout.view_audio_edit;
            case "layout/item_waveform_data_0":
                return R.layout.item_waveform_data;
            case "layout/activity_camera_0":
                return R.layout.activity_camera;
            case "layout/view_record_button_0":
                return R.layout.view_record_button;
            case "layout/activity_approve_video_0":
                return R.layout.activity_approve_video;
            case "layout/activity_custom_repeat_0":
                return R.layout.activity_custom_repeat;
            case "layout/activity_info_0":
                return R.layout.activity_info;
            case "layout/activity_final_video_0":
                return R.layout.activity_final_video;
            default:
                return 0;
        }
    }

    /**
     * The names of the binding variable ids: 0 is "everything", and 1 is the one variable every
     * binding of this app has (the activities pass it as getViewModelId()).
     */
    public String convertBrIdToString(int id) {
        switch (id) {
            case 0:
                return "_all";
            case 1:
                return "viewModel";
            default:
                return null;
        }
    }
}
