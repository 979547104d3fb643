/*
 * Builds the app-wide object graph and routes activity injection through it. AppComponentBuilder
 * takes the Application, and the constructor's initialize call creates the shared providers in
 * dependency order, most wrapped in DoubleCheck so each yields one memoized instance, ending with
 * the AppRepository. inject(MvvmApplication) gives the app a DispatchingAndroidInjector whose map
 * ties eight activity classes to providers of per-activity builders. When an activity is injected,
 * its builder is seeded with that activity and builds a subcomponent, which creates a new view
 * model from its module and the shared AppRepository and sets it on the activity.
 */
package com.selnorel.repeat.di.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.selnorel.repeat.MvvmApplication;
import com.selnorel.repeat.MvvmApplicationInjector;
import com.selnorel.repeat.data.AppRepository;
import com.selnorel.repeat.data.AppRepositoryImpl;
import com.selnorel.repeat.data.AppRepositoryImpl_Factory;
import com.selnorel.repeat.data.ads.AdManager;
import com.selnorel.repeat.data.ads.AdMobManager;
import com.selnorel.repeat.data.ads.AdMobManagerFactory;
import com.selnorel.repeat.data.editor.RepeatEditorState;
import com.selnorel.repeat.data.local.preferences.CameraPreferences;
import com.selnorel.repeat.data.local.preferences.SharedCameraPreferencesFactory;
import com.selnorel.repeat.data.local.repeat.FFmpegRepeatProcessor;
import com.selnorel.repeat.data.local.repeat.FFmpegRepeatProcessorFactory;
import com.selnorel.repeat.data.local.repeat.RepeatProcessor;
import com.selnorel.repeat.data.local.repeat.RepeatPropertiesProvider;
import com.selnorel.repeat.data.local.repeat.RepeatPropertiesProviderFactory;
import com.selnorel.repeat.data.local.repeat.RepeatPropertiesProviderImpl;
import com.selnorel.repeat.data.local.repeat.audio.AudioAnalyzer;
import com.selnorel.repeat.data.local.repeat.audio.Superpowered;
import com.selnorel.repeat.data.local.repeat.audio.SuperpoweredAudioAnalyzer;
import com.selnorel.repeat.data.local.repeat.audio.SuperpoweredAudioAnalyzerFactory;
import com.selnorel.repeat.data.local.repeat.video.FfmpegVideoProcessor;
import com.selnorel.repeat.data.local.repeat.video.FfmpegVideoProcessorFactory;
import com.selnorel.repeat.data.local.repeat.video.VideoProcessor;
import com.selnorel.repeat.data.local.storage.AppFileHelper;
import com.selnorel.repeat.data.local.storage.Storage;
import com.selnorel.repeat.data.local.storage.StorageFactory;
import com.selnorel.repeat.di.ApiHelperFactory;
import com.selnorel.repeat.di.AppAddCenterFactory;
import com.selnorel.repeat.di.AppModule;
import com.selnorel.repeat.di.AudioHelperFactory;
import com.selnorel.repeat.di.ContextFactory;
import com.selnorel.repeat.di.DataManagerFactory;
import com.selnorel.repeat.di.FFmpegLibFactory;
import com.selnorel.repeat.di.FileHelperFactory;
import com.selnorel.repeat.di.PrefsHelperFactory;
import com.selnorel.repeat.di.RepeatHelperFactory;
import com.selnorel.repeat.di.SuperpoweredFactory;
import com.selnorel.repeat.di.VideoHelperFactory;
import com.selnorel.repeat.di.activity.ApproveVideoSubcomponents;
import com.selnorel.repeat.di.activity.CameraSubcomponents;
import com.selnorel.repeat.di.activity.CustomRepeatSubcomponents;
import com.selnorel.repeat.di.activity.EditAudioSubcomponents;
import com.selnorel.repeat.di.activity.FinalVideoSubcomponents;
import com.selnorel.repeat.di.activity.InfoSubcomponents;
import com.selnorel.repeat.di.activity.MainSubcomponents;
import com.selnorel.repeat.di.activity.SelectSongSubcomponents;
import com.selnorel.repeat.ui.approveVideo.ApproveVideoActivity;
import com.selnorel.repeat.ui.approveVideo.ApproveVideoActivityBinder;
import com.selnorel.repeat.ui.approveVideo.ApproveVideoViewModel;
import com.selnorel.repeat.ui.approveVideo.ApproveVideoViewModelFactory;
import com.selnorel.repeat.ui.approveVideo.ApproveVideoViewModelProvider;
import com.selnorel.repeat.ui.camera.CameraActivity;
import com.selnorel.repeat.ui.camera.CameraActivityBinder;
import com.selnorel.repeat.ui.camera.CameraViewModel;
import com.selnorel.repeat.ui.camera.CameraViewModelFactory;
import com.selnorel.repeat.ui.camera.CameraViewModelProvider;
import com.selnorel.repeat.ui.customRepeat.CustomRepeatActivity;
import com.selnorel.repeat.ui.customRepeat.CustomRepeatInjector;
import com.selnorel.repeat.ui.customRepeat.CustomRepeatModule;
import com.selnorel.repeat.ui.customRepeat.CustomRepeatViewModel;
import com.selnorel.repeat.ui.customRepeat.CustomRepeatViewModelFactory;
import com.selnorel.repeat.ui.editAudio.EditAudioActivity;
import com.selnorel.repeat.ui.editAudio.EditAudioInjector;
import com.selnorel.repeat.ui.editAudio.EditAudioModule;
import com.selnorel.repeat.ui.editAudio.EditAudioViewModel;
import com.selnorel.repeat.ui.editAudio.EditAudioViewModelFactory;
import com.selnorel.repeat.ui.finalVideo.FinalVideoActivity;
import com.selnorel.repeat.ui.finalVideo.FinalVideoInjector;
import com.selnorel.repeat.ui.finalVideo.FinalVideoModule;
import com.selnorel.repeat.ui.finalVideo.FinalVideoViewModel;
import com.selnorel.repeat.ui.finalVideo.FinalVideoViewModelProvider;
import com.selnorel.repeat.ui.info.InfoActivity;
import com.selnorel.repeat.ui.info.InfoInjector;
import com.selnorel.repeat.ui.info.InfoModule;
import com.selnorel.repeat.ui.info.InfoViewModel;
import com.selnorel.repeat.ui.info.InfoViewModelProvider;
import com.selnorel.repeat.ui.main.MainActivity;
import com.selnorel.repeat.ui.main.MainInjector;
import com.selnorel.repeat.ui.main.MainModule;
import com.selnorel.repeat.ui.main.MainViewModel;
import com.selnorel.repeat.ui.main.MainViewModelProvider;
import com.selnorel.repeat.ui.selectSong.LinearLayoutManager_Factory;
import com.selnorel.repeat.ui.selectSong.SelectSongActivity;
import com.selnorel.repeat.ui.selectSong.SelectSongActivity_MembersInjector;
import com.selnorel.repeat.ui.selectSong.SelectSongModule;
import com.selnorel.repeat.ui.selectSong.SelectSongViewModel;
import com.selnorel.repeat.ui.selectSong.SelectSongViewModel_Factory;
import com.selnorel.repeat.ui.selectSong.SongAdapter;
import com.selnorel.repeat.ui.selectSong.SongAdapter_Factory;

