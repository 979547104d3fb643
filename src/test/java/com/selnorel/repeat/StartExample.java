/*
 * Starts the app the way a launcher would, under Robolectric with native graphics on a 360 x 640
 * dp xhdpi screen, which is 720 x 1280 px at 2 px per dp. The activity is found through the
 * manifest's launch intent rather than named. Its decor view is drawn into a bitmap and saved as a
 * PNG. The main binding's step view, intro video and first banner child are then printed with
 * their visibility, size and top.
 */
package com.selnorel.repeat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selnorel.repeat.binding.MainBinding;
import com.selnorel.repeat.ui.base.BaseActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the app under Robolectric, the host: it creates the application from the manifest,
 * launches the launcher's activity, saves a picture of its screen to target/main-screen.png and
 * prints what the screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Built from the manifest's launcher entry; a package with no launcher activity gives null
        // here, and the next line fails.
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launched = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, so the views are laid out
        // before the drawing below.
        Activity activity = Robolectric.buildActivity(launched, launcher).setup().get();

        View screen = activity.getWindow().getDecorView();
        // Takes the decor view's laid-out size; a view that was never measured has width 0, and
        // createBitmap refuses that.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target folder must already exist, or FileOutputStream throws before anything is
        // written.
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // These casts hold only because the launcher activity is a BaseActivity whose layout is
        // bound to MainBinding.
        MainBinding binding = (MainBinding) ((BaseActivity<?, ?>) activity).getViewDataBinding();
        System.out.println("application: " + application.getClass().getName());
        System.out.println("activity: " + activity.getClass().getName());
        System.out.println("step view: " + describe(binding.stepView));
        System.out.println("intro video: " + describe(binding.vvSuperPowered));
        // Shows the first view the activity put in the banner container; an empty container gives
        // null, and describe then throws.
        System.out.println("banner: " + describe(binding.adContainer.getChildAt(0)));
        System.out.println("screen saved to target/main-screen.png (" + picture.getWidth() + "x" + picture.getHeight() + ")");
    }

    /**
     * One line per view: class, shown or hidden (isShown also checks the parents), size in pixels
     * and top within its parent.
     */
    private static String describe(View view) {
        return view.getClass().getName() + (view.isShown() ? ", shown " : ", hidden ")
                + view.getWidth() + "x" + view.getHeight() + " at y=" + view.getTop();
    }
}