import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

/**
 * Implements AppComponent by holding one provider per binding as a field; the fields are assigned
 * only in initialize, so none may be read before the constructor has returned.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Concrete repository provider; it is assigned last in initialize because its factory takes
   * seven of the other providers as inputs.
   */
  private Provider<AppRepositoryImpl> appRepositoryImplProvider;

  /**
   * Memoized AppRepository handed to every view model and to the SongAdapter; because of
   * DoubleCheck, all activity injections share the same repository instance.
   */
  private Provider<AppRepository> appRepositoryProvider;

  /**
   * Each of the eight builder providers returns a brand-new builder on every get, and
   * activityInjectors maps them by activity class.
   */
  private Provider<MainSubcomponents.Subcomponent.Builder> mainBuilderProvider;

  private Provider<InfoSubcomponents.Subcomponent.Builder> infoBuilderProvider;

  private Provider<SelectSongSubcomponents.Subcomponent.Builder> selectSongBuilderProvider;

  private Provider<EditAudioSubcomponents.Subcomponent.Builder> editAudioBuilderProvider;

  private Provider<CameraSubcomponents.Subcomponent.Builder> cameraBuilderProvider;

  private Provider<ApproveVideoSubcomponents.Subcomponent.Builder> approveVideoBuilderProvider;

  private Provider<CustomRepeatSubcomponents.Subcomponent.Builder>
      customRepeatBuilderProvider;

  private Provider<FinalVideoSubcomponents.Subcomponent.Builder> finalVideoBuilderProvider;

  /**
   * Returns the exact Application passed to the builder; it needs no DoubleCheck because it
   * already returns one fixed object.
   */
  private Provider<Application> applicationProvider;

  /**
   * Single Context shared by storage, the FFmpeg repeat processor, camera preferences, the AdMob
   * manager, the repository and the SelectSong layout manager.
   */
  private Provider<Context> contextProvider;

  /**
   * AppFileHelper is an intermediate input: it is passed only to the factory that produces the
   * Storage binding below.
   */
  private Provider<AppFileHelper> appFileHelperProvider;

  private Provider<Storage> storageProvider;

  /**
   * One RepeatEditorState instance is given to the properties provider, the audio analyzer and the
   * video processor, so all three receive the same object.
   */
  private Provider<RepeatEditorState> repeatEditorStateProvider;

  private Provider<RepeatPropertiesProviderImpl> repeatPropertiesProviderImplProvider;

  /**
   * Interface binding passed to the repository; the Impl provider above is used only to create it.
   */
  private Provider<RepeatPropertiesProvider> repeatPropertiesProviderProvider;

  private Provider<Superpowered> superpoweredProvider;

  private Provider<FFmpegRepeatProcessor> ffmpegRepeatProcessorProvider;

  /**
   * RepeatProcessor is shared by the audio analyzer and the video processor, both of which receive
   * it through this memoized provider.
   */
  private Provider<RepeatProcessor> repeatProcessorProvider;

  private Provider<SuperpoweredAudioAnalyzer> superpoweredAudioAnalyzerProvider;

  /**
   * AudioAnalyzer binding derived from the Superpowered-based analyzer above; it is one of the
   * repository's seven inputs.
   */
  private Provider<AudioAnalyzer> audioAnalyzerProvider;

  /**
   * Plain factory, not wrapped in DoubleCheck. It is only passed to the DoubleCheck-wrapped
   * cameraPreferencesProvider below, which holds the shared CameraPreferences.
   */
  private SharedCameraPreferencesFactory sharedCameraPreferencesFactory;

  private Provider<CameraPreferences> cameraPreferencesProvider;

  private Provider<FfmpegVideoProcessor> ffmpegVideoProcessorProvider;

  /**
   * VideoProcessor is the binding the repository receives; the FFmpeg implementation provider
   * above is passed nowhere else.
   */
  private Provider<VideoProcessor> videoProcessorProvider;

  /**
   * AdMobManager is only an input to the AdManager binding on the next field.
   */
  private Provider<AdMobManager> adMobManagerProvider;

  private Provider<AdManager> adManagerProvider;

  /**
   * Private, so it is reachable only through AppComponentBuilder.build, which has already ensured
   * that the Application is set and that an AppModule exists.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Entry point for callers; application must be set on the returned builder before build, or
   * build throws.
   */
  public static AppComponent.Builder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Assignment order matters: each factory receives the current value of the provider fields it
   * depends on, so a dependency assigned later would be passed in as null. The builder providers
   * come first because they depend on nothing, and the repository comes last because it depends on
   * the most.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    // Anonymous provider rather than a memoized one, so each activity injection gets its own
    // builder and no seeded activity carries over to the next one.
    this.mainBuilderProvider =
        new Provider<MainSubcomponents.Subcomponent.Builder>() {
          @Override
          public MainSubcomponents.Subcomponent.Builder get() {
            return new MainSubcomponentBuilder();
          }
        };
    this.infoBuilderProvider =
        new Provider<InfoSubcomponents.Subcomponent.Builder>() {
          @Override
          public InfoSubcomponents.Subcomponent.Builder get() {
            return new InfoSubcomponentBuilder();
          }
        };
    this.selectSongBuilderProvider =
        new Provider<SelectSongSubcomponents.Subcomponent.Builder>() {
          @Override
          public SelectSongSubcomponents.Subcomponent.Builder get() {
            return new SelectSongSubcomponentBuilder();
          }
        };
    this.editAudioBuilderProvider =
        new Provider<EditAudioSubcomponents.Subcomponent.Builder>() {
          @Override
          public EditAudioSubcomponents.Subcomponent.Builder get() {
            return new EditAudioSubcomponentBuilder();
          }
        };
    this.cameraBuilderProvider =
        new Provider<CameraSubcomponents.Subcomponent.Builder>() {
          @Override
          public CameraSubcomponents.Subcomponent.Builder get() {
            return new CameraSubcomponentBuilder();
          }
        };
    this.approveVideoBuilderProvider =
        new Provider<ApproveVideoSubcomponents.Subcomponent.Builder>() {
          @Override
          public ApproveVideoSubcomponents.Subcomponent.Builder get() {
            return new ApproveVideoSubcomponentBuilder();
          }
        };
    this.customRepeatBuilderProvider =
        new Provider<CustomRepeatSubcomponents.Subcomponent.Builder>() {
          @Override
          public CustomRepeatSubcomponents.Subcomponent.Builder get() {
            return new CustomRepeatSubcomponentBuilder();
          }
        };
    this.finalVideoBuilderProvider =
        new Provider<FinalVideoSubcomponents.Subcomponent.Builder>() {
          @Override
          public FinalVideoSubcomponents.Subcomponent.Builder get() {
            return new FinalVideoSubcomponentBuilder();
          }
        };
    this.applicationProvider =
        InstanceFactory.create(builder.application);
    // First memoized binding; many later factories take it, so it must precede them.
    this.contextProvider =
        DoubleCheck.provider(ContextFactory.create(builder.appModule, applicationProvider));
    // StorageFactory here yields the AppFileHelper, which the next step turns into Storage through
    // appModule.
    this.appFileHelperProvider =
        DoubleCheck.provider(StorageFactory.create(contextProvider));
    this.storageProvider =
        DoubleCheck.provider(
            FileHelperFactory.create(builder.appModule, appFileHelperProvider));
    // RepeatEditorState depends only on appModule, so it can be built before the components that
    // share it.
    this.repeatEditorStateProvider =
        DoubleCheck.provider(ApiHelperFactory.create(builder.appModule));
    // The properties implementation takes the shared editor state; the RepeatPropertiesProvider
    // binding on the next step is derived from it through appModule.
    this.repeatPropertiesProviderImplProvider =
        DoubleCheck.provider(RepeatPropertiesProviderFactory.create(repeatEditorStateProvider));
    this.repeatPropertiesProviderProvider =
        DoubleCheck.provider(
            RepeatHelperFactory.create(builder.appModule, repeatPropertiesProviderImplProvider));
    // Superpowered is created from appModule alone and is an input only to the audio analyzer.
    this.superpoweredProvider =
        DoubleCheck.provider(SuperpoweredFactory.create(builder.appModule));
    // The FFmpeg processor needs the Context; its RepeatProcessor binding is derived from it
    // through appModule on the next step.
    this.ffmpegRepeatProcessorProvider =
        DoubleCheck.provider(FFmpegRepeatProcessorFactory.create(contextProvider));
    this.repeatProcessorProvider =
        DoubleCheck.provider(FFmpegLibFactory.create(builder.appModule, ffmpegRepeatProcessorProvider));
    // The audio analyzer needs four earlier bindings, so the Superpowered, editor state, repeat
    // processor and storage providers must all be assigned above this step.
    this.superpoweredAudioAnalyzerProvider =
        DoubleCheck.provider(
            SuperpoweredAudioAnalyzerFactory.create(
                superpoweredProvider,
                repeatEditorStateProvider,
                repeatProcessorProvider,
                storageProvider));
    this.audioAnalyzerProvider =
        DoubleCheck.provider(
            AudioHelperFactory.create(builder.appModule, superpoweredAudioAnalyzerProvider));
    // Kept in a field before use because the memoized camera preferences provider on the next step
    // wraps it.
    this.sharedCameraPreferencesFactory = SharedCameraPreferencesFactory.create(contextProvider);
    this.cameraPreferencesProvider =
        DoubleCheck.provider(
            PrefsHelperFactory.create(builder.appModule, sharedCameraPreferencesFactory));
    // The video processor receives the same repeat processor, storage and editor state instances
    // as the audio analyzer.
    this.ffmpegVideoProcessorProvider =
        DoubleCheck.provider(
            FfmpegVideoProcessorFactory.create(
                repeatProcessorProvider, storageProvider, repeatEditorStateProvider));
    this.videoProcessorProvider =
        DoubleCheck.provider(
            VideoHelperFactory.create(builder.appModule, ffmpegVideoProcessorProvider));
    // Ad bindings come after the media chain but before the repository, which takes the AdManager
    // as its last input.
    this.adMobManagerProvider =
        DoubleCheck.provider(AdMobManagerFactory.create(contextProvider));
    this.adManagerProvider =
        DoubleCheck.provider(
            AppAddCenterFactory.create(builder.appModule, adMobManagerProvider));
    // All seven inputs are memoized providers assigned above, so the repository is built against
    // the same context, storage, properties provider, analyzer, preferences, video processor and
    // ad manager that every other consumer sees.
    this.appRepositoryImplProvider =
        DoubleCheck.provider(
            AppRepositoryImpl_Factory.create(
                contextProvider,
                storageProvider,
                repeatPropertiesProviderProvider,
                audioAnalyzerProvider,
                cameraPreferencesProvider,
                videoProcessorProvider,
                adManagerProvider));
    // Binding derived from the concrete repository through appModule; this is the provider every
    // subcomponent reads.
    this.appRepositoryProvider =
        DoubleCheck.provider(DataManagerFactory.create(builder.appModule, appRepositoryImplProvider));
  }

  /**
   * Sets the activity dispatcher on the application; a fresh dispatcher and map are built on each
   * call.
   */
  private MvvmApplication injectApplication(MvvmApplication instance) {
    MvvmApplicationInjector.setActivityDispatcher(
        instance, dispatchingInjector());
    return instance;
  }

  /**
   * Maps each of the eight activity classes to the provider of its builder;
   * DispatchingAndroidInjector looks up an activity's class here to find which builder to use.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      activityInjectors() {
    // Sized for the eight entries. The raw Provider casts are needed because a Provider of a
    // specific builder type is not a subtype of a Provider of AndroidInjector.Factory under Java's
    // invariant generics, even though each builder is such a factory.
    return MapBuilder
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
            newMapBuilder(8)
        .put(MainActivity.class, (Provider) mainBuilderProvider)
        .put(InfoActivity.class, (Provider) infoBuilderProvider)
        .put(SelectSongActivity.class, (Provider) selectSongBuilderProvider)
        .put(EditAudioActivity.class, (Provider) editAudioBuilderProvider)
        .put(CameraActivity.class, (Provider) cameraBuilderProvider)
        .put(ApproveVideoActivity.class, (Provider) approveVideoBuilderProvider)
        .put(CustomRepeatActivity.class, (Provider) customRepeatBuilderProvider)
        .put(FinalVideoActivity.class, (Provider) finalVideoBuilderProvider)
        .build();
  }

  /**
   * Wraps the map so that a later activity injection call can pick the builder registered for that
   * activity's class.
   */
  private DispatchingAndroidInjector<Activity> dispatchingInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectors());
  }

  /**
   * The single public injection method; it only sets the activity dispatcher, and no other member
   * of the application is injected here.
   */
  @Override
  public void inject(MvvmApplication mvvmApplication) {
    injectApplication(mvvmApplication);
  }

  /**
   * Collects the component's inputs; only the Application can be supplied, and the AppModule is
   * always defaulted.
   */
  private static final class AppComponentBuilder implements AppComponent.Builder {
    /**
     * No setter for appModule exists on this builder, so build always fills it with a new
     * AppModule.
     */
    private AppModule appModule;

    private Application application;

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException;
     * returning this allows chaining into build.
     */
    @Override
    public AppComponentBuilder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    /**
     * Fills the defaulted module first, then requires the Application; calling build without
     * application throws IllegalStateException naming android.app.Application.
     */
    public AppComponent build() {
      // Always true with the shown setters, so every component gets its own default AppModule.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName()
            + " must be set");
      }
      // The new component's initialize reads appModule and application from this builder, so both
      // must be set before this call.
      return new DaggerAppComponent(this);
    }
  }

  /**
   * Inner, not static, class so the subcomponent it builds can read the parent's
   * appRepositoryProvider. AndroidInjector.Builder.create calls seedInstance and then build, so
   * the activity is set before the null check in build runs.
   */
  private final class MainSubcomponentBuilder extends MainSubcomponents.Subcomponent.Builder {
    private MainModule module;

    private MainActivity activity;

    @Override
    public MainSubcomponents.Subcomponent build() {
      // A new MainModule is made per builder because this builder has no setter for the module.
      if (module == null) {
        this.module = new MainModule();
      }
      // Reached only if build is called without seedInstance, for example directly instead of
      // through create.
      if (activity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName()
            + " must be set");
      }
      return new MainSubcomponentImpl(this);
    }

    /**
     * Stores the activity being injected; a null activity throws NullPointerException here rather
     * than IllegalStateException later in build.
     */
    @Override
    public void seedInstance(MainActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same seed-then-build sequence as MainSubcomponentBuilder, defaulting an InfoModule.
   */
  private final class InfoSubcomponentBuilder extends InfoSubcomponents.Subcomponent.Builder {
    private InfoModule module;

    private InfoActivity activity;

    @Override
    public InfoSubcomponents.Subcomponent build() {
      if (module == null) {
        this.module = new InfoModule();
      }
      if (activity == null) {
        throw new IllegalStateException(InfoActivity.class.getCanonicalName()
            + " must be set");
      }
      return new InfoSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(InfoActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same pattern; the SelectSongModule it creates later supplies the view model, adapter and
   * layout manager.
   */
  private final class SelectSongSubcomponentBuilder
      extends SelectSongSubcomponents.Subcomponent.Builder {
    private SelectSongModule module;

    private SelectSongActivity activity;

    @Override
    public SelectSongSubcomponents.Subcomponent build() {
      if (module == null) {
        this.module = new SelectSongModule();
      }
      if (activity == null) {
        throw new IllegalStateException(SelectSongActivity.class.getCanonicalName()
            + " must be set");
      }
      return new SelectSongSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SelectSongActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same pattern, defaulting an EditAudioModule.
   */
  private final class EditAudioSubcomponentBuilder extends EditAudioSubcomponents.Subcomponent.Builder {
    private EditAudioModule module;

    private EditAudioActivity activity;

    @Override
    public EditAudioSubcomponents.Subcomponent build() {
      if (module == null) {
        this.module = new EditAudioModule();
      }
      if (activity == null) {
        throw new IllegalStateException(EditAudioActivity.class.getCanonicalName()
            + " must be set");
      }
      return new EditAudioSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(EditAudioActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same pattern, except the module slot holds a CameraViewModelFactory instance, which the
   * subcomponent passes to CameraViewModelProvider.
   */
  private final class CameraSubcomponentBuilder extends CameraSubcomponents.Subcomponent.Builder {
    private CameraViewModelFactory module;

    private CameraActivity activity;

    @Override
    public CameraSubcomponents.Subcomponent build() {
      if (module == null) {
        this.module = new CameraViewModelFactory();
      }
      if (activity == null) {
        throw new IllegalStateException(CameraActivity.class.getCanonicalName()
            + " must be set");
      }
      return new CameraSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CameraActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same pattern, with an ApproveVideoViewModelFactory in the module slot.
   */
  private final class ApproveVideoSubcomponentBuilder
      extends ApproveVideoSubcomponents.Subcomponent.Builder {
    private ApproveVideoViewModelFactory module;

    private ApproveVideoActivity activity;

    @Override
    public ApproveVideoSubcomponents.Subcomponent build() {
      if (module == null) {
        this.module = new ApproveVideoViewModelFactory();
      }
      if (activity == null) {
        throw new IllegalStateException(ApproveVideoActivity.class.getCanonicalName()
            + " must be set");
      }
      return new ApproveVideoSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ApproveVideoActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same pattern, defaulting a CustomRepeatModule.
   */
  private final class CustomRepeatSubcomponentBuilder
      extends CustomRepeatSubcomponents.Subcomponent.Builder {
    private CustomRepeatModule module;

    private CustomRepeatActivity activity;

    @Override
    public CustomRepeatSubcomponents.Subcomponent build() {
      if (module == null) {
        this.module = new CustomRepeatModule();
      }
      if (activity == null) {
        throw new IllegalStateException(CustomRepeatActivity.class.getCanonicalName()
            + " must be set");
      }
      return new CustomRepeatSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CustomRepeatActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same pattern, defaulting a FinalVideoModule.
   */
  private final class FinalVideoSubcomponentBuilder
      extends FinalVideoSubcomponents.Subcomponent.Builder {
    private FinalVideoModule module;

    private FinalVideoActivity activity;

    @Override
    public FinalVideoSubcomponents.Subcomponent build() {
      if (module == null) {
        this.module = new FinalVideoModule();
      }
      if (activity == null) {
        throw new IllegalStateException(FinalVideoActivity.class.getCanonicalName()
            + " must be set");
      }
      return new FinalVideoSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FinalVideoActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Holds only the module; shared bindings come from the enclosing component, so every
   * MainActivity injection uses the same AppRepository.
   */
  private final class MainSubcomponentImpl implements MainSubcomponents.Subcomponent {
    private MainModule module;

    private MainSubcomponentImpl(MainSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainSubcomponentBuilder builder) {
      // Copies the module reference from the builder; the activity itself is not kept, since only
      // the view model is needed for injection.
      this.module = builder.module;
    }

    @Override
    public void inject(MainActivity activity) {
      injectActivity(activity);
    }

    /**
     * Each call creates a new MainViewModel, so two MainActivity instances each get their own view
     * model over one repository.
     */
    private MainActivity injectActivity(MainActivity instance) {
      MainInjector.injectViewModel(instance, createViewModel());
      return instance;
    }

    /**
     * Calls the module-based provider with the memoized repository; appRepositoryProvider.get
     * builds the repository graph on its first call and returns the cached instance after that.
     */
    private MainViewModel createViewModel() {
      return MainViewModelProvider.provideViewModel(
          module, appRepositoryProvider.get());
    }
  }

  /**
   * Same structure as MainSubcomponentImpl, producing a new InfoViewModel on each injection.
   */
  private final class InfoSubcomponentImpl implements InfoSubcomponents.Subcomponent {
    private InfoModule module;

    private InfoSubcomponentImpl(InfoSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final InfoSubcomponentBuilder builder) {
      this.module = builder.module;
    }

    @Override
    public void inject(InfoActivity activity) {
      injectActivity(activity);
    }

    private InfoActivity injectActivity(InfoActivity instance) {
      InfoInjector.injectViewModel(instance, createViewModel());
      return instance;
    }

    private InfoViewModel createViewModel() {
      return InfoViewModelProvider.provideViewModel(module, appRepositoryProvider.get());
    }
  }

  /**
   * Injects three members, each built from the module kept here.
   */
  private final class SelectSongSubcomponentImpl implements SelectSongSubcomponents.Subcomponent {
    private SelectSongModule module;

    private SelectSongSubcomponentImpl(SelectSongSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SelectSongSubcomponentBuilder builder) {
      this.module = builder.module;
    }

    @Override
    public void inject(SelectSongActivity activity) {
      injectActivity(activity);
    }

    /**
     * Three independent injections; the view model and the adapter each call
     * appRepositoryProvider.get, which returns the same instance both times.
     */
    private SelectSongActivity injectActivity(SelectSongActivity instance) {
      SelectSongActivity_MembersInjector.injectMSelectSongViewModel(instance, createViewModel());
      SelectSongActivity_MembersInjector.injectSongAdapter(instance, createAdapter());
      SelectSongActivity_MembersInjector.injectMLinearLayoutManager(instance, createLayoutManager());
      return instance;
    }

    private SelectSongViewModel createViewModel() {
      return SelectSongViewModel_Factory.provideSelectSongViewModel(
          module, appRepositoryProvider.get());
    }

    /**
     * The adapter receives the repository directly, not through the view model.
     */
    private SongAdapter createAdapter() {
      return SongAdapter_Factory.provideSongAdapter(
          module, appRepositoryProvider.get());
    }

    /**
     * The layout manager is built from the component's shared Context, not from the activity being
     * injected.
     */
    private LinearLayoutManager createLayoutManager() {
      return LinearLayoutManager_Factory.provideLinearLayoutManager(
          module, contextProvider.get());
    }
  }

  /**
   * Same structure, but the view model comes from EditAudioViewModelFactory.proxyProvideViewModel.
   */
  private final class EditAudioSubcomponentImpl implements EditAudioSubcomponents.Subcomponent {
    private EditAudioModule module;

    private EditAudioSubcomponentImpl(EditAudioSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final EditAudioSubcomponentBuilder builder) {
      this.module = builder.module;
    }

    @Override
    public void inject(EditAudioActivity activity) {
      injectActivity(activity);
    }

    private EditAudioActivity injectActivity(EditAudioActivity instance) {
      EditAudioInjector.injectViewModel(instance, createViewModel());
      return instance;
    }

    private EditAudioViewModel createViewModel() {
      return EditAudioViewModelFactory.proxyProvideViewModel(
          module, appRepositoryProvider.get());
    }
  }

  /**
   * Same structure; CameraActivityBinder sets the view model on the activity.
   */
  private final class CameraSubcomponentImpl implements CameraSubcomponents.Subcomponent {
    private CameraViewModelFactory module;

    private CameraSubcomponentImpl(CameraSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CameraSubcomponentBuilder builder) {
      this.module = builder.module;
    }

    @Override
    public void inject(CameraActivity activity) {
      injectActivity(activity);
    }

    private CameraActivity injectActivity(CameraActivity instance) {
      CameraActivityBinder.injectViewModel(instance, createViewModel());
      return instance;
    }

    private CameraViewModel createViewModel() {
      return CameraViewModelProvider.provideViewModel(
          module, appRepositoryProvider.get());
    }
  }

  /**
   * Same structure, with ApproveVideoActivityBinder doing the assignment.
   */
  private final class ApproveVideoSubcomponentImpl
      implements ApproveVideoSubcomponents.Subcomponent {
    private ApproveVideoViewModelFactory module;

    private ApproveVideoSubcomponentImpl(ApproveVideoSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApproveVideoSubcomponentBuilder builder) {
      this.module = builder.module;
    }

    @Override
    public void inject(ApproveVideoActivity activity) {
      injectActivity(activity);
    }

    private ApproveVideoActivity injectActivity(ApproveVideoActivity instance) {
      ApproveVideoActivityBinder.injectViewModel(instance, createViewModel());
      return instance;
    }

    private ApproveVideoViewModel createViewModel() {
      return ApproveVideoViewModelProvider.provideViewModel(
          module, appRepositoryProvider.get());
    }
  }

  /**
   * Same structure, using CustomRepeatInjector and CustomRepeatViewModelFactory.
   */
  private final class CustomRepeatSubcomponentImpl
      implements CustomRepeatSubcomponents.Subcomponent {
    private CustomRepeatModule module;

    private CustomRepeatSubcomponentImpl(CustomRepeatSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final CustomRepeatSubcomponentBuilder builder) {
      this.module = builder.module;
    }

    @Override
    public void inject(CustomRepeatActivity activity) {
      injectActivity(activity);
    }

    private CustomRepeatActivity injectActivity(CustomRepeatActivity instance) {
      CustomRepeatInjector.injectViewModel(instance, createViewModel());
      return instance;
    }

    private CustomRepeatViewModel createViewModel() {
      return CustomRepeatViewModelFactory.proxyProvideViewModel(
          module, appRepositoryProvider.get());
    }
  }

  /**
   * Same structure; the last of the eight subcomponents registered in activityInjectors.
   */
  private final class FinalVideoSubcomponentImpl implements FinalVideoSubcomponents.Subcomponent {
    private FinalVideoModule module;

    private FinalVideoSubcomponentImpl(FinalVideoSubcomponentBuilder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FinalVideoSubcomponentBuilder builder) {
      this.module = builder.module;
    }

    @Override
    public void inject(FinalVideoActivity activity) {
      injectActivity(activity);
    }

    private FinalVideoActivity injectActivity(FinalVideoActivity instance) {
      FinalVideoInjector.injectViewModel(instance, createViewModel());
      return instance;
    }

    /**
     * Like the others, a new FinalVideoViewModel is made on every inject call, over the shared
     * repository.
     */
    private FinalVideoViewModel createViewModel() {
      return FinalVideoViewModelProvider.provideViewModel(
          module, appRepositoryProvider.get());
    }
  }
}
